// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Model.Address;
import backend.Model.Area;
import backend.Model.CartItem;
import backend.Model.Category;
import backend.Model.Product;
import backend.Model.User;
import backend.Model.Vendor;

/**
 * Village API, the store: product search (keyword, category and brand filters, sorting by sales or
 * price, paging; brand is a text in which the chosen brand names occur, cate one in which the
 * chosen category names occur), product detail, the category tree, the delivery-area tree, freight and stock for
 * an area, the cart and pricing an order before it is placed.
 * <p>
 * Sorting: sales / price = 1 orders high to low, -1 low to high, 0 or absent leaves the default
 * order. Freight is charged per vendor: its freight unless the vendor's goods reach its free_over.
 * A vendor serves the provinces in its areas (all when empty); elsewhere its goods are out of stock.
 */
final class StoreApi {
    static final String IN_STOCK = "有货";
    static final String OUT_OF_STOCK = "无货";

    private StoreApi() {
    }

    static void register(Router r, State s) {
        r.get("/village/product/search", StoreApi::search);
        r.get("/village/product/{sku}", StoreApi::product);
        r.get("/village/jd/category/all", StoreApi::categories);
        r.get("/village/jd/product/{sku}/freight", StoreApi::freight);
        r.get("/village/jd/product/{sku}/stock", StoreApi::stock);
        r.get("/village/jd/area", StoreApi::jdArea);
        r.get("/village/cart", StoreApi::cart);
        r.post("/village/cart", StoreApi::addToCart);
        r.put("/village/cart/{id}", StoreApi::changeQuantity);
        r.post("/village/cart/remove", StoreApi::removeFromCart);
        r.post("/village/cart/preorder", StoreApi::preorder);
    }

    // ---- shared look-ups ----

    static Product product(State s, int sku) {
        Product p = s.products.get(sku);
        if (p == null) {
            throw ApiError.notFound("商品不存在");
        }
        return p;
    }

    static Vendor vendor(State s, Product p) {
        Vendor v = s.vendors.get(p.vendor);
        if (v == null) {
            throw new IllegalStateException("product " + p.sku + " has no vendor " + p.vendor);
        }
        return v;
    }

    static List<Category> categoryPath(State s, Product p) {
        return categoryPath(s, p.category);
    }

    /** The category and its parents, the top one first. */
    static List<Category> categoryPath(State s, int category) {
        List<Category> path = new ArrayList<Category>();
        Category c = s.categories.get(category);
        int guard = 0;
        while (c != null && guard++ < 10) {
            path.add(0, c);
            c = s.categories.get(c.parent);
        }
        return path;
    }

    static String photo(Req r, Product p) {
        return p.photos.isEmpty() ? "" : r.url(p.photos.get(0));
    }

    static JsonObject priceView(Product p) {
        return J.o("sales", p.price, "market", p.market_price);
    }

    static JsonObject brief(Req r, Product p) {
        return J.o("sku", p.sku, "name", p.name, "price", priceView(p), "status", p.status,
                "photo", photo(r, p), "market", vendor(r.state, p).market, "sales", p.sales, "brand", p.brand);
    }

    /** Does the vendor deliver to the area (its province is served, or it serves everywhere)? */
    static boolean serves(State s, Vendor v, int areaId) {
        if (v.areas.isEmpty()) {
            return true;
        }
        List<Area> path = s.path(areaId);
        return !path.isEmpty() && v.areas.contains(path.get(0).id);
    }

    static List<String> servedNames(State s, Vendor v) {
        List<String> names = new ArrayList<String>();
        if (v.areas.isEmpty()) {
            names.add("全国");
            return names;
        }
        for (Integer id : v.areas) {
            Area a = s.area(id);
            if (a != null) {
                names.add(a.name);
            }
        }
        return names;
    }

    static int freightFor(Vendor v, int goods) {
        return goods >= v.free_over ? 0 : v.freight;
    }

    // ---- products ----

    static Reply search(Req r) {
        String k = r.q("k");
        String cate = r.q("cate");
        String brand = r.q("brand");
        final int price = r.qInt("price", 0);
        final int sales = r.qInt("sales", 0);
        Set<Category> chosen = chosenCategories(r.state, cate);
        List<Product> base = new ArrayList<Product>();
        for (Product p : r.state.products.values()) {
            if (p.status != 1) {
                continue;
            }
            List<Category> path = categoryPath(r.state, p);
            if (!k.isEmpty() && !matchesKeyword(p, path, k)) {
                continue;
            }
            if (!cate.isEmpty() && !inCategory(path, chosen)) {
                continue;
            }
            base.add(p);
        }
        Set<String> categories = new LinkedHashSet<String>();
        Set<String> brands = new LinkedHashSet<String>();
        List<Product> hits = new ArrayList<Product>();
        for (Product p : base) {
            List<Category> path = categoryPath(r.state, p);
            if (!path.isEmpty()) {
                categories.add(path.get(path.size() - 1).name);
            }
            if (p.brand != null && !p.brand.isEmpty()) {
                brands.add(p.brand);
            }
            if (brand.isEmpty() || (p.brand != null && !p.brand.isEmpty() && brand.contains(p.brand))) {
                hits.add(p);
            }
        }
        if (sales != 0 || price != 0) {
            Collections.sort(hits, new Comparator<Product>() {
                @Override
                public int compare(Product a, Product b) {
                    int byValue = sales != 0 ? Integer.compare(a.sales, b.sales) : Integer.compare(a.price, b.price);
                    int dir = sales != 0 ? sales : price;
                    return dir > 0 ? -byValue : byValue;
                }
            });
        }
        int page = Math.max(1, r.qInt("page", 1));
        int limit = r.qInt("limit", 10);
        limit = limit > 0 ? limit : 10;
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * limit; i < hits.size() && i < page * limit; i++) {
            products.add(brief(r, hits.get(i)));
        }
        return Api.ok(J.o("rows", hits.size(), "products", products,
                "categories", J.list(categories), "brands", J.list(brands)));
    }

    static boolean matchesKeyword(Product p, List<Category> path, String k) {
        if (p.name.contains(k) || (p.brand != null && p.brand.contains(k))) {
            return true;
        }
        for (Category c : path) {
            if (c.name.contains(k)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories a {@code cate} text chooses: its id, or the names that occur in it (the app
     * appends the ticked names to the starting one), keeping the deepest where a category and one
     * of its own sub-categories both occur.
     */
    static Set<Category> chosenCategories(State s, String cate) {
        Set<Category> chosen = new LinkedHashSet<Category>();
        for (Category c : s.categories.values()) {
            if (cate.contains(c.name) || String.valueOf(c.id).equals(cate)) {
                chosen.add(c);
            }
        }
        Set<Category> narrowed = new LinkedHashSet<Category>();
        for (Category c : chosen) {
            List<Category> path = categoryPath(s, c.id);
            narrowed.addAll(path.subList(0, path.size() - 1));
        }
        chosen.removeAll(narrowed);
        return chosen;
    }

    static boolean inCategory(List<Category> path, Set<Category> chosen) {
        for (Category c : path) {
            if (chosen.contains(c)) {
                return true;
            }
        }
        return false;
    }

    static Reply product(Req r) {
        Product p = product(r.state, r.paramInt("sku"));
        Vendor v = vendor(r.state, p);
        List<String> photos = new ArrayList<String>();
        for (String ph : p.photos) {
            photos.add(r.url(ph));
        }
        List<String> categories = new ArrayList<String>();
        for (Category c : categoryPath(r.state, p)) {
            categories.add(c.name);
        }
        return Api.ok(J.o("sku", p.sku, "name", p.name, "brand", p.brand, "price", priceView(p),
                "status", p.status, "sales", p.sales, "market", v.market, "categories", categories,
                "vendor", J.o("id", v.id, "name", v.name, "logo", r.url(v.logo), "areas", servedNames(r.state, v)),
                "presentation", J.o("presentation", p.presentation, "specification", p.specification,
                        "packing_list", p.packing_list, "after_service", p.after_service),
                "photos", photos));
    }

    static Reply categories(Req r) {
        JsonArray a = new JsonArray();
        for (Category c : r.state.categories.values()) {
            a.add(J.o("id", c.id, "name", c.name, "parent", c.parent));
        }
        return Api.ok(a);
    }

    /** Area given as "area" (empty: no area chosen yet); unknown ids are refused. */
    static Area areaParam(Req r) {
        String raw = r.q("area");
        if (raw.isEmpty()) {
            return null;
        }
        Area a = r.state.area(J.toInt(raw, -1));
        if (a == null) {
            throw ApiError.bad("地区不存在");
        }
        return a;
    }

    static Reply freight(Req r) {
        Product p = product(r.state, r.paramInt("sku"));
        Vendor v = vendor(r.state, p);
        Area area = areaParam(r);
        JsonArray areas = new JsonArray();
        if (area != null) {
            JsonArray names = new JsonArray();
            for (Area a : r.state.path(area.id)) {
                names.add(a.name);
            }
            areas.add(names);
        }
        return Api.ok(J.o("amount", freightFor(v, p.price), "free_over", v.free_over, "areas", areas));
    }

    static Reply stock(Req r) {
        Product p = product(r.state, r.paramInt("sku"));
        Vendor v = vendor(r.state, p);
        Area area = areaParam(r);
        boolean served = area == null || serves(r.state, v, area.id);
        int remaining = served && p.status == 1 ? p.stock : 0;
        return Api.ok(J.o("status", remaining > 0 ? IN_STOCK : OUT_OF_STOCK, "remaining", remaining,
                "areas", servedNames(r.state, v)));
    }

    /** The delivery-area tree down to counties: a county's children are empty (the last level). */
    static Reply jdArea(Req r) {
        return Api.ok(areaLevel(r, r.qInt("parent", 0)));
    }

    static JsonArray areaLevel(Req r, int parent) {
        JsonArray a = new JsonArray();
        if (parent != 0) {
            Area p = r.state.area(parent);
            if (p == null) {
                throw ApiError.notFound("地区不存在");
            }
            if (p.level >= 3) {
                return a;
            }
        }
        for (Area x : r.state.children(parent)) {
            a.add(J.o("id", x.id, "name", x.name, "flags", VillageApi.flags(x)));
        }
        return a;
    }

    // ---- cart ----

    static CartItem cartItem(State s, User u, String id) {
        for (CartItem c : s.cart) {
            if (c.id.equals(id) && c.user.equals(u.id)) {
                return c;
            }
        }
        throw ApiError.notFound("购物车中没有该商品");
    }

    /** The cart by vendor, with the number of pieces and their price in total. */
    static Reply cart(Req r) {
        User u = r.login();
        Map<Integer, JsonArray> byVendor = new LinkedHashMap<Integer, JsonArray>();
        int quantity = 0;
        int amount = 0;
        for (CartItem c : r.state.cart) {
            if (!c.user.equals(u.id)) {
                continue;
            }
            Product p = r.state.products.get(c.sku);
            if (p == null) {
                continue;
            }
            JsonArray lines = byVendor.get(p.vendor);
            if (lines == null) {
                lines = new JsonArray();
                byVendor.put(p.vendor, lines);
            }
            lines.add(J.o("cart_id", c.id, "name", p.name, "quantity", c.quantity, "sales", p.price,
                    "sku", p.sku, "status", p.status, "stock", p.stock, "title_photo", photo(r, p),
                    "amount", p.price * c.quantity));
            quantity += c.quantity;
            amount += p.price * c.quantity;
        }
        JsonArray shops = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : byVendor.entrySet()) {
            Vendor v = r.state.vendors.get(e.getKey());
            shops.add(J.o("id", v.id, "market", v.market, "name", v.name, "products", e.getValue()));
        }
        return Api.ok(J.o("shops", shops, "quantity", quantity, "amount", amount));
    }

    static Reply addToCart(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        Product p = product(r.state, J.integer(b, "sku", 0));
        int quantity = J.integer(b, "quantity", 1);
        if (quantity < 1) {
            throw ApiError.bad("数量不能小于1");
        }
        if (p.status != 1) {
            throw ApiError.bad("商品已下架");
        }
        CartItem line = null;
        for (CartItem c : r.state.cart) {
            if (c.user.equals(u.id) && c.sku == p.sku) {
                line = c;
            }
        }
        int total = quantity + (line == null ? 0 : line.quantity);
        if (total > p.stock) {
            throw ApiError.bad("库存不足");
        }
        if (line == null) {
            line = new CartItem();
            line.id = String.valueOf(r.state.next("cart"));
            line.user = u.id;
            line.sku = p.sku;
            line.creation = r.state.now();
            r.state.cart.add(line);
        }
        line.quantity = total;
        return Api.ok(J.o("cart_id", line.id, "quantity", line.quantity), "添加成功");
    }

    static Reply changeQuantity(Req r) {
        User u = r.login();
        CartItem line = cartItem(r.state, u, r.param("id"));
        int quantity = J.integer(r.json(), "quantity", 0);
        if (quantity < 1) {
            throw ApiError.bad("数量不能小于1");
        }
        Product p = product(r.state, line.sku);
        if (quantity > p.stock) {
            throw ApiError.bad("库存不足");
        }
        line.quantity = quantity;
        return Api.ok(J.o("cart_id", line.id, "quantity", line.quantity, "amount", p.price * quantity));
    }

    static Reply removeFromCart(Req r) {
        User u = r.login();
        JsonArray ids = J.array(r.json(), "ids");
        if (ids.size() == 0) {
            throw ApiError.bad("请选择要删除的商品");
        }
        Set<String> wanted = new LinkedHashSet<String>();
        for (JsonElement e : ids) {
            wanted.add(e.getAsString());
        }
        int removed = removeLines(r.state, u, wanted);
        if (removed == 0) {
            throw ApiError.notFound("购物车中没有该商品");
        }
        return Api.ok(removed, "删除成功");
    }

    static int removeLines(State s, User u, Set<String> ids) {
        int removed = 0;
        for (Iterator<CartItem> it = s.cart.iterator(); it.hasNext(); ) {
            CartItem c = it.next();
            if (c.user.equals(u.id) && ids.contains(c.id)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    // ---- pricing an order ----

    static final class Line {
        Product product;
        int quantity;
    }

    /** The goods of one vendor in an order, their price and freight. */
    static final class Shop {
        Vendor vendor;
        final List<Line> lines = new ArrayList<Line>();
        int goods;
        int freight;
    }

    /** Reads {products:[{sku, quantity}]}, groups the lines by vendor and prices them. */
    static List<Shop> shops(State s, JsonObject body) {
        JsonArray products = J.array(body, "products");
        if (products.size() == 0) {
            throw ApiError.bad("请选择商品");
        }
        Map<Integer, Shop> byVendor = new LinkedHashMap<Integer, Shop>();
        for (JsonElement e : products) {
            if (!e.isJsonObject()) {
                throw ApiError.bad("请求格式错误");
            }
            JsonObject o = e.getAsJsonObject();
            Product p = product(s, J.integer(o, "sku", 0));
            int quantity = J.integer(o, "quantity", 1);
            if (quantity < 1) {
                throw ApiError.bad("数量不能小于1");
            }
            Vendor v = vendor(s, p);
            Shop shop = byVendor.get(v.id);
            if (shop == null) {
                shop = new Shop();
                shop.vendor = v;
                byVendor.put(v.id, shop);
            }
            Line line = null;
            for (Line l : shop.lines) {
                if (l.product == p) {
                    line = l;
                }
            }
            if (line == null) {
                line = new Line();
                line.product = p;
                shop.lines.add(line);
            }
            line.quantity += quantity;
        }
        List<Shop> list = new ArrayList<Shop>(byVendor.values());
        for (Shop shop : list) {
            for (Line l : shop.lines) {
                shop.goods += l.product.price * l.quantity;
            }
            shop.freight = freightFor(shop.vendor, shop.goods);
        }
        return list;
    }

    static Address ownAddress(State s, User u, String id) {
        for (Address a : s.addresses) {
            if (a.id.equals(id) && a.user.equals(u.id)) {
                return a;
            }
        }
        throw ApiError.notFound("收货地址不存在");
    }

    /** Goods (paid), freight and total of the products, by vendor; address_id is checked when given. */
    static Reply preorder(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        String addressId = J.text(b, "address_id");
        if (!addressId.isEmpty()) {
            ownAddress(r.state, u, addressId);
        }
        int goods = 0;
        int freight = 0;
        JsonArray shops = new JsonArray();
        for (Shop shop : shops(r.state, b)) {
            JsonArray lines = new JsonArray();
            for (Line l : shop.lines) {
                lines.add(J.o("name", l.product.name, "quantity", l.quantity, "sales", l.product.price,
                        "sku", l.product.sku, "title_photo", photo(r, l.product)));
            }
            shops.add(J.o("id", shop.vendor.id, "market", shop.vendor.market, "name", shop.vendor.name,
                    "products", lines, "goods", shop.goods, "freight", shop.freight));
            goods += shop.goods;
            freight += shop.freight;
        }
        return Api.ok(J.o("freight", freight, "paid", goods, "total", goods + freight, "shops", shops));
    }
}
