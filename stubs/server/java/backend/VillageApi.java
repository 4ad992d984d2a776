// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Model.Area;
import backend.Model.Comment;
import backend.Model.Invitation;
import backend.Model.Like;
import backend.Model.Message;
import backend.Model.Moment;
import backend.Model.MomentMessage;
import backend.Model.News;
import backend.Model.Portal;
import backend.Model.PortalApplication;
import backend.Model.User;

/**
 * Village API, the village portals ("landmark"): headlines and news, the area tree, portal lookup
 * and applications, membership and invitations, and the moments feed with comments, likes and the
 * "about me" notices. A user belongs to at most one village; reading is open to everyone, writing
 * needs a login, and posting or commenting needs membership of the village.
 */
final class VillageApi {
    static final int PAGE = 10;

    private VillageApi() {
    }

    static void register(Router r, State s) {
        String v = "/village/landmark/";
        r.get(v + "news/glance", VillageApi::newsGlance);
        r.get(v + "news", VillageApi::newsList);
        r.get(v + "news/{id}", VillageApi::newsOne);
        r.get(v + "area", VillageApi::area);
        r.get(v + "portal/match", VillageApi::match);
        r.post(v + "portal/application", VillageApi::applyPortal);
        r.get(v + "portal/mine", VillageApi::mine);
        r.get(v + "portal/glance", VillageApi::glance);
        r.post(v + "member/application", VillageApi::join);
        r.post(v + "member/quit", VillageApi::quit);
        r.get(v + "member", VillageApi::members);
        r.post(v + "member/invitation", VillageApi::invite);
        r.put(v + "member/invitation", VillageApi::answerInvitation);
        r.get(v + "moment", VillageApi::feed);
        r.post(v + "moment", VillageApi::post);
        r.get(v + "moment/mine", VillageApi::myMoments);
        r.get(v + "moment/message", VillageApi::notices);
        r.get(v + "moment/message/new", VillageApi::newNotices);
        r.post(v + "moment/message/read", VillageApi::readNotices);
        r.get(v + "moment/{id}", VillageApi::momentOne);
        r.delete(v + "moment/{id}", VillageApi::deleteMoment);
        r.post(v + "moment/{id}/comment", VillageApi::comment);
        r.get(v + "moment/{id}/liker", VillageApi::likers);
        r.post(v + "moment/{id}/liker", VillageApi::like);
        r.delete(v + "moment/{id}/liker", VillageApi::unlike);
    }

    // ---- views ----

    static JsonObject userView(Req r, String uid) {
        User u = r.state.user(uid);
        if (u == null) {
            return J.o("id", uid, "name", "", "avatar", "");
        }
        return J.o("avatar", r.url(u.avatar), "id", u.id, "name", u.name);
    }

    static JsonArray urls(Req r, List<String> paths) {
        JsonArray a = new JsonArray();
        for (String p : paths) {
            a.add(r.url(p));
        }
        return a;
    }

    static String ownerName(State s, Portal p) {
        User o = s.user(p.owner);
        return o != null ? o.name : p.owner_name;
    }

    static String ownerAvatar(State s, Portal p) {
        User o = s.user(p.owner);
        return o != null ? o.avatar : p.owner_avatar;
    }

    static int momentCount(State s, int portal) {
        int n = 0;
        for (Moment m : s.moments) {
            if (m.portal == portal) {
                n++;
            }
        }
        return n;
    }

    static JsonObject portalView(Req r, Portal p, User viewer) {
        return J.o("id", p.id, "name", p.name,
                "owner", ownerName(r.state, p), "avatar", r.url(ownerAvatar(r.state, p)),
                "logo", r.url(p.logo), "banner", r.url(p.banner),
                "members", p.members.size(), "moments", momentCount(r.state, p.id),
                "rating", p.rating, "rating_trend", p.rating_trend,
                "signboards", urls(r, p.signboards),
                "open", p.open,
                "member", viewer != null && p.members.contains(viewer.id));
    }

    static JsonObject momentView(Req r, Moment m, User viewer) {
        boolean liked = false;
        JsonArray likers = new JsonArray();
        List<Like> likes = new ArrayList<Like>(m.likes);
        Collections.sort(likes, new Comparator<Like>() {
            @Override
            public int compare(Like a, Like b) {
                return Long.compare(b.creation, a.creation);
            }
        });
        for (Like l : likes) {
            if (viewer != null && l.user.equals(viewer.id)) {
                liked = true;
            }
            likers.add(J.o("creation", l.creation, "user", userView(r, l.user)));
        }
        return J.o("id", m.id, "content", m.content, "creation", m.creation,
                "liked", liked, "liker_num", m.likes.size(),
                "user", userView(r, m.user), "photos", urls(r, m.photos),
                "comments", commentsView(r, m), "likers", likers);
    }

    /** Comments in threads: each top-level comment (its floor) followed by the replies in it. */
    static JsonArray commentsView(Req r, Moment m) {
        Map<String, Comment> byId = new HashMap<String, Comment>();
        for (Comment c : m.comments) {
            byId.put(c.id, c);
        }
        Map<String, List<Comment>> threads = new LinkedHashMap<String, List<Comment>>();
        for (Comment c : m.comments) {
            String root = root(byId, c);
            List<Comment> t = threads.get(root);
            if (t == null) {
                t = new ArrayList<Comment>();
                threads.put(root, t);
            }
            t.add(c);
        }
        JsonArray out = new JsonArray();
        int floor = 0;
        for (Map.Entry<String, List<Comment>> t : threads.entrySet()) {
            floor++;
            for (Comment c : t.getValue()) {
                User author = r.state.user(c.user);
                JsonObject o = J.o("id", c.id, "content", c.content, "creation", c.creation,
                        "floor", floor, "group", t.getKey(),
                        "user", J.o("id", c.user, "name", author == null ? "" : author.name));
                Comment answered = c.replied == null ? null : byId.get(c.replied);
                if (answered != null) {
                    User to = r.state.user(answered.user);
                    o.add("replied", J.o("id", answered.user, "name", to == null ? "" : to.name));
                }
                out.add(o);
            }
        }
        return out;
    }

    private static String root(Map<String, Comment> byId, Comment c) {
        Comment cur = c;
        int guard = 0;
        while (cur.replied != null && byId.containsKey(cur.replied) && guard++ < 100) {
            cur = byId.get(cur.replied);
        }
        return cur.id;
    }

    static JsonObject noticeView(Req r, MomentMessage mm) {
        Moment m = r.state.moment(mm.moment);
        return J.o("id", mm.id, "moment_id", mm.moment, "type", mm.type, "content", mm.content,
                "creation", mm.creation, "photos", m == null ? new JsonArray() : urls(r, m.photos),
                "user", userView(r, mm.actor));
    }

    static Portal portal(Req r, int id) {
        Portal p = r.state.portals.get(id);
        if (p == null) {
            throw ApiError.notFound("该村门户不存在");
        }
        return p;
    }

    static Moment moment(Req r) {
        Moment m = r.state.moment(r.param("id"));
        if (m == null) {
            throw ApiError.notFound("动态不存在或已删除");
        }
        return m;
    }

    // ---- news ----

    static List<News> newsOf(State s, boolean portalNews, int portal, boolean publicNews) {
        List<News> list = new ArrayList<News>();
        for (News n : s.news) {
            if ((portalNews && n.portal == portal) || (publicNews && n.portal == 0)) {
                list.add(n);
            }
        }
        Collections.sort(list, new Comparator<News>() {
            @Override
            public int compare(News a, News b) {
                return Long.compare(b.creation, a.creation);
            }
        });
        return list;
    }

    /** Headlines: a village's news (portal_id), plus the public ones with public=1 or without a village. */
    static Reply newsGlance(Req r) {
        int portal = r.qInt("portal_id", 0);
        boolean withPublic = portal <= 0 || "1".equals(r.q("public"));
        JsonArray a = new JsonArray();
        for (News n : newsOf(r.state, portal > 0, portal, withPublic)) {
            if (a.size() >= PAGE) {
                break;
            }
            a.add(J.o("id", n.id, "title", n.title, "creation", n.creation));
        }
        return Api.ok(a);
    }

    /** Chronicle of one village (portal_id), or the public news without one; paged {page,limit,rows}. */
    static Reply newsList(Req r) {
        int portal = r.qInt("portal_id", 0);
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (News n : newsOf(r.state, portal > 0, portal, portal <= 0)) {
            items.add(J.o("id", n.id, "title", n.title, "creation", n.creation));
        }
        return Api.rows(items, r.qInt("page", 1), r.qInt("limit", PAGE));
    }

    static Reply newsOne(Req r) {
        int id = r.paramInt("id");
        for (News n : r.state.news) {
            if (n.id == id) {
                return Api.ok(J.o("id", n.id, "title", n.title, "creation", n.creation, "content", n.content,
                        "portal_id", n.portal));
            }
        }
        throw ApiError.notFound("资讯不存在");
    }

    // ---- areas and portals ----

    /** Bits the app reads from "flags": 128 marks a village (the last level). */
    static int flags(Area a) {
        switch (a.level) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 32;
            default:
                return 128;
        }
    }

    static Reply area(Req r) {
        int parent = r.qInt("parent", 0);
        if (parent != 0 && r.state.area(parent) == null) {
            throw ApiError.notFound("地区不存在");
        }
        JsonArray a = new JsonArray();
        for (Area x : r.state.children(parent)) {
            a.add(J.o("id", x.id, "name", x.name, "flags", flags(x)));
        }
        return Api.ok(a);
    }

    static Portal portalAt(State s, int area) {
        for (Portal p : s.portals.values()) {
            if (p.area == area) {
                return p;
            }
        }
        return null;
    }

    /** Is there a portal for this area; open means certified as a village brand. */
    static Reply match(Req r) {
        int areaId = r.qInt("area", 0);
        Area area = r.state.area(areaId);
        if (area == null) {
            throw ApiError.notFound("地区不存在");
        }
        User viewer = r.user();
        Portal p = portalAt(r.state, areaId);
        if (p == null) {
            return Api.ok(J.o("id", 0, "name", area.name, "open", false, "member", false, "logo", ""));
        }
        return Api.ok(J.o("id", p.id, "name", p.name, "open", p.open,
                "member", viewer != null && p.members.contains(viewer.id), "logo", r.url(p.logo)));
    }

    static Reply applyPortal(Req r) {
        JsonObject b = r.json();
        int areaId = J.integer(b, "area", 0);
        Area area = r.state.area(areaId);
        if (area == null) {
            throw ApiError.bad("请选择地区");
        }
        String phone = J.text(b, "phone");
        String name = J.text(b, "name");
        String village = J.text(b, "village");
        AccountApi.checkPhone(phone);
        if (name.isEmpty()) {
            throw ApiError.bad("姓名不能为空");
        }
        if (village.isEmpty() && portalAt(r.state, areaId) != null) {
            throw ApiError.conflict("该村已开通门户");
        }
        for (PortalApplication a : r.state.portalApplications) {
            if (a.area == areaId && a.village.equalsIgnoreCase(village)) {
                throw ApiError.conflict("该村的申请已提交，请耐心等待审核");
            }
        }
        PortalApplication a = new PortalApplication();
        a.id = r.state.nextInt("portal_application");
        a.area = areaId;
        a.village = village;
        a.name = name;
        a.phone = phone;
        User u = r.user();
        a.user = u == null ? null : u.id;
        a.creation = r.state.now();
        r.state.portalApplications.add(a);
        return Api.ok(J.o("id", a.id), "申请已提交");
    }

    static Reply mine(Req r) {
        User u = r.login();
        Portal p = r.state.portalOf(u.id);
        if (p == null) {
            throw new ApiError(404, 404, "您还未加入村子");
        }
        return Api.ok(portalView(r, p, u));
    }

    static Reply glance(Req r) {
        Portal p = portal(r, r.qInt("portal_id", 0));
        return Api.ok(portalView(r, p, r.user()));
    }

    // ---- membership ----

    static void addMember(State s, User u, Portal p) {
        Portal current = s.portalOf(u.id);
        if (current == p) {
            return;
        }
        if (current != null) {
            throw ApiError.conflict("您已是" + current.name + "的成员，请先退出原村");
        }
        p.members.add(u.id);
    }

    static Reply join(Req r) {
        User u = r.login();
        Portal p = portal(r, J.integer(r.json(), "portal_id", 0));
        addMember(r.state, u, p);
        return Api.ok(portalView(r, p, u), "申请成功");
    }

    static Reply quit(Req r) {
        User u = r.login();
        Portal p = r.state.portalOf(u.id);
        if (p == null) {
            throw ApiError.conflict("您还未加入村子");
        }
        if (u.id.equals(p.owner)) {
            throw ApiError.forbidden("村门户创建者不能退出");
        }
        p.members.remove(u.id);
        return Api.ok(null, "退出成功");
    }

    /** Directory of a village (portal_id; without it, the caller's own village), searchable by name. */
    static Reply members(Req r) {
        int id = r.qInt("portal_id", 0);
        Portal p;
        if (id > 0) {
            p = portal(r, id);
        } else {
            User u = r.user();
            p = u == null ? null : r.state.portalOf(u.id);
            if (p == null) {
                throw ApiError.bad("请先选择村子");
            }
        }
        String nickname = r.q("nickname");
        List<String> order = new ArrayList<String>();
        if (p.owner != null && p.members.contains(p.owner)) {
            order.add(p.owner);
        }
        for (String uid : p.members) {
            if (!order.contains(uid)) {
                order.add(uid);
            }
        }
        List<JsonElement> items = new ArrayList<JsonElement>();
        for (String uid : order) {
            User u = r.state.user(uid);
            if (u == null || (!nickname.isEmpty() && !u.name.contains(nickname))) {
                continue;
            }
            Moment latest = null;
            for (Moment m : r.state.moments) {
                if (m.portal == p.id && m.user.equals(uid) && (latest == null || m.creation > latest.creation)) {
                    latest = m;
                }
            }
            items.add(J.o("uid", u.id, "name", u.name, "avatar", r.url(u.avatar),
                    "latest", latest == null ? null : latest.content));
        }
        return Api.rows(items, r.qInt("page", 1), r.qInt("limit", PAGE));
    }

    static Reply invite(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        Portal p = portal(r, J.integer(b, "portal_id", 0));
        if (!p.members.contains(u.id)) {
            throw ApiError.forbidden("您不是该村成员，不能邀请");
        }
        String phone = J.text(b, "phone");
        if (phone.isEmpty()) {
            throw ApiError.bad("请输入手机号码");
        }
        AccountApi.checkPhone(phone);
        User invitee = r.state.userByPhone(phone);
        if (invitee != null && p.members.contains(invitee.id)) {
            throw ApiError.conflict("该用户已是本村成员");
        }
        Invitation inv = new Invitation();
        inv.id = r.state.nextInt("invitation");
        inv.portal = p.id;
        inv.inviter = u.id;
        inv.phone = phone;
        inv.creation = r.state.now();
        r.state.invitations.add(inv);
        if (invitee != null) {
            deliver(r.state, inv, invitee);
        } else {
            r.state.sendSms(phone, null, null, u.name + "邀请您加入" + p.name + "，注册后即可在消息中接受邀请。");
        }
        return Api.ok(J.o("id", inv.id), "邀请已发送");
    }

    /** The invitation as a message (category 8; tapping it offers to join). */
    static void deliver(State s, Invitation inv, User invitee) {
        Portal p = s.portals.get(inv.portal);
        User inviter = s.user(inv.inviter);
        Map<String, String> extras = new LinkedHashMap<String, String>();
        extras.put("id", String.valueOf(inv.id));
        extras.put("portal", String.valueOf(inv.portal));
        s.addMessage(invitee.id, 8, 0, "村群邀请",
                (inviter == null ? "村民" : inviter.name) + "邀请您加入" + (p == null ? "村子" : p.name), extras);
    }

    /** Invitations sent to a phone before it had an account reach the new account's messages. */
    static void deliverPending(State s, User u) {
        for (Invitation inv : s.invitations) {
            if (inv.status == 0 && inv.phone.equals(u.phone)) {
                deliver(s, inv, u);
            }
        }
    }

    static Reply answerInvitation(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        int id = J.integer(b, "id", 0);
        Invitation inv = null;
        for (Invitation x : r.state.invitations) {
            if (x.id == id) {
                inv = x;
            }
        }
        if (inv == null) {
            throw ApiError.notFound("邀请不存在");
        }
        if (!inv.phone.equals(u.phone)) {
            throw ApiError.forbidden("这不是发给您的邀请");
        }
        if (inv.status != 0) {
            throw ApiError.conflict("该邀请已处理");
        }
        boolean accepted = J.bool(b, "accepted", false);
        if (accepted) {
            addMember(r.state, u, portal(r, inv.portal));
            inv.status = 1;
        } else {
            inv.status = 2;
        }
        for (Message m : r.state.messages) {
            if (m.user.equals(u.id) && m.category == 8 && String.valueOf(inv.id).equals(m.extras.get("id"))) {
                m.read = true;
            }
        }
        return Api.ok(null, accepted ? "加入成功" : "已拒绝");
    }

    // ---- moments ----

    static long num(String id) {
        return J.toLong(id, 0);
    }

    static void sortNewest(List<Moment> list) {
        Collections.sort(list, new Comparator<Moment>() {
            @Override
            public int compare(Moment a, Moment b) {
                return Long.compare(num(b.id), num(a.id));
            }
        });
    }

    /** A village's moments, newest first, ten at a time: last = id of the last one already shown. */
    static Reply feed(Req r) {
        Portal p = portal(r, r.qInt("portal_id", 0));
        String last = r.q("last");
        long lastId = last.isEmpty() ? Long.MAX_VALUE : J.toLong(last, Long.MAX_VALUE);
        List<Moment> list = new ArrayList<Moment>();
        for (Moment m : r.state.moments) {
            if (m.portal == p.id && num(m.id) < lastId) {
                list.add(m);
            }
        }
        sortNewest(list);
        User viewer = r.user();
        JsonArray a = new JsonArray();
        for (Moment m : list) {
            if (a.size() >= PAGE) {
                break;
            }
            a.add(momentView(r, m, viewer));
        }
        return Api.ok(a);
    }

    static Reply momentOne(Req r) {
        return Api.ok(momentView(r, moment(r), r.user()));
    }

    static Reply post(Req r) {
        User u = r.login();
        Portal p = r.state.portalOf(u.id);
        if (p == null) {
            throw ApiError.forbidden("您还未加入村子，请先加入一个村子");
        }
        JsonObject b = r.json();
        String content = J.text(b, "content");
        if (content.isEmpty()) {
            throw ApiError.bad("请输入动态内容");
        }
        List<String> photos = new ArrayList<String>();
        for (JsonElement e : J.array(b, "photos")) {
            if (e != null && !e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                photos.add(e.getAsString().trim());
            }
        }
        if (photos.size() > 9) {
            throw ApiError.bad("最多上传9张图片");
        }
        Moment m = new Moment();
        m.id = String.valueOf(r.state.next("moment"));
        m.portal = p.id;
        m.user = u.id;
        m.content = content;
        m.creation = r.state.now();
        m.photos = photos;
        r.state.moments.add(m);
        return Api.ok(J.o("id", m.id), "发布成功");
    }

    static Reply myMoments(Req r) {
        User u = r.login();
        int portal = r.qInt("portal_id", 0);
        List<Moment> list = new ArrayList<Moment>();
        for (Moment m : r.state.moments) {
            if (m.user.equals(u.id) && (portal <= 0 || m.portal == portal)) {
                list.add(m);
            }
        }
        sortNewest(list);
        JsonArray a = new JsonArray();
        for (Moment m : list) {
            a.add(momentView(r, m, u));
        }
        return Api.ok(a);
    }

    static Reply deleteMoment(Req r) {
        User u = r.login();
        Moment m = moment(r);
        if (!m.user.equals(u.id)) {
            throw ApiError.forbidden("只能删除自己的动态");
        }
        r.state.moments.remove(m);
        for (Iterator<MomentMessage> it = r.state.momentMessages.iterator(); it.hasNext(); ) {
            if (it.next().moment.equals(m.id)) {
                it.remove();
            }
        }
        return Api.ok(null, "删除成功");
    }

    static void notify(State s, String to, User actor, Moment m, int type, String content) {
        if (to == null || to.equals(actor.id)) {
            return;
        }
        MomentMessage mm = new MomentMessage();
        mm.id = String.valueOf(s.next("moment_message"));
        mm.user = to;
        mm.actor = actor.id;
        mm.moment = m.id;
        mm.portal = m.portal;
        mm.type = type;
        mm.content = content;
        mm.creation = s.now();
        s.momentMessages.add(mm);
    }

    static Reply comment(Req r) {
        User u = r.login();
        Moment m = moment(r);
        Portal p = r.state.portals.get(m.portal);
        if (p == null || !p.members.contains(u.id)) {
            throw ApiError.forbidden("非本村成员不能评论");
        }
        JsonObject b = r.json();
        String content = J.text(b, "content");
        if (content.isEmpty()) {
            throw ApiError.bad("请输入评论内容");
        }
        String repliedId = J.text(b, "replied_id");
        Comment answered = null;
        if (!repliedId.isEmpty()) {
            for (Comment c : m.comments) {
                if (c.id.equals(repliedId)) {
                    answered = c;
                }
            }
            if (answered == null) {
                throw ApiError.notFound("回复的评论不存在");
            }
        }
        Comment c = new Comment();
        c.id = String.valueOf(r.state.next("comment"));
        c.user = u.id;
        c.content = content;
        c.creation = r.state.now();
        c.replied = answered == null ? null : answered.id;
        m.comments.add(c);
        notify(r.state, m.user, u, m, 2, content);
        if (answered != null && !answered.user.equals(m.user)) {
            notify(r.state, answered.user, u, m, 2, content);
        }
        return Api.ok(J.o("id", c.id), "评论成功");
    }

    static Reply likers(Req r) {
        Moment m = moment(r);
        return Api.ok(momentView(r, m, null).get("likers"));
    }

    static Reply like(Req r) {
        User u = r.login();
        Moment m = moment(r);
        for (Like l : m.likes) {
            if (l.user.equals(u.id)) {
                throw ApiError.conflict("您已经赞过了");
            }
        }
        Like l = new Like();
        l.user = u.id;
        l.creation = r.state.now();
        m.likes.add(l);
        notify(r.state, m.user, u, m, 1, "");
        return Api.ok(J.o("liker_num", m.likes.size()), "点赞成功");
    }

    static Reply unlike(Req r) {
        User u = r.login();
        Moment m = moment(r);
        for (Iterator<Like> it = m.likes.iterator(); it.hasNext(); ) {
            if (it.next().user.equals(u.id)) {
                it.remove();
                return Api.ok(J.o("liker_num", m.likes.size()), "已取消点赞");
            }
        }
        throw ApiError.conflict("您还没有点赞");
    }

    // ---- "about me" notices ----

    static List<MomentMessage> noticesOf(State s, User u, int portal, boolean unreadOnly) {
        List<MomentMessage> list = new ArrayList<MomentMessage>();
        for (MomentMessage mm : s.momentMessages) {
            if (mm.user.equals(u.id) && (portal <= 0 || mm.portal == portal) && (!unreadOnly || !mm.read)) {
                list.add(mm);
            }
        }
        Collections.sort(list, new Comparator<MomentMessage>() {
            @Override
            public int compare(MomentMessage a, MomentMessage b) {
                return Long.compare(num(b.id), num(a.id));
            }
        });
        return list;
    }

    /** Likes and comments on my moments, newest first; status=1 gives the unread ones only. */
    static Reply notices(Req r) {
        User u = r.login();
        JsonArray a = new JsonArray();
        for (MomentMessage mm : noticesOf(r.state, u, r.qInt("portal_id", 0), "1".equals(r.q("status")))) {
            a.add(noticeView(r, mm));
        }
        return Api.ok(a);
    }

    static Reply newNotices(Req r) {
        User u = r.login();
        return Api.ok(noticesOf(r.state, u, r.qInt("portal_id", 0), true).size());
    }

    /** Marks notices read: up to {"latest": id} when given, else all of them. */
    static Reply readNotices(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        long latest = J.has(b, "latest") ? J.toLong(J.str(b, "latest"), Long.MAX_VALUE) : Long.MAX_VALUE;
        int n = 0;
        for (MomentMessage mm : r.state.momentMessages) {
            if (mm.user.equals(u.id) && !mm.read && num(mm.id) <= latest) {
                mm.read = true;
                n++;
            }
        }
        return Api.ok(n);
    }
}
