// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Model.Contribution;
import backend.Model.ContactInvitation;
import backend.Model.Message;
import backend.Model.Relative;
import backend.Model.Shop;
import backend.Model.ShopMark;
import backend.Model.User;

/**
 * Member API, help (助力) for relatives' and farmers' shops: the friends home (my shops and my
 * friends' shops), the shops a user helps, a shop's help card and its helpers, help between me and
 * a contact, the help leaderboard of my circle (me and my friends) and inviting a contact to help,
 * co-build candidate shops and my set of relatives' shops.
 * <p>
 * Help payments go through the cashier, a billing stand-in, so only the seeded help exists. The
 * leaderboard ranks by number of helps, then by amount; people who have not helped have no rank.
 */
final class HelpApi {
    static final int CAPACITY = 10;
    /** Invitation kinds (ContactInvitation). */
    static final int INVITE_HELP = 1;
    /** Message category and target of a help message: MsgList / the start-up popup open the shop's help page. */
    static final int MSG_HELP = 3;

    private HelpApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/home/v2", HelpApi::home);
        r.get("/member/home/v2/friend", HelpApi::homeFriends);
        r.get("/member/contribution/shop/{id}/helping/v2", HelpApi::helping);
        r.get("/member/contact/pk/{id}", HelpApi::pk);
        r.get("/member/contact/me/rank", HelpApi::myRank);
        r.get("/member/contact/rank", HelpApi::rank);
        r.post("/member/contact/contribution/invitation", HelpApi::invite);
        r.get("/member/shop/{id}/card", HelpApi::card);
        r.get("/member/shop/{id}/receiving", HelpApi::receiving);
        r.get("/member/contribution/shop/candidate", HelpApi::candidates);
        r.post("/member/shop/blacklist", HelpApi::addToSet);
        r.get("/member/shop/blacklist", HelpApi::shopSet);
    }

    // ---- shared ----

    static boolean contributed(State s, User u, int shop) {
        if (u == null) {
            return false;
        }
        for (Contribution c : s.contributions) {
            if (c.user.equals(u.id) && c.shop == shop) {
                return true;
            }
        }
        return false;
    }

    static String ownerName(State s, Shop sh) {
        User owner = s.user(sh.owner);
        return owner != null ? owner.name : sh.company_name;
    }

    /** One person's place: helps, amount and rank (0 unranked). */
    static final class Standing {
        User user;
        int count;
        int amount;
        int rank;
    }

    /** The circle of the user ranked by help: ranked people first (by count, then amount), then the rest in circle order. */
    static List<Standing> standings(State s, User u) {
        List<Standing> list = new ArrayList<Standing>();
        for (User x : ContactApi.circle(s, u)) {
            Standing st = new Standing();
            st.user = x;
            for (Contribution c : s.contributions) {
                if (c.user.equals(x.id)) {
                    st.count++;
                    st.amount += c.amount;
                }
            }
            list.add(st);
        }
        Collections.sort(list, new Comparator<Standing>() {
            @Override
            public int compare(Standing a, Standing b) {
                if (a.count != b.count) {
                    return Integer.compare(b.count, a.count);
                }
                return Integer.compare(b.amount, a.amount);
            }
        });
        int rank = 0;
        for (Standing st : list) {
            st.rank = st.count > 0 ? ++rank : 0;
        }
        return list;
    }

    static Standing standingOf(List<Standing> list, User u) {
        for (Standing st : list) {
            if (st.user.id.equals(u.id)) {
                return st;
            }
        }
        return null;
    }

    static boolean invited(State s, String from, String to, int kind) {
        for (ContactInvitation i : s.contactInvitations) {
            if (i.from.equals(from) && i.to.equals(to) && i.kind == kind) {
                return true;
            }
        }
        return false;
    }

    static int unread(State s, User u) {
        int n = 0;
        for (Message m : s.messages) {
            if (m.user.equals(u.id) && !m.read) {
                n++;
            }
        }
        return n;
    }

    // ---- friends home ----

    /** GET home/v2: my place on the help leaderboard and my unread messages. */
    static Reply home(Req r) {
        User me = r.login();
        Standing st = standingOf(standings(r.state, me), me);
        return Api.ok(J.o("my_rank", st.rank, "missed", unread(r.state, me)));
    }

    static JsonObject homeEntry(Req r, User me, User u) {
        boolean mine = u.id.equals(me.id);
        JsonArray shops = new JsonArray();
        for (Shop sh : ContactApi.ownShops(r.state, u.id)) {
            // 1: a friend's shop I can help; 0: my own shop (opens its home page).
            shops.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "poster", r.url(sh.photo),
                    "status", mine ? 0 : 1, "cotributed", contributed(r.state, me, sh.id)));
        }
        return J.o("id", u.id, "name", u.name, "avatar", ContactApi.avatar(r, u), "me", mine, "shops", shops);
    }

    /**
     * GET home/v2/friend?last= : with no cursor, me (with my shops) and the first page of my friends;
     * with last = the id of the last friend shown, the friends after it.
     */
    static Reply homeFriends(Req r) {
        User me = r.login();
        List<User> friends = ContactApi.friendsOf(r.state, me.id);
        String last = r.q("last");
        int from = 0;
        if (!last.isEmpty() && !last.equals(me.id)) {
            from = -1;
            for (int i = 0; i < friends.size(); i++) {
                if (friends.get(i).id.equals(last)) {
                    from = i + 1;
                }
            }
            if (from < 0) {
                throw ApiError.notFound("好友不存在");
            }
        }
        JsonArray result = new JsonArray();
        if (last.isEmpty()) {
            result.add(homeEntry(r, me, me));
        }
        for (int i = from; i < friends.size() && i < from + CAPACITY; i++) {
            result.add(homeEntry(r, me, friends.get(i)));
        }
        JsonObject env = Api.envelope(200, 0, true, Api.OK_DESCR, result);
        env.add("pagination", J.o("index", from / CAPACITY + 1, "total", friends.size(), "capacity", CAPACITY));
        return Api.send(env);
    }

    /**
     * GET contribution/shop/{id|me}/helping/v2: the shops the user has helped, latest help first;
     * contributed tells whether I have helped each too.
     */
    static Reply helping(Req r) {
        User me = r.login();
        User u = ContactApi.userParam(r, r.param("id"));
        List<Integer> shops = new ArrayList<Integer>();
        for (int i = r.state.contributions.size() - 1; i >= 0; i--) {
            Contribution c = r.state.contributions.get(i);
            if (c.user.equals(u.id) && !shops.contains(c.shop) && r.state.shops.containsKey(c.shop)) {
                shops.add(c.shop);
            }
        }
        final Map<Integer, Long> latest = new LinkedHashMap<Integer, Long>();
        for (Contribution c : r.state.contributions) {
            if (c.user.equals(u.id)) {
                Long t = latest.get(c.shop);
                latest.put(c.shop, t == null ? c.creation : Math.max(t, c.creation));
            }
        }
        Collections.sort(shops, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Long.compare(latest.get(b), latest.get(a));
            }
        });
        JsonArray result = new JsonArray();
        for (Integer id : shops) {
            Shop sh = r.state.shops.get(id);
            result.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "descr", sh.descr,
                    "photo", r.url(sh.photo), "contributed", contributed(r.state, me, sh.id)));
        }
        return Api.ok(result);
    }

    // ---- help between me and a contact ----

    /**
     * GET contact/pk/{id}[?mine=1]: what I gave the contact's shops and what the contact gave mine,
     * with the help records of both, newest first; mine=1 lists only my records.
     */
    static Reply pk(Req r) {
        User me = r.login();
        User other = ContactApi.userParam(r, r.param("id"));
        if (other.id.equals(me.id)) {
            throw ApiError.bad("无法与自己PK");
        }
        boolean onlyMine = "1".equals(r.q("mine"));
        int mineAmount = 0;
        int theirAmount = 0;
        List<Contribution> items = new ArrayList<Contribution>();
        for (Contribution c : r.state.contributions) {
            Shop sh = r.state.shops.get(c.shop);
            if (sh == null) {
                continue;
            }
            if (c.user.equals(me.id) && other.id.equals(sh.owner)) {
                mineAmount += c.amount;
                items.add(c);
            } else if (c.user.equals(other.id) && me.id.equals(sh.owner)) {
                theirAmount += c.amount;
                if (!onlyMine) {
                    items.add(c);
                }
            }
        }
        Collections.sort(items, new Comparator<Contribution>() {
            @Override
            public int compare(Contribution a, Contribution b) {
                return Long.compare(b.creation, a.creation);
            }
        });
        JsonArray rows = new JsonArray();
        for (Contribution c : items) {
            rows.add(J.o("mine", c.user.equals(me.id), "name", r.state.shops.get(c.shop).name,
                    "amount", c.amount, "tag", c.tag, "time", MallApi.time(c.creation)));
        }
        return Api.ok(J.o("me", J.o("avatar", ContactApi.avatar(r, me), "name", me.name, "amount", mineAmount),
                "friend", J.o("id", other.id, "avatar", ContactApi.avatar(r, other), "name", other.name, "amount", theirAmount),
                "items", rows));
    }

    // ---- leaderboard ----

    /** GET contact/me/rank: my place in my circle (0 when I have not helped) and my number of helps. */
    static Reply myRank(Req r) {
        User me = r.login();
        Standing st = standingOf(standings(r.state, me), me);
        return Api.ok(J.o("rank", st.rank, "contributions", st.count, "amount", st.amount));
    }

    /** GET contact/rank: me and my friends by help; rank null for those who have not helped, with the invitation state (1 can invite, 2 invited). */
    static Reply rank(Req r) {
        User me = r.login();
        JsonArray rows = new JsonArray();
        for (Standing st : standings(r.state, me)) {
            User u = st.user;
            rows.add(J.o("id", u.id, "name", u.name, "slogan", u.slogan, "avatar", ContactApi.avatar(r, u),
                    "rank", st.rank > 0 ? String.valueOf(st.rank) : null, "contributions", st.count,
                    "me", u.id.equals(me.id),
                    "invitation", invited(r.state, me.id, u.id, INVITE_HELP) ? 2 : 1));
        }
        return Api.ok(rows);
    }

    /**
     * POST contact/contribution/invitation {user_id}: asks a friend to help my shop; they get a help
     * message that opens my shop's help page.
     */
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
            throw ApiError.forbidden("只能邀请好友助力");
        }
        List<Shop> shops = ContactApi.ownShops(r.state, me.id);
        if (shops.isEmpty()) {
            throw ApiError.bad("您还没有店铺，无法邀请助力");
        }
        if (invited(r.state, me.id, u.id, INVITE_HELP)) {
            throw ApiError.conflict("已邀请过Ta了");
        }
        ContactInvitation i = new ContactInvitation();
        i.from = me.id;
        i.to = u.id;
        i.kind = INVITE_HELP;
        i.creation = r.state.now();
        r.state.contactInvitations.add(i);
        Map<String, String> extras = new LinkedHashMap<String, String>();
        extras.put("sid", String.valueOf(shops.get(0).id));
        extras.put("uid", me.id);
        r.state.addMessage(u.id, MSG_HELP, 3, "助力邀请", me.name + "邀请您为Ta的店铺“" + shops.get(0).name + "”助力", extras);
        return Api.ok(J.a(), "邀请已发送");
    }

    // ---- a shop's help ----

    /** GET shop/{id}/card?by= : the shop's card: owner, whether I follow it and how many helps it received. */
    static Reply card(Req r) {
        Shop sh = MallApi.shopBy(r);
        User me = r.user();
        int receiving = 0;
        int amount = 0;
        for (Contribution c : r.state.contributions) {
            if (c.shop == sh.id) {
                receiving++;
                amount += c.amount;
            }
        }
        return Api.ok(J.o("id", String.valueOf(sh.id), "name", sh.name, "photo", r.url(sh.photo),
                "owner_id", sh.owner, "owner_name", ownerName(r.state, sh),
                "following", MallApi.isFavorite(r.state, me, MallApi.SHOP, sh.id),
                "receiving", receiving, "amount", amount));
    }

    /**
     * GET shop/{id}/receiving?by= : the shop's helpers, latest first, each with what the owner calls
     * them and how many helps of each tier they gave; mine marks my own entry.
     */
    static Reply receiving(Req r) {
        Shop sh = MallApi.shopBy(r);
        User me = r.user();
        Map<String, Map<String, Integer>> byHelper = new LinkedHashMap<String, Map<String, Integer>>();
        for (int i = r.state.contributions.size() - 1; i >= 0; i--) {
            Contribution c = r.state.contributions.get(i);
            if (c.shop != sh.id || r.state.user(c.user) == null) {
                continue;
            }
            Map<String, Integer> tiers = byHelper.get(c.user);
            if (tiers == null) {
                tiers = new LinkedHashMap<String, Integer>();
                byHelper.put(c.user, tiers);
            }
            String tag = c.tag == null ? "" : c.tag;
            Integer n = tiers.get(tag);
            tiers.put(tag, n == null ? 1 : n + 1);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Map<String, Integer>> e : byHelper.entrySet()) {
            User helper = r.state.user(e.getKey());
            Relative rel = sh.owner == null ? null : MallApi.relative(r.state, sh.owner, helper.id);
            JsonArray tiers = new JsonArray();
            for (Map.Entry<String, Integer> t : e.getValue().entrySet()) {
                tiers.add(J.o("tag", t.getKey().isEmpty() ? null : t.getKey(), "quantity", t.getValue()));
            }
            rows.add(J.o("mine", me != null && me.id.equals(helper.id), "user_id", helper.id,
                    "relative_name", helper.name, "relative_nickname", rel == null ? "" : rel.nickname,
                    "avatar", ContactApi.avatar(r, helper), "receiving", tiers));
        }
        return Api.ok(rows);
    }

    /** Does the area (an id, or a name) lie on the area path of the shop? */
    static boolean inArea(State s, Shop sh, String area) {
        int id = J.toInt(area, Integer.MIN_VALUE);
        for (Model.Area a : s.path(sh.area)) {
            if (a.id == id || a.name.equals(area)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET contribution/shop/candidate?p=&keyword=&area= : relatives' and farmers' shops one can
     * help (not my own), by keyword (name, description, tag or owner) and area.
     */
    static Reply candidates(Req r) {
        User me = r.user();
        String k = r.q("keyword");
        String area = r.q("area");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Shop sh : r.state.shops.values()) {
            if (sh.market != 1 || (me != null && me.id.equals(sh.owner))) {
                continue;
            }
            String owner = ownerName(r.state, sh);
            if (!k.isEmpty() && !(contains(sh.name, k) || contains(sh.descr, k) || contains(sh.tag, k) || contains(owner, k))) {
                continue;
            }
            if (!area.isEmpty() && !inArea(r.state, sh, area)) {
                continue;
            }
            rows.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "photo", r.url(sh.photo),
                    "area", MallApi.areaText(r.state, sh.area), "tag", sh.tag));
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    static boolean contains(String text, String k) {
        return text != null && text.contains(k);
    }

    // ---- my set of relatives' shops ----

    /** POST shop/blacklist {ids:[shop id]}: adds shops to my set of relatives' shops. */
    static Reply addToSet(Req r) {
        User me = r.login();
        List<Integer> ids = MallApi.ids(r.json(), "请选择店铺");
        int added = 0;
        for (Integer id : ids) {
            Shop sh = MallApi.shop(r.state, id);
            boolean present = false;
            for (ShopMark m : r.state.shopBlacklist) {
                if (m.user.equals(me.id) && m.shop == sh.id) {
                    present = true;
                }
            }
            if (!present) {
                ShopMark m = new ShopMark();
                m.user = me.id;
                m.shop = sh.id;
                m.creation = r.state.now();
                r.state.shopBlacklist.add(m);
                added++;
            }
        }
        if (added == 0) {
            throw ApiError.conflict("店铺已在列表中");
        }
        return Api.ok(added, "已添加");
    }

    /** GET shop/blacklist: my set of relatives' shops, in the order added. */
    static Reply shopSet(Req r) {
        User me = r.login();
        JsonArray rows = new JsonArray();
        for (ShopMark m : r.state.shopBlacklist) {
            Shop sh = m.user.equals(me.id) ? r.state.shops.get(m.shop) : null;
            if (sh != null) {
                rows.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "photo", r.url(sh.photo),
                        "owner_name", ownerName(r.state, sh)));
            }
        }
        return Api.ok(rows);
    }
}
