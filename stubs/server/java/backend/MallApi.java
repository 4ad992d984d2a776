// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.Model.Address;
import backend.Model.Area;
import backend.Model.Favorite;
import backend.Model.MallCartItem;
import backend.Model.MallProduct;
import backend.Model.MallTrade;
import backend.Model.MallTradeLine;
import backend.Model.ReviewedLine;
import backend.Model.Shop;
import backend.Model.User;

/**
 * Member API, the mall: product search (keyword, category, sort, paging), product detail with its
 * specs and reviews, the member cart, buying now and ordering (one order per shop), my orders by
 * status with cancel / confirm receipt / after-sales, reviews, favourite products and followed
 * shops, a shop's home and goods.
 * <p>
 * Prices go out as price_tags: type 1 the sales price, type 3 the struck-through market price.
 * Order status: 1 to pay, 2 paid, 3 shipped, 5 received, 6 closed (reviewed), 7 cancelled. The
 * list filter 3 covers 3 and 4, 6 covers 5 and 6. Stock is held from ordering until a cancel.
 * Nothing here makes an order paid: the cashier is a billing stand-in.
 */
final class MallApi {
    static final int CAPACITY = 10;
    static final String PRODUCT = "product";
    static final String SHOP = "shop";

    /** Order actions of trade/do and the attribute bits of a listed order. */
    static final int ACTION_CANCEL = 2;
    static final int ACTION_RECEIVED = 3;
    static final int ACTION_AFTERSALE = 4;
    static final int ATTR_CANCEL = 1;
    static final int ATTR_PAY = 2;
    static final int ATTR_RECEIVE = 4;
    static final int ATTR_REVIEW = 8;
    static final int ATTR_REVIEWED = 32;
    static final int ATTR_AFTERSALE = 128;

    private MallApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/product", MallApi::search);
        r.get("/member/product/{id}", MallApi::product);
        r.get("/member/product/{id}/comment", MallApi::comments);
        r.get("/member/product/{id}/comment/statistics", MallApi::commentStatistics);
        r.post("/member/cart", MallApi::addToCart);
        r.post("/member/cart/express", MallApi::express);
        r.get("/member/address/default", AddressApi::defaultAddress);
        r.post("/member/trade/express", MallApi::tradeExpress);
        r.post("/member/trade", MallApi::tradeFromCart);
        r.get("/member/trade", MallApi::trades);
        r.post("/member/trade/do", MallApi::tradeDo);
        r.get("/member/trade/{id}/comment", MallApi::review);
        r.post("/member/trade/comment", MallApi::writeReview);
        r.get("/member/favorite/product", MallApi::favoriteProducts);
        r.post("/member/favorite/product", MallApi::addFavoriteProducts);
        r.post("/member/favorite/product/remove", MallApi::removeFavoriteProducts);
        r.post("/member/favorite/product/remove/multi", MallApi::removeFavoriteProductsMulti);
        r.get("/member/favorite/shop", MallApi::followedShops);
        r.post("/member/favorite/shop", MallApi::followShops);
        r.post("/member/favorite/shop/remove", MallApi::unfollowShops);
        r.post("/member/favorite/shop/remove/multi", MallApi::unfollowShopsMulti);
        r.get("/member/shop/{id}", MallApi::shop);
        r.get("/member/shop/{id}/product", MallApi::shopProducts);
        r.put("/member/contact/relative", MallApi::changeForms);
    }

    // ---- shared helpers ----

    /** "yyyy-MM-dd HH:mm:ss" in this machine's time zone (the app parses it in the device's). */
    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    /** Page number p (the app sends 0 for the first page at times). */
    static int page(Req r) {
        return Math.max(1, r.qInt("p", 1));
    }

    static MallProduct product(State s, int id) {
        MallProduct p = s.mallProducts.get(id);
        if (p == null) {
            throw ApiError.notFound("商品不存在");
        }
        return p;
    }

    static MallProduct product(State s, String id) {
        return product(s, J.toInt(id, Integer.MIN_VALUE));
    }

    static Shop shopOf(State s, MallProduct p) {
        return s.shops.get(p.shop);
    }

    static int market(State s, MallProduct p) {
        if (p.market != 0) {
            return p.market;
        }
        Shop sh = shopOf(s, p);
        return sh == null ? 1 : sh.market;
    }

    static String poster(Req r, MallProduct p) {
        if (p.poster != null && !p.poster.isEmpty()) {
            return r.url(p.poster);
        }
        return p.posters.isEmpty() ? "" : r.url(p.posters.get(0));
    }

    /** Type 1 the sales price, type 3 the market price (always both: one tag alone breaks a list). */
    static JsonArray priceTags(MallProduct p) {
        return J.a(J.o("type", 1, "tag", "售价", "price", p.price),
                J.o("type", 3, "tag", "市场价", "price", p.market_price > 0 ? p.market_price : p.price));
    }

    /** A product in a list: id, name, poster, price tags, market, sale status, charity amount. */
    static JsonObject brief(Req r, MallProduct p) {
        return J.o("id", String.valueOf(p.id), "name", p.name, "poster", poster(r, p), "price_tags", priceTags(p),
                "market", market(r.state, p), "sale_status", p.sale_status, "favor_amount", p.favor);
    }

    static String areaText(State s, int area) {
        StringBuilder sb = new StringBuilder();
        for (Area a : s.path(area)) {
            sb.append(a.name);
        }
        return sb.toString();
    }

    static List<String> areaNames(State s, int area) {
        List<String> names = new ArrayList<String>();
        for (Area a : s.path(area)) {
            names.add(a.name);
        }
        return names;
    }

    static String shopAddress(State s, Shop sh) {
        return areaText(s, sh.area) + (sh.address == null ? "" : sh.address);
    }

    static void checkQuantity(MallProduct p, int quantity) {
        if (quantity < 1) {
            throw ApiError.bad("数量不能小于1");
        }
        if (p.sale_status != 1) {
            throw ApiError.bad(p.name + "已下架");
        }
        if (quantity > p.stock) {
            throw ApiError.bad(p.name + "库存不足");
        }
    }

    static int freight(Shop sh, int goods) {
        if (sh == null || sh.freight <= 0) {
            return 0;
        }
        return sh.free_over > 0 && goods >= sh.free_over ? 0 : sh.freight;
    }

    /** An id given as a number or text; anything else is refused. */
    static String idText(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            throw ApiError.bad("请求格式错误");
        }
        return e.getAsString();
    }

    /** Ids from {"ids":[...]}; refuses an empty list. */
    static List<Integer> ids(JsonObject body, String none) {
        List<Integer> ids = new ArrayList<Integer>();
        for (JsonElement e : J.array(body, "ids")) {
            if (!e.isJsonPrimitive()) {
                throw ApiError.bad("请求格式错误");
            }
            ids.add(J.toInt(e.getAsString(), Integer.MIN_VALUE));
        }
        if (ids.isEmpty()) {
            throw ApiError.bad(none);
        }
        return ids;
    }

    /** Ids of a bulk body [{"ids":[...], "market":m}, ...] (a {"ids":[...]} object is read too). */
    static List<Integer> multiIds(Req r, String none) {
        JsonElement body = r.jsonElement();
        List<Integer> ids = new ArrayList<Integer>();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    throw ApiError.bad("请求格式错误");
                }
                ids.addAll(ids(e.getAsJsonObject(), none));
            }
        } else if (body != null && body.isJsonObject()) {
            ids.addAll(ids(body.getAsJsonObject(), none));
        }
        if (ids.isEmpty()) {
            throw ApiError.bad(none);
        }
        return ids;
    }

    // ---- products ----

    static boolean inCategory(State s, MallProduct p, int category) {
        int c = p.category;
        int guard = 0;
        while (c != 0 && guard++ < 10) {
            if (c == category) {
                return true;
            }
            c = categoryParent(s, c);
        }
        return false;
    }

    static JsonObject category(State s, int id) {
        for (JsonElement e : s.seedArray("mall_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.integer(c, "id", -1) == id) {
                return c;
            }
        }
        return null;
    }

    static int categoryParent(State s, int id) {
        JsonObject c = category(s, id);
        return c == null ? 0 : J.integer(c, "parent_id", 0);
    }

    static boolean matches(State s, MallProduct p, String keyword) {
        if (p.name.contains(keyword)) {
            return true;
        }
        Shop sh = shopOf(s, p);
        if (sh != null && sh.name != null && sh.name.contains(keyword)) {
            return true;
        }
        int c = p.category;
        int guard = 0;
        while (c != 0 && guard++ < 10) {
            JsonObject cat = category(s, c);
            if (cat == null) {
                break;
            }
            if (J.text(cat, "name").contains(keyword)) {
                return true;
            }
            c = J.integer(cat, "parent_id", 0);
        }
        return false;
    }

    /**
     * GET product?keyword=&category=&sort=&p= : the mall's goods on sale (market 1) matching the
     * keyword (name, shop or category) and inside the category (0: any). sort is price, time or
     * sales, with a leading "-" for high to low; empty keeps the catalogue order.
     */
    static Reply search(Req r) {
        String keyword = r.q("keyword");
        int category = r.qInt("category", 0);
        String sort = r.q("sort");
        List<MallProduct> hits = new ArrayList<MallProduct>();
        for (MallProduct p : r.state.mallProducts.values()) {
            if (p.sale_status != 1 || market(r.state, p) != 1) {
                continue;
            }
            if (!keyword.isEmpty() && !matches(r.state, p, keyword)) {
                continue;
            }
            if (category != 0 && !inCategory(r.state, p, category)) {
                continue;
            }
            hits.add(p);
        }
        final boolean desc = sort.startsWith("-");
        final String field = desc ? sort.substring(1) : sort;
        if (!field.isEmpty()) {
            if (!field.equals("price") && !field.equals("time") && !field.equals("sales")) {
                throw ApiError.bad("不支持的排序方式");
            }
            Collections.sort(hits, new Comparator<MallProduct>() {
                @Override
                public int compare(MallProduct a, MallProduct b) {
                    int c;
                    if (field.equals("price")) {
                        c = Integer.compare(a.price, b.price);
                    } else if (field.equals("sales")) {
                        c = Integer.compare(a.sales, b.sales);
                    } else {
                        c = Long.compare(a.creation, b.creation);
                    }
                    if (c == 0) {
                        c = Integer.compare(a.id, b.id);
                    }
                    return desc ? -c : c;
                }
            });
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (MallProduct p : hits) {
            rows.add(brief(r, p));
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    static boolean isFavorite(State s, User u, String kind, int target) {
        if (u == null) {
            return false;
        }
        for (Favorite f : s.favorites) {
            if (f.user.equals(u.id) && f.kind.equals(kind) && f.target == target) {
                return true;
            }
        }
        return false;
    }

    /** The specs of the product's group: properties, their choices, and which product is which. */
    static JsonObject sku(State s, MallProduct p) {
        if (p.spec_group == null || p.spec_group.isEmpty() || p.spec == null) {
            return null;
        }
        List<MallProduct> group = new ArrayList<MallProduct>();
        Map<String, Set<String>> choices = new LinkedHashMap<String, Set<String>>();
        for (MallProduct x : s.mallProducts.values()) {
            if (p.spec_group.equals(x.spec_group) && x.spec != null) {
                group.add(x);
                for (Map.Entry<String, String> e : x.spec.entrySet()) {
                    Set<String> values = choices.get(e.getKey());
                    if (values == null) {
                        values = new LinkedHashSet<String>();
                        choices.put(e.getKey(), values);
                    }
                    values.add(e.getValue());
                }
            }
        }
        JsonArray current = new JsonArray();
        for (Map.Entry<String, String> e : p.spec.entrySet()) {
            current.add(J.o("property_id", e.getKey(), "item_id", e.getKey() + ":" + e.getValue(),
                    "title", e.getKey(), "selected", e.getValue()));
        }
        JsonArray candidates = new JsonArray();
        for (Map.Entry<String, Set<String>> e : choices.entrySet()) {
            JsonArray items = new JsonArray();
            for (String v : e.getValue()) {
                items.add(J.o("id", e.getKey() + ":" + v, "name", v));
            }
            candidates.add(J.o("id", e.getKey(), "name", e.getKey(), "items", items));
        }
        JsonArray bundles = new JsonArray();
        for (MallProduct x : group) {
            JsonArray items = new JsonArray();
            for (Map.Entry<String, String> e : x.spec.entrySet()) {
                items.add(e.getKey() + ":" + e.getValue());
            }
            bundles.add(J.o("sku_id", String.valueOf(x.id), "property_items", items));
        }
        return J.o("current", current, "candidates", candidates, "bundles", bundles);
    }

    /** A reviewed order line as a product review (an anonymous one hides the buyer). */
    static JsonObject reviewView(Req r, MallTrade t, MallTradeLine l) {
        User u = l.anonymous ? null : r.state.user(t.user);
        List<String> photos = new ArrayList<String>();
        for (String ph : l.photos) {
            photos.add(r.url(ph));
        }
        return J.o("user_id", u == null ? "" : u.id, "user_name", u == null ? "匿名用户" : u.name,
                "user_avatar", u == null ? "" : r.url(u.avatar), "rating", l.rating, "content", l.content,
                "time", time(t.review_time), "photos", photos);
    }

    /** Reviews of a product, newest first; rating 1/2/3 keeps only that rating, 0 keeps all. */
    static List<JsonObject> productReviews(Req r, MallProduct p, int rating) {
        List<MallTrade> reviewed = new ArrayList<MallTrade>();
        for (MallTrade t : r.state.mallTrades.values()) {
            if (t.review_time > 0) {
                reviewed.add(t);
            }
        }
        Collections.sort(reviewed, new Comparator<MallTrade>() {
            @Override
            public int compare(MallTrade a, MallTrade b) {
                return Long.compare(b.review_time, a.review_time);
            }
        });
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (MallTrade t : reviewed) {
            for (MallTradeLine l : t.lines) {
                if (l.product == p.id && l.rating != null && (rating == 0 || l.rating == rating)) {
                    out.add(reviewView(r, t, l));
                }
            }
        }
        return out;
    }

    /** GET product/{id}: the detail page (ProductBean); favourite tells whether I keep it. */
    static Reply product(Req r) {
        MallProduct p = product(r.state, r.param("id"));
        Shop sh = shopOf(r.state, p);
        User u = r.user();
        List<String> posters = new ArrayList<String>();
        for (String ph : p.posters) {
            posters.add(r.url(ph));
        }
        JsonArray origin = new JsonArray();
        for (Area a : r.state.path(p.origin)) {
            origin.add(J.o("id", a.id, "name", a.name, "flags", VillageApi.flags(a)));
        }
        JsonArray params = new JsonArray();
        if (p.params != null) {
            for (Map.Entry<String, String> e : p.params.entrySet()) {
                params.add(J.o("title", e.getKey(), "description", e.getValue()));
            }
        }
        JsonArray propertySets = new JsonArray();
        if (params.size() > 0) {
            propertySets.add(J.o("title", "商品参数", "items", params));
        }
        return Api.ok(J.o("id", String.valueOf(p.id), "name", p.name, "market", market(r.state, p),
                "sale_status", p.sale_status, "description", p.description, "poster", poster(r, p),
                "posters", posters, "price_tags", priceTags(p), "favor", p.favor > 0 ? J.o("amount", p.favor) : null,
                "favourite", isFavorite(r.state, u, PRODUCT, p.id), "stock", p.sale_status == 1 ? p.stock : 0,
                "origin", origin, "sku", sku(r.state, p), "property_sets", propertySets,
                "comments", productReviews(r, p, 0),
                "shop_id", sh == null ? null : String.valueOf(sh.id), "shop_name", sh == null ? null : sh.name,
                "shop_logo", sh == null ? null : r.url(sh.photo),
                "shop_address", sh == null ? null : shopAddress(r.state, sh)));
    }

    /** GET product/{id}/comment?rating=&p= : the product's reviews, paged. */
    static Reply comments(Req r) {
        MallProduct p = product(r.state, r.param("id"));
        int rating = r.qInt("rating", 0);
        if (rating < 0 || rating > 3) {
            throw ApiError.bad("评价类型不正确");
        }
        return Api.page(productReviews(r, p, rating), page(r), CAPACITY);
    }

    /** GET product/{id}/comment/statistics: the number of reviews in all, by rating and with photos. */
    static Reply commentStatistics(Req r) {
        MallProduct p = product(r.state, r.param("id"));
        int[] byRating = new int[4];
        int photos = 0;
        for (MallTrade t : r.state.mallTrades.values()) {
            for (MallTradeLine l : t.lines) {
                if (t.review_time > 0 && l.product == p.id && l.rating != null && l.rating >= 1 && l.rating <= 3) {
                    byRating[l.rating]++;
                    if (!l.photos.isEmpty()) {
                        photos++;
                    }
                }
            }
        }
        int total = byRating[1] + byRating[2] + byRating[3];
        return Api.ok(J.o("total", total, "good", byRating[1], "neutral", byRating[2], "bad", byRating[3],
                "photos", photos, "good_rate", total == 0 ? 100 : byRating[1] * 100 / total));
    }

    // ---- cart, buy now, ordering ----

    /** POST cart {sku_id, quantity}: adds to my member cart (the same product's line grows). */
    static Reply addToCart(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        MallProduct p = product(r.state, J.text(b, "sku_id"));
        int quantity = J.integer(b, "quantity", 1);
        MallCartItem line = null;
        for (MallCartItem c : r.state.mallCart) {
            if (c.user.equals(u.id) && c.product == p.id) {
                line = c;
            }
        }
        checkQuantity(p, quantity + (line == null ? 0 : line.quantity));
        if (line == null) {
            line = new MallCartItem();
            line.id = r.state.nextInt("mall_cart");
            line.user = u.id;
            line.product = p.id;
            line.creation = r.state.now();
            r.state.mallCart.add(line);
        }
        line.quantity += quantity;
        return Api.ok(J.o("id", String.valueOf(line.id), "quantity", line.quantity), "添加成功");
    }

    /** Goods of one shop in an order being prepared. */
    static final class Part {
        Shop shop;
        int shopId;
        final List<MallProduct> products = new ArrayList<MallProduct>();
        final List<Integer> quantities = new ArrayList<Integer>();
        final List<Integer> cartIds = new ArrayList<Integer>();
        String note;

        int goods() {
            int sum = 0;
            for (int i = 0; i < products.size(); i++) {
                sum += products.get(i).price * quantities.get(i);
            }
            return sum;
        }

        int freight() {
            return MallApi.freight(shop, goods());
        }
    }

    static Part part(Map<Integer, Part> parts, State s, MallProduct p) {
        Part part = parts.get(p.shop);
        if (part == null) {
            part = new Part();
            part.shopId = p.shop;
            part.shop = s.shops.get(p.shop);
            parts.put(p.shop, part);
        }
        return part;
    }

    /** The order preview OrderConfirmationActivity reads: goods amount, freight, pieces, shops. */
    static JsonObject preview(Req r, List<Part> parts) {
        int amount = 0;
        int freight = 0;
        int quantity = 0;
        JsonArray shops = new JsonArray();
        for (Part part : parts) {
            JsonArray products = new JsonArray();
            for (int i = 0; i < part.products.size(); i++) {
                MallProduct p = part.products.get(i);
                int q = part.quantities.get(i);
                products.add(J.o("id", String.valueOf(p.id),
                        "item_id", part.cartIds.isEmpty() ? String.valueOf(p.id) : String.valueOf(part.cartIds.get(i)),
                        "name", p.name, "poster", poster(r, p), "quantity", q, "price_tags", priceTags(p),
                        "invoice", J.o("supported", p.invoice),
                        "favor", p.favor > 0 ? J.o("amount", p.favor * q) : null));
                quantity += q;
            }
            shops.add(J.o("id", String.valueOf(part.shopId), "name", part.shop == null ? "" : part.shop.name,
                    "market", part.shop == null ? 1 : part.shop.market, "products", products));
            amount += part.goods();
            freight += part.freight();
        }
        return J.o("amount", amount, "freight", freight, "quantity", quantity, "shops", shops);
    }

    /** POST cart/express {sku_id, quantity}: buying one product now, priced for confirmation. */
    static Reply express(Req r) {
        r.login();
        JsonObject b = r.json();
        MallProduct p = product(r.state, J.text(b, "sku_id"));
        int quantity = J.integer(b, "quantity", 1);
        checkQuantity(p, quantity);
        Map<Integer, Part> parts = new LinkedHashMap<Integer, Part>();
        Part part = part(parts, r.state, p);
        part.products.add(p);
        part.quantities.add(quantity);
        return Api.ok(preview(r, new ArrayList<Part>(parts.values())));
    }

    static Address address(Req r, User u, JsonObject b) {
        String id = J.text(b, "address_id");
        if (id.isEmpty()) {
            throw ApiError.bad("请选择收货地址");
        }
        return StoreApi.ownAddress(r.state, u, id);
    }

    /** Places one order per part (stock is taken), answering the total, the freight and the ids. */
    static Reply place(Req r, User u, Address a, List<Part> parts) {
        for (Part part : parts) {
            for (int i = 0; i < part.products.size(); i++) {
                checkQuantity(part.products.get(i), part.quantities.get(i));
            }
        }
        String addressText = TradeApi.addressText(r.state, a, a.yuan_area != 0 ? a.yuan_area : a.jd_area);
        JsonArray ids = new JsonArray();
        int amount = 0;
        int freight = 0;
        for (Part part : parts) {
            MallTrade t = new MallTrade();
            t.id = r.state.next("mall_trade");
            t.user = u.id;
            t.shop = part.shopId;
            t.status = 1;
            t.freight = part.freight();
            t.address = a.id;
            t.address_text = addressText;
            t.note = part.note;
            t.invoice = J.object(r.json(), "invoice");
            t.creation = r.state.now();
            for (int i = 0; i < part.products.size(); i++) {
                MallProduct p = part.products.get(i);
                MallTradeLine l = new MallTradeLine();
                l.product = p.id;
                l.name = p.name;
                l.poster = p.poster != null && !p.poster.isEmpty() ? p.poster : (p.posters.isEmpty() ? "" : p.posters.get(0));
                l.price = p.price;
                l.favor = p.favor;
                l.quantity = part.quantities.get(i);
                t.lines.add(l);
                p.stock -= l.quantity;
            }
            r.state.mallTrades.put(t.id, t);
            ids.add(t.id);
            amount += part.goods() + t.freight;
            freight += t.freight;
        }
        return Api.ok(J.o("amount", amount, "freight", freight, "trades", ids), "下单成功");
    }

    /** POST trade/express {invoice, address_id, note, sku_id, quantity}: orders one product. */
    static Reply tradeExpress(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        MallProduct p = product(r.state, J.text(b, "sku_id"));
        int quantity = J.integer(b, "quantity", 1);
        Address a = address(r, u, b);
        Map<Integer, Part> parts = new LinkedHashMap<Integer, Part>();
        Part part = part(parts, r.state, p);
        part.products.add(p);
        part.quantities.add(quantity);
        part.note = J.str(b, "note");
        return place(r, u, a, new ArrayList<Part>(parts.values()));
    }

    /** POST trade {invoice, extras{shopId:{note}}, address_id, item_ids}: orders member-cart lines. */
    static Reply tradeFromCart(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        JsonArray itemIds = J.array(b, "item_ids");
        if (itemIds.size() == 0) {
            throw ApiError.bad("请选择商品");
        }
        Address a = address(r, u, b);
        JsonObject extras = J.object(b, "extras");
        Map<Integer, Part> parts = new LinkedHashMap<Integer, Part>();
        Set<Integer> used = new LinkedHashSet<Integer>();
        for (JsonElement e : itemIds) {
            int id = J.toInt(idText(e), Integer.MIN_VALUE);
            MallCartItem line = null;
            for (MallCartItem c : r.state.mallCart) {
                if (c.id == id && c.user.equals(u.id)) {
                    line = c;
                }
            }
            if (line == null || !used.add(id)) {
                throw ApiError.notFound("购物车中没有该商品");
            }
            MallProduct p = product(r.state, line.product);
            Part part = part(parts, r.state, p);
            part.products.add(p);
            part.quantities.add(line.quantity);
            part.cartIds.add(line.id);
            JsonObject shopExtras = J.object(extras, String.valueOf(p.shop));
            part.note = shopExtras == null ? null : J.str(shopExtras, "note");
        }
        Reply reply = place(r, u, a, new ArrayList<Part>(parts.values()));
        for (Iterator<MallCartItem> it = r.state.mallCart.iterator(); it.hasNext(); ) {
            if (used.contains(it.next().id)) {
                it.remove();
            }
        }
        return reply;
    }

    // ---- my orders ----

    static int goods(MallTrade t) {
        int sum = 0;
        for (MallTradeLine l : t.lines) {
            sum += l.price * l.quantity;
        }
        return sum;
    }

    static int attributes(MallTrade t) {
        int a = 0;
        if (t.status == 1) {
            a |= ATTR_CANCEL | ATTR_PAY;
        }
        if (t.status == 3 || t.status == 4) {
            a |= ATTR_RECEIVE;
        }
        if (t.review_time > 0) {
            a |= ATTR_REVIEWED;
        } else if (t.status == 5) {
            a |= ATTR_REVIEW;
        }
        if (t.status >= 2 && t.status <= 6 && !t.aftersale) {
            a |= ATTR_AFTERSALE;
        }
        return a;
    }

    static JsonObject tradeView(Req r, MallTrade t) {
        Shop sh = r.state.shops.get(t.shop);
        JsonArray products = new JsonArray();
        for (MallTradeLine l : t.lines) {
            List<String> photos = new ArrayList<String>();
            for (String ph : l.photos) {
                photos.add(r.url(ph));
            }
            products.add(J.o("id", String.valueOf(l.product), "name", l.name, "poster", r.url(l.poster),
                    "quantity", l.quantity, "amount", l.price * l.quantity,
                    "favor", l.favor > 0 ? J.o("amount", l.favor * l.quantity) : null,
                    "rating", l.rating, "content", l.content, "anonymous", l.rating == null ? null : l.anonymous,
                    "photos", l.rating == null ? null : photos));
        }
        return J.o("id", String.valueOf(t.id), "shop_id", String.valueOf(t.shop), "shop_name", sh == null ? "" : sh.name,
                "market", sh == null ? 1 : sh.market, "status", t.status, "attributes", attributes(t),
                "amount", goods(t) + t.freight, "freight", t.freight, "creation", time(t.creation),
                "address", t.address_text, "note", t.note, "products", products);
    }

    static String statusName(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
            case 4:
                return "待收货";
            case 5:
                return "已收货";
            case 6:
                return "已关闭";
            case 7:
                return "已取消";
            default:
                return "处理中";
        }
    }

    /** The order-detail web page of one of my mall orders; each product opens through $app.toProduct. */
    static Reply tradePage(Req r, MallTrade t) {
        Shop sh = r.state.shops.get(t.shop);
        StringBuilder sb = new StringBuilder();
        sb.append("<p>订单号：").append(t.id).append("</p>\n");
        sb.append("<p>店铺：").append(PageApi.esc(sh == null ? "" : sh.name)).append("</p>\n");
        sb.append("<p>状态：").append(PageApi.esc(statusName(t.status))).append("</p>\n");
        sb.append("<p>下单时间：").append(time(t.creation)).append("</p>\n");
        sb.append("<p>收货信息：").append(PageApi.esc(t.address_text)).append("</p>\n");
        if (t.note != null && !t.note.isEmpty()) {
            sb.append("<p>备注：").append(PageApi.esc(t.note)).append("</p>\n");
        }
        for (MallTradeLine l : t.lines) {
            sb.append(PageApi.button(l.name + " ×" + l.quantity + " ¥" + PageApi.yuan(l.price), "toProduct",
                    l.product, "member", "member:" + l.product));
        }
        sb.append("<p>运费：¥").append(PageApi.yuan(t.freight)).append("</p>\n");
        sb.append("<p>合计：¥").append(PageApi.yuan(goods(t) + t.freight)).append("</p>\n");
        return PageApi.html("订单详情", sb.toString());
    }

    static boolean statusMatches(int filter, int status) {
        if (filter == 0) {
            return true;
        }
        if (filter == 3) {
            return status == 3 || status == 4;
        }
        if (filter == 6) {
            return status == 5 || status == 6;
        }
        return status == filter;
    }

    /** GET trade?status=&p= : my orders, newest first (status 0 all). */
    static Reply trades(Req r) {
        User u = r.login();
        int status = r.qInt("status", 0);
        List<MallTrade> mine = new ArrayList<MallTrade>();
        for (MallTrade t : r.state.mallTrades.values()) {
            if (t.user.equals(u.id) && statusMatches(status, t.status)) {
                mine.add(t);
            }
        }
        Collections.sort(mine, new Comparator<MallTrade>() {
            @Override
            public int compare(MallTrade a, MallTrade b) {
                int c = Long.compare(b.creation, a.creation);
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (MallTrade t : mine) {
            rows.add(tradeView(r, t));
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    static MallTrade own(Req r, User u, String id) {
        MallTrade t = r.state.mallTrades.get(J.toLong(id, Long.MIN_VALUE));
        if (t == null || !t.user.equals(u.id)) {
            throw ApiError.notFound("订单不存在");
        }
        return t;
    }

    /** POST trade/do {action, trades:[id]}: 2 cancel (to pay), 3 confirm receipt (shipped), 4 after-sales. */
    static Reply tradeDo(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        int action = J.integer(b, "action", 0);
        JsonArray ids = J.array(b, "trades");
        if (ids.size() == 0) {
            throw ApiError.bad("请选择订单");
        }
        List<MallTrade> chosen = new ArrayList<MallTrade>();
        for (JsonElement e : ids) {
            MallTrade t = own(r, u, idText(e));
            if (action == ACTION_CANCEL && t.status != 1) {
                throw ApiError.conflict("该订单当前状态不能取消");
            } else if (action == ACTION_RECEIVED && t.status != 3 && t.status != 4) {
                throw ApiError.conflict("该订单当前状态不能确认收货");
            } else if (action == ACTION_AFTERSALE && ((attributes(t) & ATTR_AFTERSALE) == 0)) {
                throw ApiError.conflict(t.aftersale ? "该订单已申请售后" : "该订单当前状态不能申请售后");
            } else if (action != ACTION_CANCEL && action != ACTION_RECEIVED && action != ACTION_AFTERSALE) {
                throw ApiError.bad("不支持的操作");
            }
            chosen.add(t);
        }
        for (MallTrade t : chosen) {
            if (action == ACTION_CANCEL) {
                t.status = 7;
                for (MallTradeLine l : t.lines) {
                    MallProduct p = r.state.mallProducts.get(l.product);
                    if (p != null) {
                        p.stock += l.quantity;
                    }
                }
            } else if (action == ACTION_RECEIVED) {
                t.status = 5;
            } else {
                t.aftersale = true;
            }
        }
        String done = action == ACTION_CANCEL ? "订单已取消" : action == ACTION_RECEIVED ? "已确认收货" : "申请成功";
        return Api.ok(chosen.size(), done);
    }

    /** GET trade/{id}/comment: my review of the order. */
    static Reply review(Req r) {
        User u = r.login();
        if (villageTrade(r.state, r.param("id"))) {
            return TradeApi.reviewOf(r, u, J.toInt(r.param("id"), 0));
        }
        MallTrade t = own(r, u, r.param("id"));
        if (t.review_time == 0) {
            throw ApiError.notFound("该订单还没有评价");
        }
        JsonArray products = new JsonArray();
        for (MallTradeLine l : t.lines) {
            products.add(reviewedLine(r, l.poster, l.name, l));
        }
        return Api.ok(J.o("id", String.valueOf(t.id), "expectation", t.expectation, "attitude", t.attitude,
                "logistics", t.logistics, "time", time(t.review_time), "products", products));
    }

    /** One product of a reviewed order, as trade/{id}/comment shows it. */
    static JsonObject reviewedLine(Req r, String poster, String name, ReviewedLine l) {
        List<String> urls = new ArrayList<String>();
        for (String ph : l.photos) {
            urls.add(r.url(ph));
        }
        return J.o("poster", r.url(poster), "name", name, "rating", l.rating, "content", l.content,
                "anonymous", l.anonymous, "photos", urls);
    }

    /** Is this order id a village order's (trade/comment serves both kinds of order)? */
    static boolean villageTrade(State s, String id) {
        return !s.mallTrades.containsKey(J.toLong(id, Long.MIN_VALUE)) && s.trades.containsKey(J.toInt(id, Integer.MIN_VALUE));
    }

    static int score(JsonObject b, String key) {
        int v = J.integer(b, key, 0);
        if (v < 1 || v > 5) {
            throw ApiError.bad("请为订单打分（1-5星）");
        }
        return v;
    }

    /**
     * POST trade/comment {id, expectation, attitude, logistics, products:[{sku, rating, content,
     * anonymous, photos}]}: reviews a received order, every product of it; the order then closes.
     */
    static Reply writeReview(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        if (villageTrade(r.state, J.text(b, "id"))) {
            return TradeApi.review(r, u, b);
        }
        MallTrade t = own(r, u, J.text(b, "id"));
        if (t.review_time > 0) {
            throw ApiError.conflict("该订单已评价");
        }
        if (t.status != 5) {
            throw ApiError.conflict("确认收货后才能评价");
        }
        int expectation = score(b, "expectation");
        int attitude = score(b, "attitude");
        int logistics = score(b, "logistics");
        Map<Integer, JsonObject> byProduct = new LinkedHashMap<Integer, JsonObject>();
        for (JsonElement e : J.array(b, "products")) {
            if (!e.isJsonObject()) {
                throw ApiError.bad("请求格式错误");
            }
            JsonObject o = e.getAsJsonObject();
            byProduct.put(J.toInt(J.text(o, "sku"), Integer.MIN_VALUE), o);
        }
        for (MallTradeLine l : t.lines) {
            JsonObject o = byProduct.get(l.product);
            if (o == null) {
                throw ApiError.bad("请评价订单中的每件商品");
            }
            int rating = J.integer(o, "rating", 1);
            if (rating < 1 || rating > 3) {
                throw ApiError.bad("评价类型不正确");
            }
            if (J.text(o, "content").length() < 5) {
                throw ApiError.bad("评价不能少于5个字");
            }
            JsonArray photos = J.array(o, "photos");
            if (photos.size() > 6) {
                throw ApiError.bad("每件商品最多6张图片");
            }
            for (JsonElement ph : photos) {
                if (!ph.isJsonPrimitive() || ph.getAsString().trim().isEmpty()) {
                    throw ApiError.bad("图片地址不正确");
                }
            }
        }
        for (MallTradeLine l : t.lines) {
            l.review(byProduct.get(l.product));
        }
        t.expectation = expectation;
        t.attitude = attitude;
        t.logistics = logistics;
        t.review_time = r.state.now();
        t.status = 6;
        return Api.ok(String.valueOf(t.id), "评价成功");
    }

    // ---- favourite products and followed shops ----

    static List<Favorite> favorites(State s, User u, String kind) {
        List<Favorite> list = new ArrayList<Favorite>();
        for (int i = s.favorites.size() - 1; i >= 0; i--) {
            Favorite f = s.favorites.get(i);
            if (f.user.equals(u.id) && f.kind.equals(kind)) {
                list.add(f);
            }
        }
        return list;
    }

    static int addFavorites(State s, User u, String kind, List<Integer> ids) {
        int added = 0;
        for (int id : ids) {
            if (!isFavorite(s, u, kind, id)) {
                Favorite f = new Favorite();
                f.user = u.id;
                f.kind = kind;
                f.target = id;
                f.creation = s.now();
                s.favorites.add(f);
                added++;
            }
        }
        return added;
    }

    static int removeFavorites(State s, User u, String kind, List<Integer> ids) {
        int removed = 0;
        for (Iterator<Favorite> it = s.favorites.iterator(); it.hasNext(); ) {
            Favorite f = it.next();
            if (f.user.equals(u.id) && f.kind.equals(kind) && ids.contains(f.target)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    /** GET favorite/product?p= : my favourite products, newest first ({page, limit, rows} paging). */
    static Reply favoriteProducts(Req r) {
        User u = r.login();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Favorite f : favorites(r.state, u, PRODUCT)) {
            MallProduct p = r.state.mallProducts.get(f.target);
            if (p != null) {
                rows.add(brief(r, p));
            }
        }
        return Api.rows(rows, page(r), CAPACITY);
    }

    static Reply addFavoriteProducts(Req r) {
        User u = r.login();
        List<Integer> ids = ids(r.json(), "请选择商品");
        for (int id : ids) {
            product(r.state, id);
        }
        addFavorites(r.state, u, PRODUCT, ids);
        return Api.ok(favorites(r.state, u, PRODUCT).size(), "收藏成功");
    }

    static Reply removeFavoriteProducts(Req r) {
        User u = r.login();
        return removedProducts(r, u, ids(r.json(), "请选择您要取消的商品"));
    }

    static Reply removeFavoriteProductsMulti(Req r) {
        User u = r.login();
        return removedProducts(r, u, multiIds(r, "请选择您要取消的商品"));
    }

    static Reply removedProducts(Req r, User u, List<Integer> ids) {
        if (removeFavorites(r.state, u, PRODUCT, ids) == 0) {
            throw ApiError.notFound("您没有收藏该商品");
        }
        return Api.ok(favorites(r.state, u, PRODUCT).size(), "取消成功");
    }

    static Shop shop(State s, int id) {
        Shop sh = s.shops.get(id);
        if (sh == null) {
            throw ApiError.notFound("店铺不存在");
        }
        return sh;
    }

    /** GET favorite/shop?p= : shops I follow, newest first (the app sends the page as "?p"). */
    static Reply followedShops(Req r) {
        User u = r.login();
        int p = r.query.containsKey("p") ? r.qInt("p", 1) : r.qInt("?p", 1);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Favorite f : favorites(r.state, u, SHOP)) {
            Shop sh = r.state.shops.get(f.target);
            if (sh != null) {
                rows.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "photo", r.url(sh.photo),
                        "market", sh.market, "areas", areaNames(r.state, sh.area)));
            }
        }
        return Api.page(rows, Math.max(1, p), CAPACITY);
    }

    static Reply followShops(Req r) {
        User u = r.login();
        List<Integer> ids = ids(r.json(), "请选择店铺");
        for (int id : ids) {
            shop(r.state, id);
        }
        addFavorites(r.state, u, SHOP, ids);
        return Api.ok(favorites(r.state, u, SHOP).size(), "关注成功");
    }

    static Reply unfollowShops(Req r) {
        User u = r.login();
        return unfollowed(r, u, ids(r.json(), "请选择您要取消的店铺"));
    }

    static Reply unfollowShopsMulti(Req r) {
        User u = r.login();
        return unfollowed(r, u, multiIds(r, "请选择您要取消的店铺"));
    }

    static Reply unfollowed(Req r, User u, List<Integer> ids) {
        if (removeFavorites(r.state, u, SHOP, ids) == 0) {
            throw ApiError.notFound("您没有关注该店铺");
        }
        return Api.ok(favorites(r.state, u, SHOP).size(), "取消成功");
    }

    // ---- shops ----

    /** The shop of shop/{id}?by= : by=farmer gives the owner's uid (the farmer's shop), else the shop id. */
    static Shop shopBy(Req r) {
        String id = r.param("id");
        if ("farmer".equals(r.q("by"))) {
            for (Shop sh : r.state.shops.values()) {
                if (id.equals(sh.owner)) {
                    return sh;
                }
            }
            throw ApiError.notFound("该用户还没有店铺");
        }
        return shop(r.state, J.toInt(id, Integer.MIN_VALUE));
    }

    static List<MallProduct> onSale(State s, Shop sh) {
        List<MallProduct> list = new ArrayList<MallProduct>();
        for (MallProduct p : s.mallProducts.values()) {
            if (p.shop == sh.id && p.sale_status == 1) {
                list.add(p);
            }
        }
        return list;
    }

    /** GET shop/{id}?by= : the shop's header (ShopHomeBean), whether I follow it, our forms of address. */
    static Reply shop(Req r) {
        Shop sh = shopBy(r);
        User u = r.user();
        User owner = r.state.user(sh.owner);
        JsonArray recommendations = new JsonArray();
        for (MallProduct p : onSale(r.state, sh)) {
            if (p.top) {
                recommendations.add(J.o("id", String.valueOf(p.id), "name", p.name, "poster", poster(r, p),
                        "price_tags", priceTags(p)));
            }
        }
        JsonObject o = J.o("id", String.valueOf(sh.id), "name", sh.name, "photo", r.url(sh.photo),
                "market", sh.market, "descr", sh.descr,
                "owner_id", sh.owner, "owner_name", owner != null ? owner.name : sh.company_name,
                "track_id", owner == null ? null : owner.track,
                "following", isFavorite(r.state, u, SHOP, sh.id), "recommendations", recommendations);
        kinship(r.state, u, sh.owner, o);
        return Api.ok(o);
    }

    /** GET shop/{id}/product?by=&p= : the shop's goods on sale, paged. */
    static Reply shopProducts(Req r) {
        Shop sh = shopBy(r);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (MallProduct p : onSale(r.state, sh)) {
            rows.add(brief(r, p));
        }
        return Api.page(rows, page(r), CAPACITY);
    }

    // ---- forms of address between relatives (shown on a relative's shop) ----

    static Model.Relative relative(State s, String user, String other) {
        for (Model.Relative x : s.relatives) {
            if (x.user.equals(user) && x.relative.equals(other)) {
                return x;
            }
        }
        return null;
    }

    /**
     * Adds relative (is the owner my relative), relative_nickname (what I call the owner),
     * relative_title (the owner's kinship title) and my_nickname (what the owner calls me).
     */
    static void kinship(State s, User me, String owner, JsonObject o) {
        Model.Relative mine = me == null || owner == null ? null : relative(s, me.id, owner);
        Model.Relative theirs = me == null || owner == null ? null : relative(s, owner, me.id);
        Model.RelativeTitle title = mine == null ? null : s.relativeTitles.get(mine.relation);
        o.addProperty("relative", mine != null);
        o.add("relative_nickname", J.el(mine == null ? null : mine.nickname));
        o.add("relative_title", J.el(title == null ? null : title.title));
        o.add("my_nickname", J.el(theirs == null ? null : theirs.nickname));
    }

    /**
     * PUT contact/relative {farmer_id, relative_nickname, my_nickname}: changes what I call a
     * relative and what the relative calls me.
     */
    static Reply changeForms(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        String other = J.text(b, "farmer_id");
        String toMe = J.text(b, "relative_nickname");
        String toHim = J.text(b, "my_nickname");
        if (toMe.isEmpty() || toHim.isEmpty()) {
            throw ApiError.bad("请填写称谓");
        }
        Model.Relative mine = relative(r.state, u.id, other);
        if (mine == null) {
            throw ApiError.forbidden("你们还不是亲友");
        }
        Model.Relative theirs = relative(r.state, other, u.id);
        if (theirs == null) {
            theirs = new Model.Relative();
            theirs.user = other;
            theirs.relative = u.id;
            theirs.creation = r.state.now();
            r.state.relatives.add(theirs);
        }
        mine.nickname = toMe;
        theirs.nickname = toHim;
        return Api.ok(J.o("relative_nickname", mine.nickname, "my_nickname", theirs.nickname), "修改成功");
    }
}
