// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.Model.Address;
import backend.Model.Area;
import backend.Model.BrandApplication;
import backend.Model.CartItem;
import backend.Model.Category;
import backend.Model.Invitation;
import backend.Model.Message;
import backend.Model.Moment;
import backend.Model.MomentMessage;
import backend.Model.News;
import backend.Model.Photo;
import backend.Model.Portal;
import backend.Model.PortalApplication;
import backend.Model.Product;
import backend.Model.Sms;
import backend.Model.SmsToken;
import backend.Model.Trade;
import backend.Model.User;
import backend.Model.Vendor;

/**
 * All the backend's data, in memory, seeded from seed.json. Handlers run one at a time (the router
 * holds this object's lock), so the collections need no further locking.
 */
final class State {
    /** seed.json as read, for sections that other areas of the backend read directly. */
    final JsonObject seed;

    final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Session token -> uid. */
    final Map<String, String> sessions = new HashMap<String, String>();
    final Map<String, SmsToken> smsTokens = new HashMap<String, SmsToken>();
    /** Every text the SMS gateway would have sent, oldest first. */
    final List<Sms> outbox = new ArrayList<Sms>();

    final Map<Integer, Area> areas = new LinkedHashMap<Integer, Area>();
    final Map<Integer, Portal> portals = new LinkedHashMap<Integer, Portal>();
    final List<News> news = new ArrayList<News>();
    final List<Moment> moments = new ArrayList<Moment>();
    final List<MomentMessage> momentMessages = new ArrayList<MomentMessage>();
    final List<Invitation> invitations = new ArrayList<Invitation>();
    final List<PortalApplication> portalApplications = new ArrayList<PortalApplication>();
    final List<BrandApplication> brandApplications = new ArrayList<BrandApplication>();
    final List<Message> messages = new ArrayList<Message>();

    final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    final Map<Integer, Vendor> vendors = new LinkedHashMap<Integer, Vendor>();
    final Map<Integer, Product> products = new LinkedHashMap<Integer, Product>();
    final List<CartItem> cart = new ArrayList<CartItem>();
    final List<Address> addresses = new ArrayList<Address>();
    final Map<Integer, Trade> trades = new LinkedHashMap<Integer, Trade>();
    /** Member-API shops and their (mall) products, shared by the mall and friends/charity areas. */
    final Map<Integer, Model.Shop> shops = new LinkedHashMap<Integer, Model.Shop>();
    final Map<Integer, Model.MallProduct> mallProducts = new LinkedHashMap<Integer, Model.MallProduct>();
    /** Favourite products and followed shops, the member cart and member orders (MallApi). */
    final List<Model.Favorite> favorites = new ArrayList<Model.Favorite>();
    final List<Model.MallCartItem> mallCart = new ArrayList<Model.MallCartItem>();
    final Map<Long, Model.MallTrade> mallTrades = new LinkedHashMap<Long, Model.MallTrade>();

    /** Friends, relatives and help (ContactApi, HelpApi); donations (CharityApi); insurance (InsuranceApi); read by ContactApi.load. */
    final List<Model.Friendship> friendships = new ArrayList<Model.Friendship>();
    final List<Model.FriendRequest> friendRequests = new ArrayList<Model.FriendRequest>();
    final List<Model.PhoneBookEntry> phoneBooks = new ArrayList<Model.PhoneBookEntry>();
    final List<Model.Relative> relatives = new ArrayList<Model.Relative>();
    final Map<Integer, Model.RelativeTitle> relativeTitles = new LinkedHashMap<Integer, Model.RelativeTitle>();
    final List<Model.RelativeShop> relativeShops = new ArrayList<Model.RelativeShop>();
    final List<Model.Contribution> contributions = new ArrayList<Model.Contribution>();
    final List<Model.ContactInvitation> contactInvitations = new ArrayList<Model.ContactInvitation>();
    final List<Model.Donation> donations = new ArrayList<Model.Donation>();
    final List<Model.ShopMark> shopBlacklist = new ArrayList<Model.ShopMark>();
    final Map<Integer, Model.InsuranceProduct> insuranceProducts = new LinkedHashMap<Integer, Model.InsuranceProduct>();
    final Map<Integer, Model.FamilyMember> familyMembers = new LinkedHashMap<Integer, Model.FamilyMember>();
    final Map<Integer, Model.InsuranceOrder> insuranceOrders = new LinkedHashMap<Integer, Model.InsuranceOrder>();

    /** Stored images by key; served at /img/{key}. */
    final Map<String, Photo> photos = new HashMap<String, Photo>();

    final Random random = new SecureRandom();
    private final Map<String, Long> seq = new HashMap<String, Long>();

    State(JsonObject seed) {
        this.seed = seed;
        for (User u : read("users", new TypeToken<List<User>>() { }.getType(), User.class)) {
            if (u.devices == null) {
                u.devices = new ArrayList<String>();
            }
            users.put(u.id, u);
            bump("user", J.toLong(u.id, 0));
        }
        for (Area a : read("areas", new TypeToken<List<Area>>() { }.getType(), Area.class)) {
            areas.put(a.id, a);
        }
        for (Portal p : read("portals", new TypeToken<List<Portal>>() { }.getType(), Portal.class)) {
            portals.put(p.id, p);
            bump("portal", p.id);
        }
        for (News n : read("news", new TypeToken<List<News>>() { }.getType(), News.class)) {
            news.add(n);
            bump("news", n.id);
        }
        for (Moment m : read("moments", new TypeToken<List<Moment>>() { }.getType(), Moment.class)) {
            moments.add(m);
            bump("moment", J.toLong(m.id, 0));
            for (Model.Comment c : m.comments) {
                bump("comment", J.toLong(c.id, 0));
            }
        }
        for (MomentMessage mm : read("moment_messages", new TypeToken<List<MomentMessage>>() { }.getType(), MomentMessage.class)) {
            momentMessages.add(mm);
            bump("moment_message", J.toLong(mm.id, 0));
        }
        for (Invitation i : read("invitations", new TypeToken<List<Invitation>>() { }.getType(), Invitation.class)) {
            invitations.add(i);
            bump("invitation", i.id);
        }
        for (Message m : read("messages", new TypeToken<List<Message>>() { }.getType(), Message.class)) {
            messages.add(m);
            bump("message", m.id);
        }
        for (Category c : read("categories", new TypeToken<List<Category>>() { }.getType(), Category.class)) {
            categories.put(c.id, c);
        }
        for (Vendor v : read("vendors", new TypeToken<List<Vendor>>() { }.getType(), Vendor.class)) {
            vendors.put(v.id, v);
        }
        for (Product p : read("products", new TypeToken<List<Product>>() { }.getType(), Product.class)) {
            products.put(p.sku, p);
        }
        for (CartItem c : read("cart", new TypeToken<List<CartItem>>() { }.getType(), CartItem.class)) {
            cart.add(c);
            bump("cart", J.toLong(c.id, 0));
        }
        for (Address a : read("addresses", new TypeToken<List<Address>>() { }.getType(), Address.class)) {
            addresses.add(a);
            bump("address", J.toLong(a.id, 0));
        }
        for (Trade t : read("trades", new TypeToken<List<Trade>>() { }.getType(), Trade.class)) {
            trades.put(t.id, t);
            bump("trade", t.id);
        }
        for (Model.Shop sh : read("shops", new TypeToken<List<Model.Shop>>() { }.getType(), Model.Shop.class)) {
            shops.put(sh.id, sh);
            bump("shop", sh.id);
        }
        for (Model.MallProduct mp : read("mall_products", new TypeToken<List<Model.MallProduct>>() { }.getType(), Model.MallProduct.class)) {
            if (mp.posters == null) {
                mp.posters = new ArrayList<String>();
            }
            mallProducts.put(mp.id, mp);
            bump("mall_product", mp.id);
        }
        for (Model.Favorite f : read("favorites", new TypeToken<List<Model.Favorite>>() { }.getType(), Model.Favorite.class)) {
            favorites.add(f);
        }
        for (Model.MallCartItem c : read("mall_cart", new TypeToken<List<Model.MallCartItem>>() { }.getType(), Model.MallCartItem.class)) {
            mallCart.add(c);
            bump("mall_cart", c.id);
        }
        for (Model.MallTrade t : read("mall_trades", new TypeToken<List<Model.MallTrade>>() { }.getType(), Model.MallTrade.class)) {
            for (Model.MallTradeLine l : t.lines) {
                if (l.photos == null) {
                    l.photos = new ArrayList<String>();
                }
            }
            mallTrades.put(t.id, t);
            bump("mall_trade", t.id);
        }
        // friends, relatives, help, donations and insurance
        ContactApi.load(this);
    }

    <T> List<T> read(String key, Type type, Class<T> cls) {
        JsonElement e = seed.get(key);
        if (e == null || !e.isJsonArray()) {
            return Collections.emptyList();
        }
        List<T> list = J.GSON.fromJson(e, type);
        return list == null ? Collections.<T>emptyList() : list;
    }

    /** A seed section kept as JSON (for areas of the API that read it directly); empty if absent. */
    JsonArray seedArray(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    void bump(String kind, long id) {
        Long cur = seq.get(kind);
        if (cur == null || cur < id) {
            seq.put(kind, id);
        }
    }

    /** Next id of a kind: one above the largest seeded or issued so far (the first is 1). */
    long next(String kind) {
        Long cur = seq.get(kind);
        long n = (cur == null ? 0 : cur) + 1;
        seq.put(kind, n);
        return n;
    }

    int nextInt(String kind) {
        return (int) next(kind);
    }

    long now() {
        return System.currentTimeMillis();
    }

    String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // ---- lookups shared by the areas of the API ----

    User user(String id) {
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.trim().equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The portal the user is a member of, or null. */
    Portal portalOf(String uid) {
        if (uid == null) {
            return null;
        }
        for (Portal p : portals.values()) {
            if (p.members.contains(uid)) {
                return p;
            }
        }
        return null;
    }

    Area area(int id) {
        return areas.get(id);
    }

    /** The area and its ancestors, top level first; empty for an unknown id. */
    List<Area> path(int id) {
        List<Area> list = new ArrayList<Area>();
        Area a = areas.get(id);
        int guard = 0;
        while (a != null && guard++ < 10) {
            list.add(0, a);
            a = areas.get(a.parent);
        }
        return list;
    }

    List<Area> children(int parent) {
        List<Area> list = new ArrayList<Area>();
        for (Area a : areas.values()) {
            if (a.parent == parent) {
                list.add(a);
            }
        }
        return list;
    }

    Moment moment(String id) {
        for (Moment m : moments) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Adds a member message (the message centre of the member API). */
    Message addMessage(String uid, int category, int to, String title, String content, Map<String, String> extras) {
        Message m = new Message();
        m.id = nextInt("message");
        m.user = uid;
        m.category = category;
        m.to = to;
        m.title = title;
        m.content = content;
        m.time = now();
        if (extras != null) {
            m.extras.putAll(extras);
        }
        messages.add(m);
        return m;
    }

    /** Hands a text to the stand-in SMS gateway: kept in the outbox and printed on the console. */
    Sms sendSms(String phone, String code, String token, String text) {
        Sms s = new Sms();
        s.phone = phone;
        s.code = code;
        s.token = token;
        s.text = text;
        s.sent = now();
        outbox.add(s);
        System.out.println("[SMS -> " + phone + "] " + text);
        return s;
    }

    /** The latest text sent to a phone, or null. */
    Sms lastSms(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).phone.equals(phone)) {
                return outbox.get(i);
            }
        }
        return null;
    }
}
