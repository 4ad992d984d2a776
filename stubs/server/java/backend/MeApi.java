// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Model.CartItem;
import backend.Model.Contribution;
import backend.Model.MallProduct;
import backend.Model.MallTrade;
import backend.Model.MallTradeLine;
import backend.Model.Message;
import backend.Model.News;
import backend.Model.Photo;
import backend.Model.Shop;
import backend.Model.Trade;
import backend.Model.User;

/**
 * Member API around the user: the "me" summary and profile edits, the avatar upload, the message
 * centre (categories with unread counts, one category's messages, marking read), the shop
 * ranking, the discovery feed, and the mall cashier page for a JSON POST to /pay/app. (The
 * friends home, home/v2 and home/v2/friend, is HelpApi's.)
 * <p>
 * The "me" counts follow what the Me tab opens: the store cart and the store orders (village API),
 * and the member favourites.
 */
final class MeApi {
    static final int CAPACITY = 10;
    static final int MAX_AVATAR = 5 * 1024 * 1024;

    private MeApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/me", MeApi::me);
        r.put("/member/me", MeApi::editMe);
        r.post("/member/upload/me/avatar", MeApi::avatar);
        r.get("/member/message", MeApi::categories);
        r.get("/member/message/{category}", MeApi::messages);
        r.post("/member/message/read", MeApi::read);
        r.get("/member/shop/rank", MeApi::rank);
        r.get("/member/discovery/v1", MeApi::discovery);
    }

    // ---- me ----

    /** GET me: profile, favourite and cart counts, and my store orders by stage. */
    static Reply me(Req r) {
        User u = r.login();
        int cart = 0;
        for (CartItem c : r.state.cart) {
            if (c.user.equals(u.id)) {
                cart++;
            }
        }
        int[] stages = new int[4];
        for (Trade t : r.state.trades.values()) {
            if (!t.user.equals(u.id)) {
                continue;
            }
            if (t.stage == 1) {
                stages[0]++;
            } else if (t.stage == 2) {
                stages[1]++;
            } else if (t.stage == 3 || t.stage == 4) {
                stages[2]++;
            } else if (t.stage == 5 || t.stage == 6) {
                stages[3]++;
            }
        }
        return Api.ok(J.o("id", u.id, "name", u.name, "avatar", r.url(u.avatar), "slogan", u.slogan,
                "favorite_products", MallApi.favorites(r.state, u, MallApi.PRODUCT).size(), "cart_products", cart,
                "pending_trades", stages[0], "paid_trades", stages[1], "shipped_trades", stages[2],
                "finished_trades", stages[3]));
    }

    /** PUT me {name} or {slogan}: changes the fields given. */
    static Reply editMe(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        if (!J.has(b, "name") && !J.has(b, "slogan")) {
            throw ApiError.bad("请填写要修改的内容");
        }
        String name = J.text(b, "name");
        String slogan = J.text(b, "slogan");
        if (J.has(b, "name") && name.isEmpty()) {
            throw ApiError.bad("请输入昵称");
        }
        if (J.has(b, "slogan") && slogan.isEmpty()) {
            throw ApiError.bad("请输入个性签名");
        }
        if (J.has(b, "name")) {
            u.name = name;
        }
        if (J.has(b, "slogan")) {
            u.slogan = slogan;
        }
        return Api.ok(J.o("id", u.id, "name", u.name, "slogan", u.slogan), "保存成功");
    }

    /** POST upload/me/avatar with the picture as the body (image/jpeg): result{url}. */
    static Reply avatar(Req r) {
        User u = r.login();
        byte[] bytes = r.body;
        String name = "avatar";
        if (bytes.length == 0) {
            throw ApiError.bad("请选择头像图片");
        }
        if (bytes.length > MAX_AVATAR) {
            throw ApiError.bad("图片太大");
        }
        String contentType = UploadApi.contentType(name, bytes);
        if (contentType == null) {
            throw ApiError.bad("只能上传图片");
        }
        Photo photo = new Photo();
        photo.contentType = contentType;
        photo.bytes = bytes;
        String key = "u/" + u.id + "/avatar-" + r.state.next("photo") + "." + contentType.substring(6);
        r.state.photos.put(key, photo);
        u.avatar = "/img/" + key;
        return Api.ok(J.o("url", r.url(u.avatar)), "上传成功");
    }

    // ---- messages ----

    static List<Message> messagesOf(State s, User u, int category) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : s.messages) {
            if (m.user.equals(u.id) && (category == 0 || m.category == category)) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                int c = Long.compare(b.time, a.time);
                return c != 0 ? c : Integer.compare(b.id, a.id);
            }
        });
        return list;
    }

    /** GET message: one row per category I have messages in, newest first, with the unread count. */
    static Reply categories(Req r) {
        User u = r.login();
        Map<Integer, JsonObject> rows = new LinkedHashMap<Integer, JsonObject>();
        for (Message m : messagesOf(r.state, u, 0)) {
            JsonObject row = rows.get(m.category);
            if (row == null) {
                row = J.o("category", m.category, "latest_content", m.content,
                        "latest_time", MallApi.time(m.time), "missed", 0);
                rows.put(m.category, row);
            }
            if (!m.read) {
                row.addProperty("missed", row.get("missed").getAsInt() + 1);
            }
        }
        return Api.ok(J.list(rows.values()));
    }

    /** GET message/{category}?p= : the category's messages, newest first. */
    static Reply messages(Req r) {
        User u = r.login();
        int category = r.paramInt("category");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Message m : messagesOf(r.state, u, category)) {
            rows.add(J.o("id", String.valueOf(m.id), "title", m.title, "content", m.content,
                    "time", MallApi.time(m.time), "read", m.read, "to", m.to, "extras", J.el(m.extras)));
        }
        return Api.page(rows, MallApi.page(r), CAPACITY);
    }

    /** POST message/read {category, message_ids?}: marks the ids (all of the category when none) read. */
    static Reply read(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        int category = J.integer(b, "category", 0);
        if (category == 0) {
            throw ApiError.bad("请选择消息类型");
        }
        JsonArray ids = J.array(b, "message_ids");
        Set<Integer> wanted = new LinkedHashSet<Integer>();
        for (JsonElement e : ids) {
            wanted.add(J.toInt(MallApi.idText(e), Integer.MIN_VALUE));
        }
        int marked = 0;
        for (Message m : r.state.messages) {
            if (m.user.equals(u.id) && m.category == category && (wanted.isEmpty() || wanted.contains(m.id))) {
                if (!m.read) {
                    marked++;
                }
                m.read = true;
                wanted.remove(m.id);
            }
        }
        if (!wanted.isEmpty() && ids.size() > 0) {
            throw ApiError.notFound("消息不存在");
        }
        return Api.ok(marked);
    }

    // ---- shop ranking ----

    static boolean helped(State s, User u, Shop sh) {
        for (Contribution c : s.contributions) {
            if (c.user.equals(u.id) && c.shop == sh.id) {
                return true;
            }
        }
        return false;
    }

    static int received(State s, Shop sh) {
        int sum = 0;
        for (Contribution c : s.contributions) {
            if (c.shop == sh.id) {
                sum += c.amount;
            }
        }
        return sum;
    }

    /**
     * GET shop/rank?p=&keyword= : hometown shops ranked by the help they received (then id); the
     * keyword filters by name but a shop keeps its overall rank.
     */
    static Reply rank(Req r) {
        final State s = r.state;
        User u = r.user();
        String keyword = r.q("keyword");
        List<Shop> shops = new ArrayList<Shop>();
        for (Shop sh : s.shops.values()) {
            if (sh.market == 1) {
                shops.add(sh);
            }
        }
        Collections.sort(shops, new Comparator<Shop>() {
            @Override
            public int compare(Shop a, Shop b) {
                int c = Integer.compare(received(s, b), received(s, a));
                return c != 0 ? c : Integer.compare(a.id, b.id);
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (int i = 0; i < shops.size(); i++) {
            Shop sh = shops.get(i);
            if (keyword.isEmpty() || sh.name.contains(keyword)) {
                rows.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "descr", sh.descr,
                        "photo", r.url(sh.photo), "rank", i + 1, "received", received(s, sh),
                        "contributed", u != null && helped(s, u, sh)));
            }
        }
        return Api.page(rows, MallApi.page(r), CAPACITY);
    }

    // ---- discovery ----

    /**
     * GET discovery/v1?p= : newest first, the public headlines (type 3, opening the news page by
     * extras.hid) and each shop's newest goods (type 2, up to 3, opening the shop by extras.sid).
     */
    static Reply discovery(Req r) {
        final Map<JsonObject, Long> when = new LinkedHashMap<JsonObject, Long>();
        for (News n : r.state.news) {
            if (n.portal == 0) {
                String text = n.content == null ? "" : n.content;
                when.put(J.o("id", "news-" + n.id, "type", 3, "attributes", "0", "title", n.title,
                        "content", text, "time", MallApi.time(n.creation), "poster", firstImage(r, text),
                        "poster_header", n.title, "extras", J.o("hid", String.valueOf(n.id))), n.creation);
            }
        }
        for (Shop sh : r.state.shops.values()) {
            List<MallProduct> goods = MallApi.onSale(r.state, sh);
            if (goods.isEmpty()) {
                continue;
            }
            Collections.sort(goods, new Comparator<MallProduct>() {
                @Override
                public int compare(MallProduct a, MallProduct b) {
                    return Long.compare(b.creation, a.creation);
                }
            });
            JsonArray products = new JsonArray();
            for (int i = 0; i < goods.size() && i < 3; i++) {
                MallProduct p = goods.get(i);
                products.add(J.o("id", String.valueOf(p.id), "name", p.name, "poster", MallApi.poster(r, p),
                        "price_tags", MallApi.priceTags(p)));
            }
            long latest = goods.get(0).creation;
            when.put(J.o("id", "shop-" + sh.id + "-" + goods.get(0).id, "type", 2, "attributes", "0",
                    "title", sh.name, "avatar", r.url(sh.photo),
                    "content", "店铺“" + sh.name + "”上新了" + goods.size() + "件商品", "time", MallApi.time(latest),
                    "extras", J.o("sid", String.valueOf(sh.id), "uid", sh.owner), "products", products), latest);
        }
        List<JsonObject> items = new ArrayList<JsonObject>(when.keySet());
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(when.get(b), when.get(a));
            }
        });
        return Api.page(items, MallApi.page(r), CAPACITY);
    }

    /** The first picture of an HTML text, or "". */
    static String firstImage(Req r, String html) {
        int img = html.indexOf("<img");
        int src = img < 0 ? -1 : html.indexOf("src=\"", img);
        if (src < 0) {
            return "";
        }
        int end = html.indexOf('"', src + 5);
        return end < 0 ? "" : r.url(html.substring(src + 5, end));
    }

    // ---- the mall cashier (POST /pay/app with JSON) ----

    /**
     * The cashier page for the JSON activity.PayH5Activity posts: merchant_id 0 pays my mall orders
     * out_tradeno "id1|id2" (amount and goods come from the orders, not the request); merchant_id 1
     * is a help payment whose product_name holds {sid, ext, amount, uid}. A billing stand-in: it
     * shows the cashier, nothing becomes paid.
     */
    static Reply pay(Req r) {
        JsonObject b = r.json();
        User u = r.user();
        String uid = J.text(b, "uid");
        if (u == null || (!uid.isEmpty() && !uid.equals(u.id))) {
            return PageApi.message("收银台", Auth.EXPIRED);
        }
        int merchant = J.integer(b, "merchant_id", 0);
        String tradeNo = J.text(b, "out_tradeno");
        if (merchant == 1) {
            JsonObject help = J.object(b, "product_name");
            int amount = help == null ? 0 : J.integer(help, "amount", 0);
            Shop sh = help == null ? null : r.state.shops.get(J.integer(help, "sid", 0));
            if (sh == null || amount <= 0) {
                return PageApi.message("收银台", "支付信息不完整");
            }
            return PageApi.cashier(r, tradeNo.isEmpty() ? "H" + sh.id : tradeNo, amount, "助力" + sh.name);
        }
        if (merchant != 0 || tradeNo.isEmpty()) {
            return PageApi.message("收银台", "支付信息不完整");
        }
        int amount = 0;
        StringBuilder names = new StringBuilder();
        for (String id : tradeNo.split("\\|")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            MallTrade t = r.state.mallTrades.get(J.toLong(id.trim(), Long.MIN_VALUE));
            if (t == null || !t.user.equals(u.id)) {
                return PageApi.message("收银台", "订单不存在");
            }
            if (t.status != 1) {
                return PageApi.message("收银台", t.status == 7 ? "订单已取消" : "该订单无需支付");
            }
            amount += MallApi.goods(t) + t.freight;
            for (MallTradeLine l : t.lines) {
                names.append(names.length() > 0 ? "、" : "").append(l.name).append("×").append(l.quantity);
            }
        }
        if (names.length() == 0) {
            return PageApi.message("收银台", "支付信息不完整");
        }
        return PageApi.cashier(r, tradeNo, amount, names.toString());
    }
}
