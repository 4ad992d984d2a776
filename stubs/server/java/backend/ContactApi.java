// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import backend.Model.FriendRequest;
import backend.Model.Friendship;
import backend.Model.PhoneBookEntry;
import backend.Model.Relative;
import backend.Model.RelativeShop;
import backend.Model.RelativeTitle;
import backend.Model.Shop;
import backend.Model.User;

/**
 * Member API, friends and relatives: my friends by index letter, friend requests (send, list,
 * accept, refuse), matching the uploaded phone contacts against the users, finding people, profile
 * pages with the friendship state, removing friends, recommendations (friends of friends and
 * registered phone contacts), my relatives, kinship titles and nominating a relative to open a shop.
 * <p>
 * Friendship of another user as seen by me: 1 a phone contact who is no user, 2 friends, 3 a user
 * who is not my friend, 4 a friend request between us is waiting. Request status: 1 waiting,
 * 2 accepted, 3 refused; the PUT answers 1 (accept) or 2 (refuse). Lists are grouped by the first
 * letter of the name's pinyin ("#" for anything else), A to Z.
 */
final class ContactApi {
    static final int CAPACITY = 10;
    static final int NOT_USER = 1;
    static final int FRIEND = 2;
    static final int USER = 3;
    static final int WAITING = 4;
    static final int REQ_WAITING = 1;
    static final int REQ_ACCEPTED = 2;
    static final int REQ_REFUSED = 3;
    /** Message category and target of a friend request (MsgListActivity: to 1 opens the request list). */
    static final int MSG_FRIEND_REQUEST = 4;

    private ContactApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/contact", ContactApi::friends);
        r.get("/member/contact/request", ContactApi::requests);
        r.post("/member/contact/request", ContactApi::sendRequest);
        r.put("/member/contact/request", ContactApi::answerRequest);
        r.post("/member/contact/book", ContactApi::uploadBook);
        r.get("/member/contact/book", ContactApi::book);
        r.get("/member/contact/search", ContactApi::search);
        r.get("/member/contact/me", ContactApi::myPage);
        r.get("/member/contact/{id}", ContactApi::profilePage);
        r.post("/member/contact/remove", ContactApi::remove);
        r.get("/member/contact/recommendation", ContactApi::recommendation);
        r.get("/member/contact/relative", ContactApi::relatives);
        r.get("/member/base/relative", ContactApi::titles);
        r.get("/member/base/relative/{id}", ContactApi::reverseTitles);
        r.post("/member/contact/relative-shop", ContactApi::nominate);
        r.get("/member/contact/relative-shop", ContactApi::nominations);
        r.get("/member/contact/relative-shop/{id}", ContactApi::nomination);
    }

    /** Reads the seed sections of friends, help, charity and insurance into the state. */
    static void load(State s) {
        for (Friendship f : s.read("friendships", new TypeToken<List<Friendship>>() { }.getType(), Friendship.class)) {
            s.friendships.add(f);
        }
        for (FriendRequest q : s.read("friend_requests", new TypeToken<List<FriendRequest>>() { }.getType(), FriendRequest.class)) {
            s.friendRequests.add(q);
            s.bump("friend_request", q.id);
        }
        s.phoneBooks.addAll(s.read("phone_books", new TypeToken<List<PhoneBookEntry>>() { }.getType(), PhoneBookEntry.class));
        s.relatives.addAll(s.read("relatives", new TypeToken<List<Relative>>() { }.getType(), Relative.class));
        for (RelativeTitle t : s.read("relative_titles", new TypeToken<List<RelativeTitle>>() { }.getType(), RelativeTitle.class)) {
            if (t.reverse == null) {
                t.reverse = new ArrayList<Integer>();
            }
            s.relativeTitles.put(t.id, t);
        }
        for (RelativeShop x : s.read("relative_shops", new TypeToken<List<RelativeShop>>() { }.getType(), RelativeShop.class)) {
            s.relativeShops.add(x);
            s.bump("relative_shop", x.id);
        }
        for (Model.Contribution c : s.read("contributions", new TypeToken<List<Model.Contribution>>() { }.getType(), Model.Contribution.class)) {
            s.contributions.add(c);
            s.bump("contribution", c.id);
        }
        s.contactInvitations.addAll(s.read("contact_invitations",
                new TypeToken<List<Model.ContactInvitation>>() { }.getType(), Model.ContactInvitation.class));
        for (Model.Donation d : s.read("donations", new TypeToken<List<Model.Donation>>() { }.getType(), Model.Donation.class)) {
            s.donations.add(d);
            s.bump("donation", d.id);
        }
        s.shopBlacklist.addAll(s.read("shop_blacklist", new TypeToken<List<Model.ShopMark>>() { }.getType(), Model.ShopMark.class));
        for (Model.InsuranceProduct p : s.read("insurance_products",
                new TypeToken<List<Model.InsuranceProduct>>() { }.getType(), Model.InsuranceProduct.class)) {
            s.insuranceProducts.put(p.id, p);
        }
        for (Model.FamilyMember m : s.read("family_members", new TypeToken<List<Model.FamilyMember>>() { }.getType(), Model.FamilyMember.class)) {
            s.familyMembers.put(m.id, m);
        }
        for (Model.InsuranceOrder o : s.read("insurance_orders", new TypeToken<List<Model.InsuranceOrder>>() { }.getType(), Model.InsuranceOrder.class)) {
            s.insuranceOrders.put(o.id, o);
        }
    }

    // ---- shared look-ups ----

    static int page(Req r) {
        return Math.max(1, r.qInt("p", 1));
    }

    /** A user by id; "me" is the signed-in user. Unknown ids are refused. */
    static User userParam(Req r, String id) {
        if ("me".equals(id)) {
            return r.login();
        }
        User u = r.state.user(id);
        if (u == null) {
            throw ApiError.notFound("用户不存在");
        }
        return u;
    }

    static boolean friends(State s, String a, String b) {
        for (Friendship f : s.friendships) {
            if ((f.a.equals(a) && f.b.equals(b)) || (f.a.equals(b) && f.b.equals(a))) {
                return true;
            }
        }
        return false;
    }

    /** The user's friends, in the order the friendships were made. */
    static List<User> friendsOf(State s, String uid) {
        List<User> list = new ArrayList<User>();
        for (Friendship f : s.friendships) {
            String other = f.a.equals(uid) ? f.b : f.b.equals(uid) ? f.a : null;
            User u = other == null ? null : s.user(other);
            if (u != null && !list.contains(u)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The user and the friends: the circle the leaderboards rank. */
    static List<User> circle(State s, User u) {
        List<User> list = new ArrayList<User>();
        list.add(u);
        list.addAll(friendsOf(s, u.id));
        return list;
    }

    static FriendRequest waitingRequest(State s, String from, String to) {
        for (FriendRequest q : s.friendRequests) {
            if (q.status == REQ_WAITING && q.from.equals(from) && q.to.equals(to)) {
                return q;
            }
        }
        return null;
    }

    /** Friendship code of another user as seen by me (2, 3 or 4). */
    static int friendship(State s, User me, User other) {
        if (friends(s, me.id, other.id)) {
            return FRIEND;
        }
        if (waitingRequest(s, me.id, other.id) != null || waitingRequest(s, other.id, me.id) != null) {
            return WAITING;
        }
        return USER;
    }

    static String avatar(Req r, User u) {
        return u.avatar == null ? null : r.url(u.avatar);
    }

    static JsonObject person(Req r, User u) {
        return J.o("id", u.id, "name", u.name, "avatar", avatar(r, u));
    }

    static String normalPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }

    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * The index letter of a name: a Latin letter as is (upper case), a common Chinese character by
     * its pinyin initial (GB2312 level-1 characters are ordered by pinyin), anything else "#".
     */
    static String initial(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        if (c < 0x80) {
            return "#";
        }
        try {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (b.length == 2) {
                int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (RuntimeException e) {
            return "#";
        }
        return "#";
    }

    /** Groups rows by the index letter of their names: [{identifier, index, members}], A-Z then "#". */
    static JsonArray groups(List<String> names, List<JsonObject> rows) {
        Map<String, List<Integer>> byLetter = new TreeMap<String, List<Integer>>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.equals(b)) {
                    return 0;
                }
                if (a.equals("#")) {
                    return 1;
                }
                if (b.equals("#")) {
                    return -1;
                }
                return a.compareTo(b);
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            String letter = initial(names.get(i));
            List<Integer> members = byLetter.get(letter);
            if (members == null) {
                members = new ArrayList<Integer>();
                byLetter.put(letter, members);
            }
            members.add(i);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<Integer>> e : byLetter.entrySet()) {
            JsonArray members = new JsonArray();
            for (Integer i : e.getValue()) {
                members.add(rows.get(i));
            }
            out.add(J.o("identifier", e.getKey(), "index", e.getKey(), "members", members));
        }
        return out;
    }

    // ---- friends ----

    /** GET contact: my friends by index letter (FriendBean). */
    static Reply friends(Req r) {
        User me = r.login();
        List<String> names = new ArrayList<String>();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (User f : friendsOf(r.state, me.id)) {
            names.add(f.name);
            rows.add(person(r, f));
        }
        return Api.ok(groups(names, rows));
    }

    /** GET contact/request?p= : requests sent to me, newest first (AddFriendBean). */
    static Reply requests(Req r) {
        User me = r.login();
        List<FriendRequest> mine = new ArrayList<FriendRequest>();
        for (FriendRequest q : r.state.friendRequests) {
            if (q.to.equals(me.id) && r.state.user(q.from) != null) {
                mine.add(q);
            }
        }
        Collections.sort(mine, new Comparator<FriendRequest>() {
            @Override
            public int compare(FriendRequest a, FriendRequest b) {
                return Long.compare(b.creation, a.creation);
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (FriendRequest q : mine) {
            User from = r.state.user(q.from);
            rows.add(J.o("id", String.valueOf(q.id), "user_id", from.id, "name", from.name,
                    "avatar", avatar(r, from), "note", q.note, "status", q.status));
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    /**
     * POST contact/request {user_id, note, scene}: asks a user to be my friend and tells them in
     * the message centre. When they have already asked me, we become friends at once.
     */
    static Reply sendRequest(Req r) {
        User me = r.login();
        JsonObject b = r.json();
        String id = J.text(b, "user_id");
        if (id.isEmpty()) {
            throw ApiError.bad("请选择要添加的好友");
        }
        User other = r.state.user(id);
        if (other == null) {
            throw ApiError.notFound("用户不存在");
        }
        if (other.id.equals(me.id)) {
            throw ApiError.bad("不能添加自己为好友");
        }
        if (friends(r.state, me.id, other.id)) {
            throw ApiError.conflict("你们已经是好友了");
        }
        if (waitingRequest(r.state, me.id, other.id) != null) {
            throw ApiError.conflict("已发送过好友申请，请等待对方同意");
        }
        FriendRequest theirs = waitingRequest(r.state, other.id, me.id);
        if (theirs != null) {
            theirs.status = REQ_ACCEPTED;
            befriend(r.state, me.id, other.id);
            return Api.ok(J.o("id", String.valueOf(theirs.id), "status", theirs.status), "你们已经是好友了");
        }
        FriendRequest q = new FriendRequest();
        q.id = r.state.nextInt("friend_request");
        q.from = me.id;
        q.to = other.id;
        q.note = J.text(b, "note");
        q.scene = J.integer(b, "scene", 1);
        q.status = REQ_WAITING;
        q.creation = r.state.now();
        r.state.friendRequests.add(q);
        r.state.addMessage(other.id, MSG_FRIEND_REQUEST, 1, "好友申请",
                me.name + "请求添加您为好友" + (q.note.isEmpty() ? "" : "：" + q.note), null);
        return Api.ok(J.o("id", String.valueOf(q.id), "status", q.status), "已发送好友申请");
    }

    static void befriend(State s, String a, String b) {
        if (!friends(s, a, b)) {
            Friendship f = new Friendship();
            f.a = a;
            f.b = b;
            f.creation = s.now();
            s.friendships.add(f);
        }
    }

    /** PUT contact/request {id, status}: 1 accepts (we become friends), 2 refuses a request sent to me. */
    static Reply answerRequest(Req r) {
        User me = r.login();
        JsonObject b = r.json();
        int id = J.integer(b, "id", Integer.MIN_VALUE);
        FriendRequest q = null;
        for (FriendRequest x : r.state.friendRequests) {
            if (x.id == id && x.to.equals(me.id)) {
                q = x;
            }
        }
        if (q == null) {
            throw ApiError.notFound("好友申请不存在");
        }
        int answer = J.integer(b, "status", 0);
        if (answer != 1 && answer != 2) {
            throw ApiError.bad("请选择接受或拒绝");
        }
        if (q.status != REQ_WAITING) {
            throw ApiError.conflict(q.status == REQ_ACCEPTED ? "已接受该好友申请" : "已处理过该好友申请");
        }
        if (answer == 1) {
            q.status = REQ_ACCEPTED;
            befriend(r.state, me.id, q.from);
            return Api.ok(J.o("id", String.valueOf(q.id), "status", q.status), "已添加");
        }
        q.status = REQ_REFUSED;
        return Api.ok(J.o("id", String.valueOf(q.id), "status", q.status), "已拒绝");
    }

    /** POST contact/book [{name, phone}, ...]: replaces my uploaded phone contacts; answers the number of users among them. */
    static Reply uploadBook(Req r) {
        User me = r.login();
        JsonElement body = r.jsonElement();
        JsonArray items;
        if (body != null && body.isJsonArray()) {
            items = body.getAsJsonArray();
        } else if (body != null && body.isJsonObject()) {
            items = J.array(body.getAsJsonObject(), "contacts");
        } else {
            throw ApiError.bad("通讯录为空");
        }
        Map<String, PhoneBookEntry> byPhone = new LinkedHashMap<String, PhoneBookEntry>();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) {
                throw ApiError.bad("请求格式错误");
            }
            String phone = normalPhone(J.text(e.getAsJsonObject(), "phone"));
            if (phone.isEmpty() || byPhone.containsKey(phone)) {
                continue;
            }
            PhoneBookEntry x = new PhoneBookEntry();
            x.user = me.id;
            x.name = J.text(e.getAsJsonObject(), "name");
            x.phone = phone;
            byPhone.put(phone, x);
        }
        if (byPhone.isEmpty()) {
            throw ApiError.bad("通讯录为空");
        }
        for (Iterator<PhoneBookEntry> it = r.state.phoneBooks.iterator(); it.hasNext(); ) {
            if (it.next().user.equals(me.id)) {
                it.remove();
            }
        }
        r.state.phoneBooks.addAll(byPhone.values());
        int users = 0;
        for (PhoneBookEntry x : byPhone.values()) {
            User u = r.state.userByPhone(x.phone);
            if (u != null && !u.id.equals(me.id)) {
                users++;
            }
        }
        return Api.ok(J.o("contacts", byPhone.size(), "users", users), "通讯录已上传");
    }

    /**
     * GET contact/book?friendship= : my uploaded phone contacts matched against the users, by index
     * letter, each with its friendship code; friendship filters on one code.
     */
    static Reply book(Req r) {
        User me = r.login();
        int only = r.qInt("friendship", 0);
        List<String> names = new ArrayList<String>();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (PhoneBookEntry x : r.state.phoneBooks) {
            if (!x.user.equals(me.id)) {
                continue;
            }
            User u = r.state.userByPhone(x.phone);
            if (u != null && u.id.equals(me.id)) {
                continue;
            }
            int code = u == null ? NOT_USER : friendship(r.state, me, u);
            if (only != 0 && code != only) {
                continue;
            }
            String name = x.name == null || x.name.isEmpty() ? (u == null ? x.phone : u.name) : x.name;
            names.add(name);
            rows.add(J.o("user_id", u == null ? "" : u.id, "user_avatar", u == null ? null : avatar(r, u),
                    "name", name, "friendship", code, "phone", x.phone));
        }
        return Api.ok(groups(names, rows));
    }

    /** GET contact/search?keyword=&p= : users whose name holds the keyword or whose phone is or holds it. */
    static Reply search(Req r) {
        User me = r.login();
        String k = r.q("keyword");
        if (k.isEmpty()) {
            throw ApiError.bad("您还未输入关键字哦");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (User u : r.state.users.values()) {
            if (u.id.equals(me.id)) {
                continue;
            }
            boolean byName = u.name != null && u.name.contains(k);
            boolean byPhone = u.phone != null && k.matches("[0-9]{3,}") && u.phone.contains(k);
            if (byName || byPhone) {
                // SearchFriendAdapter puts the image host before the avatar: its path on that host.
                rows.add(J.o("id", u.id, "name", u.name, "avatar",
                        u.avatar == null ? null : u.avatar.startsWith("/img/") ? u.avatar.substring(4) : u.avatar));
            }
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    static int followedShops(State s, String uid) {
        int n = 0;
        for (Model.Favorite f : s.favorites) {
            if (f.user.equals(uid) && MallApi.SHOP.equals(f.kind)) {
                n++;
            }
        }
        return n;
    }

    static int contributionCount(State s, String uid) {
        int n = 0;
        for (Model.Contribution c : s.contributions) {
            if (c.user.equals(uid)) {
                n++;
            }
        }
        return n;
    }

    static JsonObject profile(Req r, User u) {
        return J.o("id", u.id, "name", u.name, "avatar", avatar(r, u), "slogan", u.slogan,
                "following_shops", followedShops(r.state, u.id), "contributions", contributionCount(r.state, u.id),
                "friends", friendsOf(r.state, u.id).size());
    }

    /** GET contact/me: my profile with my phone (HomePageBean). */
    static Reply myPage(Req r) {
        User me = r.login();
        JsonObject o = profile(r, me);
        o.addProperty("phone", me.phone);
        return Api.ok(o);
    }

    /**
     * GET contact/{id}: a user's profile and our friendship; the phone only between friends. An id
     * that is the phone of one of my uploaded contacts who is no user gives that contact's page
     * (friendship 1, to invite).
     */
    static Reply profilePage(Req r) {
        User me = r.login();
        String id = r.param("id");
        if (!"me".equals(id) && r.state.user(id) == null) {
            String phone = normalPhone(id);
            for (PhoneBookEntry x : r.state.phoneBooks) {
                if (x.user.equals(me.id) && x.phone.equals(phone) && r.state.userByPhone(phone) == null) {
                    return Api.ok(J.o("id", phone, "name", x.name == null || x.name.isEmpty() ? phone : x.name,
                            "phone", phone, "following_shops", 0, "contributions", 0, "friends", 0,
                            "friendship", NOT_USER));
                }
            }
        }
        User u = userParam(r, id);
        JsonObject o = profile(r, u);
        int code = u.id.equals(me.id) ? 0 : friendship(r.state, me, u);
        o.addProperty("friendship", code);
        if (code == 0 || code == FRIEND) {
            o.addProperty("phone", u.phone);
        }
        return Api.ok(o);
    }

    /** POST contact/remove {ids:[user id]}: ends friendships (and cancels waiting requests between us). */
    static Reply remove(Req r) {
        User me = r.login();
        JsonArray ids = J.array(r.json(), "ids");
        if (ids.size() == 0) {
            throw ApiError.bad("请选择要删除的好友");
        }
        Set<String> wanted = new LinkedHashSet<String>();
        for (JsonElement e : ids) {
            wanted.add(e.getAsString());
        }
        int removed = 0;
        for (Iterator<Friendship> it = r.state.friendships.iterator(); it.hasNext(); ) {
            Friendship f = it.next();
            if ((f.a.equals(me.id) && wanted.contains(f.b)) || (f.b.equals(me.id) && wanted.contains(f.a))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw ApiError.notFound("你们还不是好友");
        }
        return Api.ok(removed, "已删除");
    }

    /**
     * GET contact/recommendation?p= : people I may know - users in my phone contacts first, then
     * friends of my friends (most friends in common first); never me, my friends or anyone a
     * request is waiting with.
     */
    static Reply recommendation(Req r) {
        User me = r.login();
        final Map<String, Integer> score = new LinkedHashMap<String, Integer>();
        for (PhoneBookEntry x : r.state.phoneBooks) {
            User u = x.user.equals(me.id) ? r.state.userByPhone(x.phone) : null;
            if (u != null) {
                score.put(u.id, 1000);
            }
        }
        for (User f : friendsOf(r.state, me.id)) {
            for (User ff : friendsOf(r.state, f.id)) {
                Integer cur = score.get(ff.id);
                score.put(ff.id, (cur == null ? 0 : cur) + 1);
            }
        }
        List<String> ids = new ArrayList<String>();
        for (String id : score.keySet()) {
            User u = r.state.user(id);
            if (!id.equals(me.id) && friendship(r.state, me, u) == USER) {
                ids.add(id);
            }
        }
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(score.get(b), score.get(a));
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String id : ids) {
            rows.add(person(r, r.state.user(id)));
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    // ---- relatives ----

    /** The market-1 shops (a relative's / farmer's shop) a user owns, in id order. */
    static List<Shop> ownShops(State s, String uid) {
        List<Shop> list = new ArrayList<Shop>();
        for (Shop sh : s.shops.values()) {
            if (sh.market == 1 && uid.equals(sh.owner)) {
                list.add(sh);
            }
        }
        return list;
    }

    /** GET contact/relative: my relatives by index letter with what I call them and their shop (MyQinyouBean). */
    static Reply relatives(Req r) {
        User me = r.login();
        List<String> names = new ArrayList<String>();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Relative x : r.state.relatives) {
            User u = x.user.equals(me.id) ? r.state.user(x.relative) : null;
            if (u == null) {
                continue;
            }
            List<Shop> shops = ownShops(r.state, u.id);
            names.add(u.name);
            rows.add(J.o("id", u.id, "name", u.name, "avatar", avatar(r, u), "nickname", x.nickname,
                    "shop_id", shops.isEmpty() ? "" : String.valueOf(shops.get(0).id)));
        }
        return Api.ok(groups(names, rows));
    }

    static RelativeTitle title(State s, int id) {
        RelativeTitle t = s.relativeTitles.get(id);
        if (t == null) {
            throw ApiError.notFound("称谓不存在");
        }
        return t;
    }

    static JsonObject titleView(RelativeTitle t) {
        return J.o("id", t.id, "title", t.title);
    }

    /** Gender filter of base/relative: 1 male, 2 female, anything else both. */
    static boolean genderMatches(RelativeTitle t, int gender) {
        return (gender != 1 && gender != 2) || t.gender == gender;
    }

    /** GET base/relative?k=&gender= : kinship titles holding the keyword, of the gender. */
    static Reply titles(Req r) {
        String k = r.q("k");
        int gender = r.qInt("gender", 0);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (RelativeTitle t : r.state.relativeTitles.values()) {
            if ((k.isEmpty() || t.title.contains(k)) && genderMatches(t, gender)) {
                rows.add(titleView(t));
            }
        }
        return Api.ok(J.list(rows));
    }

    /**
     * GET base/relative/{id}?subjective=me&gender= : when the other one is my {id}, what I am to
     * them - the reverse titles of the gender of the subject (me).
     */
    static Reply reverseTitles(Req r) {
        RelativeTitle t = title(r.state, r.paramInt("id"));
        int gender = r.qInt("gender", 0);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Integer id : t.reverse) {
            RelativeTitle x = r.state.relativeTitles.get(id);
            if (x != null && genderMatches(x, gender)) {
                rows.add(titleView(x));
            }
        }
        return Api.ok(J.list(rows));
    }

    /**
     * POST contact/relative-shop {name, phone, my_nickname, relative_nickname, relation,
     * last_area_id, address}: nominates a relative to open a shop.
     */
    static Reply nominate(Req r) {
        User me = r.login();
        JsonObject b = r.json();
        String name = J.text(b, "name");
        String phone = normalPhone(J.text(b, "phone"));
        int area = J.integer(b, "last_area_id", 0);
        String address = J.text(b, "address");
        if (name.isEmpty()) {
            throw ApiError.bad("请填写亲友真实姓名");
        }
        if (phone.isEmpty()) {
            throw ApiError.bad("请填写手机号码");
        }
        if (!phone.matches("1[0-9]{10}")) {
            throw ApiError.bad("请填写正确的手机号码");
        }
        if (r.state.area(area) == null) {
            throw ApiError.bad("请选择地区");
        }
        if (address.isEmpty()) {
            throw ApiError.bad("请填写详细地址");
        }
        if (phone.equals(me.phone)) {
            throw ApiError.bad("不能推荐自己开店");
        }
        int relation = J.integer(b, "relation", 0);
        if (relation != 0 && !r.state.relativeTitles.containsKey(relation)) {
            throw ApiError.bad("称谓不存在");
        }
        for (RelativeShop x : r.state.relativeShops) {
            if (x.user.equals(me.id) && x.phone.equals(phone)) {
                throw ApiError.conflict("您已推荐过这位亲友");
            }
        }
        RelativeShop x = new RelativeShop();
        x.id = r.state.nextInt("relative_shop");
        x.user = me.id;
        x.name = name;
        x.phone = phone;
        x.my_nickname = J.text(b, "my_nickname");
        x.relative_nickname = J.text(b, "relative_nickname");
        x.relation = relation;
        x.area = area;
        x.address = address;
        x.creation = r.state.now();
        r.state.relativeShops.add(x);
        return Api.ok(J.o("id", String.valueOf(x.id)), "提交成功");
    }

    /** GET contact/relative-shop?p= : my nominations, newest first (ShopAddListBean). */
    static Reply nominations(Req r) {
        User me = r.login();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (int i = r.state.relativeShops.size() - 1; i >= 0; i--) {
            RelativeShop x = r.state.relativeShops.get(i);
            if (x.user.equals(me.id)) {
                User u = r.state.userByPhone(x.phone);
                rows.add(J.o("id", String.valueOf(x.id), "relative_name", x.name,
                        "relative_id", u == null ? "" : u.id, "relative_phone", x.phone));
            }
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    /**
     * GET contact/relative-shop/{id}: one nomination (ShopOpenDeatilBean). relation is the
     * relative's title; my_title lists what I can be to them (the reverse titles).
     */
    static Reply nomination(Req r) {
        User me = r.login();
        int id = r.paramInt("id");
        RelativeShop x = null;
        for (RelativeShop y : r.state.relativeShops) {
            if (y.id == id && y.user.equals(me.id)) {
                x = y;
            }
        }
        if (x == null) {
            throw ApiError.notFound("记录不存在");
        }
        RelativeTitle t = r.state.relativeTitles.get(x.relation);
        StringBuilder mine = new StringBuilder();
        if (t != null) {
            for (Integer rev : t.reverse) {
                RelativeTitle rt = r.state.relativeTitles.get(rev);
                if (rt != null) {
                    mine.append(mine.length() > 0 ? "/" : "").append(rt.title);
                }
            }
        }
        return Api.ok(J.o("id", String.valueOf(x.id), "relative_name", x.name, "relative_phone", x.phone,
                "relative_nickname", x.relative_nickname, "relative_title", t == null ? "" : t.title,
                "my_nickname", x.my_nickname, "my_title", mine.toString(),
                "relation_id", x.relation == 0 ? "" : String.valueOf(x.relation),
                "address", x.address, "areas", MallApi.areaNames(r.state, x.area)));
    }
}
