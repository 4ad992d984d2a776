// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.Model.ContactInvitation;
import backend.Model.Donation;
import backend.Model.MallProduct;
import backend.Model.Shop;
import backend.Model.User;
import backend.Model.MallTrade;
import backend.Model.MallTradeLine;

/**
 * Member API, charity (爱心): the charity wallet and its bills, farmer households and donating to
 * them from the wallet, the donation leaderboard of my circle (me and my friends) and inviting a
 * contact to donate, charity categories, goods and enterprises (market 3 shops) and their
 * leaderboard, and the charity home.
 * <p>
 * Wallet, computed from my member-mall orders and my donations: income bills (type 1) carry the
 * charity amount of each charity good in a paid order, pending (status 1) until the order is
 * received, then credited (2); donations (type 2) take from the balance.
 * balance = credited income - donations; total = all income; frozen = pending income.
 */
final class CharityApi {
    static final int CAPACITY = 10;
    static final int CHARITY_MARKET = 3;
    static final int INCOME = 1;
    static final int DONATION = 2;
    static final int PENDING = 1;
    static final int CREDITED = 2;
    static final int INVITE_DONATE = 2;
    /** Member-mall order status (MallApi): unpaid, received, closed, cancelled. */
    static final int TRADE_UNPAID = 1;
    static final int TRADE_RECEIVED = 5;
    static final int TRADE_CLOSED = 6;
    static final int TRADE_CANCELLED = 7;
    /** Message category 7 (charity) with target 5: opens the charity rank detail. */
    static final int MSG_CHARITY = 7;

    private CharityApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/favor-wallet", CharityApi::wallet);
        r.get("/member/favor-wallet/bill", CharityApi::bills);
        r.get("/member/favor-wallet/bill/{id}", CharityApi::bill);
        r.get("/member/favor/farmer", CharityApi::farmers);
        r.post("/member/favor/donate", CharityApi::donate);
        r.get("/member/favor/prompt", CharityApi::prompt);
        r.get("/member/contact/favor-rank", CharityApi::rank);
        r.get("/member/contact/me/favor-rank", CharityApi::myRank);
        r.get("/member/contact/{id}/favor-rank", CharityApi::rankOf);
        r.post("/member/contact/donation/invitation", CharityApi::invite);
        r.get("/member/base/category", CharityApi::categories);
        r.get("/member/favor/product", CharityApi::products);
        r.get("/member/favor/shop", CharityApi::shops);
        r.get("/member/favor/shop/rank", CharityApi::shopRank);
        r.get("/member/favor/shop/{id}", CharityApi::shop);
        r.get("/member/favor/index/v1", CharityApi::index);
    }

    // ---- wallet ----

    /** One wallet entry, computed from my member-mall orders (income) and my donations. */
    static final class Bill {
        /** "t{order id}-{product id}" for income, "d{donation id}" for a donation. */
        String id;
        int type;
        int amount;
        int status;
        String title;
        long time;
        MallTrade trade;
        MallTradeLine line;
        Donation donation;
    }

    /** Goods and freight of a member-mall order. */
    static int tradeAmount(MallTrade t) {
        int sum = t.freight;
        for (MallTradeLine l : t.lines) {
            sum += l.price * l.quantity;
        }
        return sum;
    }

    /**
     * My wallet entries, newest first: the charity amount of each charity good in my orders from
     * payment on (pending until received, then credited; unpaid and cancelled orders give none),
     * and each donation.
     */
    static List<Bill> billsOf(State s, User u) {
        List<Bill> list = new ArrayList<Bill>();
        for (MallTrade t : s.mallTrades.values()) {
            if (!t.user.equals(u.id) || t.status == TRADE_UNPAID || t.status == TRADE_CANCELLED) {
                continue;
            }
            for (MallTradeLine l : t.lines) {
                if (l.favor <= 0) {
                    continue;
                }
                Bill b = new Bill();
                b.id = "t" + t.id + "-" + l.product;
                b.type = INCOME;
                b.amount = l.favor * l.quantity;
                b.status = t.status == TRADE_RECEIVED || t.status == TRADE_CLOSED ? CREDITED : PENDING;
                b.title = "爱心商品收益";
                b.time = t.creation;
                b.trade = t;
                b.line = l;
                list.add(b);
            }
        }
        for (Donation d : s.donations) {
            if (d.user.equals(u.id)) {
                Bill b = new Bill();
                b.id = "d" + d.id;
                b.type = DONATION;
                b.amount = d.amount;
                b.status = CREDITED;
                b.title = "爱心捐赠";
                b.time = d.creation;
                b.donation = d;
                list.add(b);
            }
        }
        Collections.sort(list, new Comparator<Bill>() {
            @Override
            public int compare(Bill a, Bill b) {
                return a.time != b.time ? Long.compare(b.time, a.time) : b.id.compareTo(a.id);
            }
        });
        return list;
    }

    static final class Wallet {
        int balance;
        int total;
        int frozen;
        int donations;
    }

    static Wallet walletOf(State s, User u) {
        Wallet w = new Wallet();
        for (Bill b : billsOf(s, u)) {
            if (b.type == INCOME) {
                w.total += b.amount;
                if (b.status == CREDITED) {
                    w.balance += b.amount;
                } else {
                    w.frozen += b.amount;
                }
            } else {
                w.donations += b.amount;
                w.balance -= b.amount;
            }
        }
        return w;
    }

    /** GET favor-wallet: balance, all income, income still pending (frozen) and donated, in fen. */
    static Reply wallet(Req r) {
        User me = r.login();
        Wallet w = walletOf(r.state, me);
        return Api.ok(J.o("balance", w.balance, "total", w.total, "frozen", w.frozen, "donations", w.donations));
    }

    static Donation donation(State s, int id) {
        for (Donation d : s.donations) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    static String farmerName(State s, Shop sh) {
        User owner = s.user(sh.owner);
        return owner != null ? owner.name : sh.name;
    }

    static String billPoster(Req r, Bill b) {
        if (b.type == INCOME) {
            MallProduct p = r.state.mallProducts.get(b.line.product);
            return p != null ? MallApi.poster(r, p) : b.line.poster == null ? null : r.url(b.line.poster);
        }
        Shop sh = r.state.shops.get(b.donation.shop);
        return sh == null ? null : r.url(sh.photo);
    }

    /** Start of the month that lies back months before the current one (machine time zone). */
    static long monthStart(long now, int back) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, -back);
        return c.getTimeInMillis();
    }

    /**
     * GET favor-wallet/bill?type=&days=&months=&start=&except=&p= : my bills, newest first.
     * type 1 income / 2 donations; days = the last N days; months = N: from the start of the month
     * N months back; start = from a day (yyyy-MM-dd); except = K: before the start of the month K
     * months back (months=1&except=0 is last month).
     */
    static Reply bills(Req r) {
        User me = r.login();
        int type = r.qInt("type", 0);
        long now = r.state.now();
        long from = Long.MIN_VALUE;
        long until = Long.MAX_VALUE;
        int days = r.qInt("days", -1);
        if (days >= 0) {
            from = Math.max(from, now - days * 24L * 3600 * 1000);
        }
        int months = r.qInt("months", -1);
        if (months >= 0) {
            from = Math.max(from, monthStart(now, months));
        }
        String start = r.q("start");
        if (!start.isEmpty()) {
            try {
                from = Math.max(from, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(start).getTime());
            } catch (ParseException e) {
                throw ApiError.bad("日期格式错误");
            }
        }
        int except = r.qInt("except", -1);
        if (except >= 0) {
            until = monthStart(now, except);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Bill b : billsOf(r.state, me)) {
            if ((type == 0 || b.type == type) && b.time >= from && b.time < until) {
                rows.add(J.o("id", b.id, "type", b.type, "amount", b.amount, "title", b.title,
                        "status", b.status, "time", MallApi.time(b.time), "poster", billPoster(r, b)));
            }
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    /** GET favor-wallet/bill/{id}: one of my bills with its order, good and shop, or its donation. */
    static Reply bill(Req r) {
        User me = r.login();
        String id = r.param("id");
        Bill b = null;
        for (Bill x : billsOf(r.state, me)) {
            if (x.id.equals(id)) {
                b = x;
            }
        }
        if (b == null) {
            throw ApiError.notFound("账单不存在");
        }
        JsonObject o = J.o("id", b.id, "type", b.type, "amount", b.amount, "status", b.status,
                "title", b.title, "time", MallApi.time(b.time));
        if (b.type == INCOME) {
            o.add("trade", J.o("id", String.valueOf(b.trade.id), "amount", tradeAmount(b.trade),
                    "time", MallApi.time(b.trade.creation)));
            o.add("product", J.o("id", String.valueOf(b.line.product), "name", b.line.name, "poster", billPoster(r, b)));
            Shop sh = r.state.shops.get(b.trade.shop);
            if (sh != null) {
                o.add("shop", J.o("id", String.valueOf(sh.id), "name", sh.name, "company_name", sh.company_name));
            }
        } else {
            Shop sh = r.state.shops.get(b.donation.shop);
            o.add("donation", J.o("id", String.valueOf(b.donation.id), "amount", b.donation.amount,
                    "receiver_name", sh == null ? null : farmerName(r.state, sh), "time", MallApi.time(b.donation.creation)));
        }
        return Api.ok(o);
    }

    // ---- farmers and donations ----

    static boolean contains(String text, String k) {
        return text != null && text.contains(k);
    }

    /** GET favor/farmer?k=&p= : farmer households (relatives' / farmers' shops) one can donate to (not my own). */
    static Reply farmers(Req r) {
        User me = r.user();
        String k = r.q("k");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Shop sh : r.state.shops.values()) {
            if (sh.market != 1 || (me != null && me.id.equals(sh.owner))) {
                continue;
            }
            String name = farmerName(r.state, sh);
            if (!k.isEmpty() && !(contains(name, k) || contains(sh.name, k) || contains(sh.descr, k) || contains(sh.tag, k))) {
                continue;
            }
            rows.add(J.o("id", String.valueOf(sh.id), "name", name, "photo", r.url(sh.photo), "tag", sh.tag,
                    "descr", sh.descr));
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    /** POST favor/donate {shop_id, amount}: gives from my charity wallet's balance to a farmer household. */
    static Reply donate(Req r) {
        User me = r.login();
        JsonObject b = r.json();
        Shop sh = r.state.shops.get(J.integer(b, "shop_id", Integer.MIN_VALUE));
        if (sh == null || sh.market != 1) {
            throw ApiError.notFound("农户不存在");
        }
        int amount = J.integer(b, "amount", 0);
        if (amount <= 0) {
            throw ApiError.bad("您还未输入捐赠金额哦");
        }
        if (me.id.equals(sh.owner)) {
            throw ApiError.bad("不能向自己捐赠");
        }
        Wallet w = walletOf(r.state, me);
        if (amount > w.balance) {
            throw new ApiError(400, 471, "爱心款余额不足，当前余额" + PageApi.yuan(Math.max(0, w.balance)) + "元");
        }
        long now = r.state.now();
        Donation d = new Donation();
        d.id = r.state.nextInt("donation");
        d.user = me.id;
        d.shop = sh.id;
        d.amount = amount;
        d.creation = now;
        r.state.donations.add(d);
        return Api.ok(J.o("id", String.valueOf(d.id), "amount", amount, "balance", w.balance - amount), "捐赠成功");
    }

    /** GET favor/prompt?action=farmar-donate&donation= : the thank-you popup of one of my donations. */
    static Reply prompt(Req r) {
        User me = r.login();
        String action = r.q("action");
        if (!action.equals("farmar-donate") && !action.equals("farmer-donate")) {
            throw ApiError.bad("不支持的操作");
        }
        Donation d = donation(r.state, J.toInt(r.q("donation"), Integer.MIN_VALUE));
        if (d == null || !d.user.equals(me.id)) {
            throw ApiError.notFound("捐赠记录不存在");
        }
        Shop sh = r.state.shops.get(d.shop);
        int count = 0;
        int total = 0;
        for (Donation x : r.state.donations) {
            if (x.user.equals(me.id)) {
                count++;
                total += x.amount;
            }
        }
        String content = "<p>您已向<b>" + PageApi.esc(sh == null ? "" : farmerName(r.state, sh)) + "</b>捐赠爱心款"
                + PageApi.yuan(d.amount) + "元。</p><p>这是您的第" + count + "次爱心捐赠，累计捐赠"
                + PageApi.yuan(total) + "元，感谢您的爱心！</p>";
        return Api.ok(J.o("title", "捐赠成功", "content", content));
    }

    // ---- donation leaderboard ----

    static final class Standing {
        User user;
        int total;
        int count;
        int rank;
    }

    /** The circle of the user by donated amount (then number of donations); no rank for those who gave nothing. */
    static List<Standing> standings(State s, User u) {
        List<Standing> list = new ArrayList<Standing>();
        for (User x : ContactApi.circle(s, u)) {
            Standing st = new Standing();
            st.user = x;
            for (Donation d : s.donations) {
                if (d.user.equals(x.id)) {
                    st.total += d.amount;
                    st.count++;
                }
            }
            list.add(st);
        }
        Collections.sort(list, new Comparator<Standing>() {
            @Override
            public int compare(Standing a, Standing b) {
                if (a.total != b.total) {
                    return Integer.compare(b.total, a.total);
                }
                return Integer.compare(b.count, a.count);
            }
        });
        int rank = 0;
        for (Standing st : list) {
            st.rank = st.total > 0 ? ++rank : 0;
        }
        return list;
    }

    /** GET contact/favor-rank: me and my friends by donations, with the invitation state (1 can invite, 2 invited). */
    static Reply rank(Req r) {
        User me = r.login();
        JsonArray rows = new JsonArray();
        for (Standing st : standings(r.state, me)) {
            User u = st.user;
            rows.add(J.o("id", u.id, "name", u.name, "slogan", u.slogan, "avatar", ContactApi.avatar(r, u),
                    "rank", st.rank > 0 ? String.valueOf(st.rank) : null, "favor_total", st.total,
                    "me", u.id.equals(me.id),
                    "invitation", HelpApi.invited(r.state, me.id, u.id, INVITE_DONATE) ? 2 : 1));
        }
        return Api.ok(rows);
    }

    static JsonObject rankView(List<Standing> list, User u) {
        int participants = 0;
        Standing mine = null;
        for (Standing st : list) {
            if (st.rank > 0) {
                participants++;
            }
            if (st.user.id.equals(u.id)) {
                mine = st;
            }
        }
        return J.o("id", u.id, "rank", mine.rank, "favor_total", mine.total, "donations", mine.count,
                "participants", participants);
    }

    /** GET contact/me/favor-rank: my place, donated amount and number of donations, and how many in my circle donated. */
    static Reply myRank(Req r) {
        User me = r.login();
        return Api.ok(rankView(standings(r.state, me), me));
    }

    /** GET contact/{id}/favor-rank: a contact's place in my circle (in their own when they are not in mine). */
    static Reply rankOf(Req r) {
        User me = r.login();
        User u = ContactApi.userParam(r, r.param("id"));
        List<Standing> mine = standings(r.state, me);
        for (Standing st : mine) {
            if (st.user.id.equals(u.id)) {
                return Api.ok(rankView(mine, u));
            }
        }
        return Api.ok(rankView(standings(r.state, u), u));
    }

    /** POST contact/donation/invitation {user_id}: asks a friend to donate too; they get a charity message. */
    static Reply invite(Req r) {
        User me = r.login();
        User u = r.state.user(J.text(r.json(), "user_id"));
        if (u == null) {
            throw ApiError.notFound("用户不存在");
        }
        if (u.id.equals(me.id)) {
            throw ApiError.bad("不能邀请自己");
        }
        if (!ContactApi.friends(r.state, me.id, u.id)) {
            throw ApiError.forbidden("只能邀请好友");
        }
        if (HelpApi.invited(r.state, me.id, u.id, INVITE_DONATE)) {
            throw ApiError.conflict("已邀请过Ta了");
        }
        ContactInvitation i = new ContactInvitation();
        i.from = me.id;
        i.to = u.id;
        i.kind = INVITE_DONATE;
        i.creation = r.state.now();
        r.state.contactInvitations.add(i);
        Map<String, String> extras = new LinkedHashMap<String, String>();
        extras.put("uid", me.id);
        r.state.addMessage(u.id, MSG_CHARITY, 5, "爱心邀请", me.name + "邀请您一起献爱心，帮扶农户", extras);
        return Api.ok(J.a(), "邀请已发送");
    }

    // ---- charity goods and enterprises ----

    /** GET base/category?market= : the mall categories of a market (all markets without one). */
    static Reply categories(Req r) {
        int market = r.qInt("market", 0);
        JsonArray rows = new JsonArray();
        for (JsonElement e : r.state.seedArray("mall_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (market == 0 || J.integer(c, "market", 0) == market) {
                rows.add(J.o("id", J.integer(c, "id", 0), "name", J.text(c, "name"),
                        "parent_id", J.integer(c, "parent_id", 0)));
            }
        }
        return Api.ok(rows);
    }

    /** Is the category the given one or below it (mall_categories parent_id chain)? */
    static boolean inCategory(State s, int category, int wanted) {
        Map<Integer, Integer> parents = new LinkedHashMap<Integer, Integer>();
        for (JsonElement e : s.seedArray("mall_categories")) {
            JsonObject c = e.getAsJsonObject();
            parents.put(J.integer(c, "id", 0), J.integer(c, "parent_id", 0));
        }
        int c = category;
        for (int guard = 0; c != 0 && guard < 10; guard++) {
            if (c == wanted) {
                return true;
            }
            Integer p = parents.get(c);
            c = p == null ? 0 : p;
        }
        return false;
    }

    static List<MallProduct> charityGoods(State s) {
        List<MallProduct> list = new ArrayList<MallProduct>();
        for (MallProduct p : s.mallProducts.values()) {
            if (MallApi.market(s, p) == CHARITY_MARKET) {
                list.add(p);
            }
        }
        return list;
    }

    static Comparator<MallProduct> newestFirst() {
        return new Comparator<MallProduct>() {
            @Override
            public int compare(MallProduct a, MallProduct b) {
                return a.creation != b.creation ? Long.compare(b.creation, a.creation) : Integer.compare(b.id, a.id);
            }
        };
    }

    /**
     * GET favor/product?shop=&cate=&k=&top=&sort=&p= : charity goods by shop, category (with its
     * sub-categories), keyword (k or keyword: in the name), recommended only (top=1);
     * sort favor / price ascending, -favor / -price descending, newest first by default.
     */
    static Reply products(Req r) {
        String shop = r.q("shop");
        String cate = r.q("cate");
        String k = r.q("k").isEmpty() ? r.q("keyword") : r.q("k");
        boolean top = "1".equals(r.q("top"));
        final String sort = r.q("sort");
        int shopId = shop.isEmpty() ? 0 : J.toInt(shop, -1);
        int cateId = cate.isEmpty() ? 0 : J.toInt(cate, -1);
        List<MallProduct> hits = new ArrayList<MallProduct>();
        for (MallProduct p : charityGoods(r.state)) {
            if (shopId != 0 && p.shop != shopId) {
                continue;
            }
            if (cateId != 0 && !inCategory(r.state, p.category, cateId)) {
                continue;
            }
            if (!k.isEmpty() && !contains(p.name, k)) {
                continue;
            }
            if (top && !p.top) {
                continue;
            }
            hits.add(p);
        }
        Collections.sort(hits, newestFirst());
        if (!sort.isEmpty()) {
            final boolean desc = sort.startsWith("-");
            final String by = desc ? sort.substring(1) : sort;
            if (!by.equals("favor") && !by.equals("price")) {
                throw ApiError.bad("不支持的排序");
            }
            Collections.sort(hits, new Comparator<MallProduct>() {
                @Override
                public int compare(MallProduct a, MallProduct b) {
                    int c = by.equals("favor") ? Integer.compare(a.favor, b.favor) : Integer.compare(a.price, b.price);
                    return desc ? -c : c;
                }
            });
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (MallProduct p : hits) {
            rows.add(MallApi.brief(r, p));
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    static List<Shop> charityShops(State s) {
        List<Shop> list = new ArrayList<Shop>();
        for (Shop sh : s.shops.values()) {
            if (sh.market == CHARITY_MARKET) {
                list.add(sh);
            }
        }
        return list;
    }

    static JsonObject shopView(Req r, Shop sh) {
        return J.o("id", String.valueOf(sh.id), "name", sh.name, "company_name", sh.company_name,
                "photo", r.url(sh.photo), "descr", sh.descr);
    }

    /** GET favor/shop?keyword=&p= : charity enterprises by name or company name. */
    static Reply shops(Req r) {
        String k = r.q("keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Shop sh : charityShops(r.state)) {
            if (k.isEmpty() || contains(sh.name, k) || contains(sh.company_name, k)) {
                rows.add(shopView(r, sh));
            }
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    static Shop charityShop(State s, int id) {
        Shop sh = s.shops.get(id);
        if (sh == null || sh.market != CHARITY_MARKET) {
            throw ApiError.notFound("爱心企业不存在");
        }
        return sh;
    }

    /** Charity raised through a shop's goods: charity amount times pieces sold. */
    static int raised(State s, Shop sh) {
        int sum = 0;
        for (MallProduct p : s.mallProducts.values()) {
            if (p.shop == sh.id) {
                sum += p.favor * p.sales;
            }
        }
        return sum;
    }

    /**
     * GET favor/shop/{id}: an enterprise's home: whether I follow it, its goods on sale - the four
     * newest as new_products, all by sales as products.
     */
    static Reply shop(Req r) {
        Shop sh = charityShop(r.state, r.paramInt("id"));
        User me = r.user();
        List<MallProduct> goods = MallApi.onSale(r.state, sh);
        List<MallProduct> newest = new ArrayList<MallProduct>(goods);
        Collections.sort(newest, newestFirst());
        JsonArray fresh = new JsonArray();
        for (int i = 0; i < newest.size() && i < 4; i++) {
            fresh.add(MallApi.brief(r, newest.get(i)));
        }
        List<MallProduct> bySales = new ArrayList<MallProduct>(goods);
        Collections.sort(bySales, new Comparator<MallProduct>() {
            @Override
            public int compare(MallProduct a, MallProduct b) {
                return Integer.compare(b.sales, a.sales);
            }
        });
        JsonArray all = new JsonArray();
        for (MallProduct p : bySales) {
            all.add(MallApi.brief(r, p));
        }
        JsonObject o = shopView(r, sh);
        o.addProperty("following", MallApi.isFavorite(r.state, me, MallApi.SHOP, sh.id));
        int listed = 0;
        for (MallProduct p : charityGoods(r.state)) {
            listed += p.shop == sh.id ? 1 : 0;
        }
        // all its goods, as favor/product?shop= lists them (sold-out ones too)
        o.addProperty("product_num", listed);
        o.addProperty("favor_total", raised(r.state, sh));
        o.add("new_products", fresh);
        o.add("products", all);
        return Api.ok(o);
    }

    /** GET favor/shop/rank?p= : charity enterprises by the charity raised through their goods. */
    static Reply shopRank(Req r) {
        final Map<Integer, Integer> raised = new LinkedHashMap<Integer, Integer>();
        List<Shop> list = charityShops(r.state);
        for (Shop sh : list) {
            raised.put(sh.id, raised(r.state, sh));
        }
        Collections.sort(list, new Comparator<Shop>() {
            @Override
            public int compare(Shop a, Shop b) {
                return Integer.compare(raised.get(b.id), raised.get(a.id));
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = shopView(r, list.get(i));
            o.addProperty("rank", i + 1);
            o.addProperty("favor_total", raised.get(list.get(i).id));
            rows.add(o);
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    /** GET favor/index/v1: my wallet balance, my number of friends, unread messages and the recommended goods on sale. */
    static Reply index(Req r) {
        User me = r.login();
        JsonArray recommendations = new JsonArray();
        List<MallProduct> goods = charityGoods(r.state);
        Collections.sort(goods, newestFirst());
        for (MallProduct p : goods) {
            if (p.top && p.sale_status == 1) {
                recommendations.add(MallApi.brief(r, p));
            }
        }
        return Api.ok(J.o("favor_balance", walletOf(r.state, me).balance,
                "friends", ContactApi.friendsOf(r.state, me.id).size(),
                "missed", HelpApi.unread(r.state, me), "recommendations", recommendations));
    }
}
