// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Model.Address;
import backend.Model.Area;
import backend.Model.Product;
import backend.Model.Trade;
import backend.Model.TradeLine;
import backend.Model.User;
import backend.Model.Vendor;

/**
 * Village API orders (trade): placing orders (one per vendor) from the products and an address,
 * listing them by stage, cancelling and confirming receipt, and the cashier page (trade/gopay).
 * Stages: 1 to pay, 2 paid, 3 and 4 shipped, 5 received, 6 finished, -1 cancelled. The list's stage
 * filter 3 covers 3 and 4, and 6 covers 5 and 6. Stock is held from ordering until a cancel.
 * Payment is a billing stand-in: the cashier page hands the app's bridge order data, but no order
 * ever becomes paid through it.
 */
final class TradeApi {
    private TradeApi() {
    }

    static void register(Router r, State s) {
        r.post("/village/trade", TradeApi::create);
        r.get("/village/trade", TradeApi::list);
        r.put("/village/trade/{id}", TradeApi::act);
        r.post("/village/trade/gopay", TradeApi::gopay);
    }

    static int total(Trade t) {
        return t.goods() + t.freight;
    }

    static JsonObject view(Req r, Trade t) {
        Vendor v = r.state.vendors.get(t.vendor);
        JsonArray products = new JsonArray();
        for (TradeLine l : t.lines) {
            products.add(J.o("name", l.name, "price", l.price, "quantity", l.quantity, "sku", l.sku,
                    "title_image", r.url(l.photo)));
        }
        return J.o("id", t.id, "market", t.market, "stage", t.stage, "total", total(t), "goods", t.goods(),
                "freight", t.freight, "creation", t.creation, "address", t.address_text,
                "vendor", J.o("id", String.valueOf(t.vendor), "name", v == null ? "" : v.name),
                "products", products);
    }

    static Trade own(Req r, User u, int id) {
        Trade t = r.state.trades.get(id);
        if (t == null || !t.user.equals(u.id)) {
            throw ApiError.notFound("订单不存在");
        }
        return t;
    }

    static String addressText(State s, Address a, int area) {
        StringBuilder sb = new StringBuilder();
        for (Area x : s.path(area)) {
            sb.append(x.name);
        }
        return a.contact + " " + a.phone + " " + sb + a.address;
    }

    static Reply create(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        List<StoreApi.Shop> shops = StoreApi.shops(r.state, b);
        String addressId = J.text(b, "address_id");
        if (addressId.isEmpty()) {
            throw ApiError.bad("请选择收货地址");
        }
        Address a = StoreApi.ownAddress(r.state, u, addressId);
        for (StoreApi.Shop shop : shops) {
            boolean jd = "jd".equals(shop.vendor.market);
            int area = jd ? a.jd_area : a.yuan_area;
            if (area == 0) {
                throw ApiError.bad(jd ? "您的地址中没有京东可用地址，请先完善" : "您的地址中没有可用的地区信息，请先完善");
            }
            if (!StoreApi.serves(r.state, shop.vendor, area)) {
                throw ApiError.bad(shop.vendor.name + "暂不支持配送到该地区");
            }
            for (StoreApi.Line l : shop.lines) {
                if (l.product.status != 1) {
                    throw ApiError.bad(l.product.name + "已下架");
                }
                if (l.quantity > l.product.stock) {
                    throw ApiError.bad(l.product.name + "库存不足");
                }
            }
        }
        List<Integer> ids = new ArrayList<Integer>();
        int sum = 0;
        for (StoreApi.Shop shop : shops) {
            Trade t = new Trade();
            t.id = r.state.nextInt("trade");
            t.user = u.id;
            t.vendor = shop.vendor.id;
            t.market = shop.vendor.market;
            t.stage = 1;
            t.address = a.id;
            t.address_text = addressText(r.state, a, "jd".equals(t.market) ? a.jd_area : a.yuan_area);
            t.freight = shop.freight;
            t.creation = r.state.now();
            for (StoreApi.Line l : shop.lines) {
                TradeLine tl = new TradeLine();
                tl.sku = l.product.sku;
                tl.name = l.product.name;
                tl.price = l.product.price;
                tl.quantity = l.quantity;
                tl.photo = l.product.photos.isEmpty() ? "" : l.product.photos.get(0);
                t.lines.add(tl);
                l.product.stock -= l.quantity;
            }
            r.state.trades.put(t.id, t);
            ids.add(t.id);
            sum += total(t);
        }
        JsonArray cartIds = J.array(b, J.has(b, "catr_ids") ? "catr_ids" : "cart_ids");
        if (cartIds.size() > 0) {
            Set<String> lines = new LinkedHashSet<String>();
            for (JsonElement e : cartIds) {
                lines.add(e.getAsString());
            }
            StoreApi.removeLines(r.state, u, lines);
        }
        return Api.ok(J.o("id", ids.get(0), "ids", ids, "total", sum, "paymentless", sum == 0), "下单成功");
    }

    static boolean stageMatches(String filter, int stage) {
        if (filter.isEmpty()) {
            return true;
        }
        int f = J.toInt(filter, Integer.MIN_VALUE);
        if (f == 3) {
            return stage == 3 || stage == 4;
        }
        if (f == 6) {
            return stage == 5 || stage == 6;
        }
        return stage == f;
    }

    /** My orders, newest first, of the stage asked for (empty: all). */
    static Reply list(Req r) {
        User u = r.login();
        String stage = r.q("stage");
        List<Trade> mine = new ArrayList<Trade>();
        for (Trade t : r.state.trades.values()) {
            if (t.user.equals(u.id) && stageMatches(stage, t.stage)) {
                mine.add(t);
            }
        }
        JsonArray a = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            a.add(view(r, mine.get(i)));
        }
        return Api.ok(a);
    }

    /** {action: "cancel"} for an order to pay (its stock is released), {action: "sign"} once shipped. */
    static Reply act(Req r) {
        User u = r.login();
        Trade t = own(r, u, r.paramInt("id"));
        String action = J.text(r.json(), "action");
        if (action.equals("cancel")) {
            if (t.stage != 1) {
                throw ApiError.conflict("该订单当前状态不能取消");
            }
            t.stage = -1;
            for (TradeLine l : t.lines) {
                Product p = r.state.products.get(l.sku);
                if (p != null) {
                    p.stock += l.quantity;
                }
            }
            return Api.ok(view(r, t), "订单已取消");
        }
        if (action.equals("sign")) {
            if (t.stage != 3 && t.stage != 4) {
                throw ApiError.conflict("该订单当前状态不能确认收货");
            }
            t.stage = 5;
            return Api.ok(view(r, t), "已确认收货");
        }
        throw ApiError.bad("不支持的操作");
    }

    /**
     * A village order's review, sent to the member trade/comment (MallApi hands it over):
     * {id, expectation, attitude, logistics, products:[{sku, rating 1-3, content, anonymous, photos}]}
     * for every product of a received order; the order is then finished.
     */
    static Reply review(Req r, User u, JsonObject b) {
        Trade t = own(r, u, J.toInt(J.text(b, "id"), 0));
        if (t.stage == 6) {
            throw ApiError.conflict("该订单已评价");
        }
        if (t.stage != 5) {
            throw ApiError.conflict("确认收货后才能评价");
        }
        int expectation = MallApi.score(b, "expectation");
        int attitude = MallApi.score(b, "attitude");
        int logistics = MallApi.score(b, "logistics");
        Map<Integer, JsonObject> reviewed = new LinkedHashMap<Integer, JsonObject>();
        for (JsonElement e : J.array(b, "products")) {
            if (!e.isJsonObject()) {
                throw ApiError.bad("请求格式错误");
            }
            JsonObject o = e.getAsJsonObject();
            int rating = J.integer(o, "rating", 1);
            if (rating < 1 || rating > 3) {
                throw ApiError.bad("评价类型不正确");
            }
            if (J.text(o, "content").length() < 5) {
                throw ApiError.bad("评价不能少于5个字");
            }
            reviewed.put(J.toInt(J.text(o, "sku"), Integer.MIN_VALUE), o);
        }
        for (TradeLine l : t.lines) {
            if (!reviewed.containsKey(l.sku)) {
                throw ApiError.bad("请评价订单中的每件商品");
            }
        }
        for (TradeLine l : t.lines) {
            l.review(reviewed.get(l.sku));
        }
        t.expectation = expectation;
        t.attitude = attitude;
        t.logistics = logistics;
        t.review_time = r.state.now();
        t.stage = 6;
        return Api.ok(String.valueOf(t.id), "评价成功");
    }

    /** GET trade/{id}/comment for a village order (MallApi hands it over): my review of it. */
    static Reply reviewOf(Req r, User u, int id) {
        Trade t = own(r, u, id);
        if (t.review_time == 0) {
            throw ApiError.notFound("该订单还没有评价");
        }
        JsonArray products = new JsonArray();
        for (TradeLine l : t.lines) {
            products.add(MallApi.reviewedLine(r, l.photo, l.name, l));
        }
        return Api.ok(J.o("id", String.valueOf(t.id), "expectation", t.expectation, "attitude", t.attitude,
                "logistics", t.logistics, "time", MallApi.time(t.review_time), "products", products));
    }

    /** The cashier page (HTML) for an order to pay; the app shows it in a WebView with its $app bridge. */
    static Reply gopay(Req r) {
        User u = r.user();
        if (u == null) {
            return PageApi.message("收银台", Auth.EXPIRED);
        }
        String uid = r.q("uid");
        if (!uid.isEmpty() && !uid.equals(u.id)) {
            return PageApi.message("收银台", Auth.EXPIRED);
        }
        Trade t = r.state.trades.get(r.qInt("id", 0));
        if (t == null || !t.user.equals(u.id)) {
            return PageApi.message("收银台", "订单不存在");
        }
        if (t.stage != 1) {
            return PageApi.message("收银台", t.stage == -1 ? "订单已取消" : "该订单无需支付");
        }
        StringBuilder names = new StringBuilder();
        for (TradeLine l : t.lines) {
            names.append(names.length() > 0 ? "、" : "").append(l.name).append("×").append(l.quantity);
        }
        return PageApi.cashier(r, "V" + t.id, total(t), names.toString());
    }
}
