// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import backend.Model.News;
import backend.Model.Trade;
import backend.Model.TradeLine;
import backend.Model.User;

/**
 * The web pages the app opens in its WebViews (host H5 = /h5/, cashier PAYH5 = /pay/app), as
 * minimal generated HTML: a title, the data of the page, and plain buttons calling the app's
 * JavaScript bridge ({@code window.$app.*}) where the screen offers one.
 */
final class PageApi {
    private PageApi() {
    }

    static void register(Router r, State s) {
        r.get("/h5/html/{*page}", PageApi::page);
        r.get("/pay/app", PageApi::pay);
        r.post("/pay/app", PageApi::pay);
    }

    // ---- HTML helpers ----

    static String esc(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A button calling window.$app.method(args...) with the arguments as JavaScript strings. */
    static String button(String label, String method, Object... args) {
        StringBuilder call = new StringBuilder("window.$app." + method + "(");
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? "," : "").append(J.write(new JsonPrimitive(String.valueOf(args[i]))));
        }
        call.append(")");
        return "<p><button onclick=\"" + esc(call.toString()) + "\">" + esc(label) + "</button></p>\n";
    }

    static Reply html(String title, String body) {
        return Reply.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n"
                + body + "</body></html>\n");
    }

    static Reply message(String title, String text) {
        return html(title, "<p>" + esc(text) + "</p>\n");
    }

    static String yuan(int fen) {
        return (fen < 0 ? "-" : "") + Math.abs(fen) / 100 + "." + String.format("%02d", Math.abs(fen) % 100);
    }

    // ---- H5 pages ----

    static Reply page(Req r) {
        String page = r.param("page").trim();
        switch (page) {
            case "news/index.html":
                return newsIndex(r);
            case "news/detail.html":
                return newsDetail(r);
            case "news/praiser.html":
                return praisers(r);
            case "trade/detail.html":
                return tradeDetail(r);
            case "contribution/protocol.html":
                return html("爱心款规则", "<p>爱心款来自您在爱心商城的消费与好友的助力，可用于向农户捐赠。</p>\n"
                        + "<p>收益在订单完成后到账，捐赠后不可撤回。</p>\n");
            case "search/category.html":
                return categories(r, "商品分类", 1);
            case "search/f-category.html":
                return categories(r, "爱心商品分类", 3);
            case "shop/c-detail.html":
            case "shop/detail.html":
                return shopDetail(r);
            case "tent/index.html":
                return tent(r, false);
            case "tent/yd_list.html":
                return tent(r, true);
            default:
                Reply missing = message("页面不存在", "页面不存在");
                return new Reply(404, missing.contentType, missing.body);
        }
    }

    static News news(Req r) {
        int id = r.qInt("id", 0);
        for (News n : r.state.news) {
            if (n.id == id) {
                return n;
            }
        }
        return null;
    }

    /** Public headlines; each opens its detail through $app.newsDetail. */
    static Reply newsIndex(Req r) {
        List<News> list = new ArrayList<News>();
        for (News n : r.state.news) {
            if (n.portal == 0) {
                list.add(n);
            }
        }
        Collections.sort(list, new Comparator<News>() {
            @Override
            public int compare(News a, News b) {
                return Long.compare(b.creation, a.creation);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (News n : list) {
            sb.append(button(n.title, "newsDetail", n.id));
        }
        if (list.isEmpty()) {
            sb.append("<p>暂无头条</p>\n");
        }
        return html("头条列表", sb.toString());
    }

    static Reply newsDetail(Req r) {
        News n = news(r);
        if (n == null) {
            return message("资讯详情", "资讯不存在");
        }
        return html(n.title, "<div>" + n.content + "</div>\n<p>" + n.likers.size() + "人点赞</p>\n"
                + button("点赞列表", "praiser", n.id));
    }

    static Reply praisers(Req r) {
        News n = news(r);
        if (n == null) {
            return message("点赞列表", "资讯不存在");
        }
        StringBuilder sb = new StringBuilder();
        for (String uid : n.likers) {
            User u = r.state.user(uid);
            if (u != null) {
                sb.append(button(u.name, "userHome", u.id));
            }
        }
        if (n.likers.isEmpty()) {
            sb.append("<p>还没有人点赞</p>\n");
        }
        return html("点赞列表", sb.toString());
    }

    /** One of my store orders (uid and token come in the query); each product opens through $app.toProduct. */
    static Reply tradeDetail(Req r) {
        User u = Auth.check(r.state, r.q("uid"), r.q("token"));
        if (u == null) {
            return message("订单详情", Auth.EXPIRED);
        }
        Trade t = r.state.trades.get(r.qInt("id", 0));
        if (t == null || !t.user.equals(u.id)) {
            Model.MallTrade mt = r.state.mallTrades.get(J.toLong(r.q("id"), Long.MIN_VALUE));
            if (mt != null && mt.user.equals(u.id)) {
                return MallApi.tradePage(r, mt);
            }
            return message("订单详情", "订单不存在");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<p>订单号：V").append(t.id).append("</p>\n");
        sb.append("<p>状态：").append(esc(stageName(t.stage))).append("</p>\n");
        sb.append("<p>收货信息：").append(esc(t.address_text)).append("</p>\n");
        for (TradeLine l : t.lines) {
            sb.append(button(l.name + " ×" + l.quantity + " ¥" + yuan(l.price), "toProduct",
                    l.sku, t.market, t.market + ":" + l.sku));
        }
        sb.append("<p>运费：¥").append(yuan(t.freight)).append("</p>\n");
        sb.append("<p>合计：¥").append(yuan(TradeApi.total(t))).append("</p>\n");
        return html("订单详情", sb.toString());
    }

    static String stageName(int stage) {
        switch (stage) {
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
                return "已完成";
            case -1:
                return "已取消";
            default:
                return "处理中";
        }
    }

    /** Top-level mall categories of a market from seed.json's mall_categories; each searches through $app. */
    static Reply categories(Req r, String title, int market) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : r.state.seedArray("mall_categories")) {
            JsonObject c = e.getAsJsonObject();
            if (J.integer(c, "market", 0) == market && J.integer(c, "parent_id", 0) == 0) {
                sb.append(button(J.text(c, "name"), "searchByCategory", J.text(c, "id")));
            }
        }
        if (sb.length() == 0) {
            sb.append("<p>暂无分类</p>\n");
        }
        return html(title, sb.toString());
    }

    /** A shop from seed.json's shops. */
    static Reply shopDetail(Req r) {
        String id = r.q("id");
        for (JsonElement e : r.state.seedArray("shops")) {
            JsonObject s = e.getAsJsonObject();
            if (id.equals(J.text(s, "id"))) {
                StringBuilder sb = new StringBuilder();
                if (!J.text(s, "company_name").isEmpty()) {
                    sb.append("<p>").append(esc(J.text(s, "company_name"))).append("</p>\n");
                }
                sb.append("<p>").append(esc(J.text(s, "descr"))).append("</p>\n");
                return html(J.text(s, "name"), sb.toString());
            }
        }
        return message("店铺详情", "店铺不存在");
    }

    /** The tent pages; the app calls appready({uid, token, os, host}) when one has loaded. */
    static Reply tent(Req r, boolean list) {
        String other = r.url("/h5/html/tent/" + (list ? "index.html" : "yd_list.html"));
        StringBuilder sb = new StringBuilder();
        sb.append("<p id=\"who\">未登录</p>\n");
        sb.append("<script>function appready(info){document.getElementById('who').textContent="
                + "info&&info.uid?('用户 '+info.uid):'未登录';}</script>\n");
        if (list) {
            sb.append(button("返回帐篷首页", "openWinAndFinish", other));
            sb.append(button("关闭", "closeWin"));
        } else {
            sb.append(button("我的预订", "openWin", other));
            sb.append(button("个人中心", "personalCenter"));
            sb.append(button("登录", "login", ""));
            sb.append(button("分享", "share", r.url("/h5/html/tent/index.html"), "帐篷", r.url("/img/seed/tent.png")));
        }
        return html(list ? "我的预订" : "帐篷", sb.toString());
    }

    // ---- cashier ----

    /** Cashier for the amount/product_name/out_tradeno in the query (e.g. the village-brand fee). */
    static Reply pay(Req r) {
        String type = r.header("Content-Type");
        if ("POST".equals(r.method) && type != null && type.toLowerCase().contains("json")) {
            return MeApi.pay(r);
        }
        int amount = r.qInt("amount", -1);
        String tradeNo = r.q("out_tradeno");
        if (amount < 0 || tradeNo.isEmpty()) {
            return message("收银台", "支付信息不完整");
        }
        String name = r.q("product_name");
        return cashier(r, tradeNo, amount, name.isEmpty() ? tradeNo : name);
    }

    /**
     * A cashier page: what is paid and two buttons handing the bridge's aliPay / wechatPay the
     * order data. This is a billing stand-in: the order string is unsigned and nothing is ever paid.
     */
    static Reply cashier(Req r, String tradeNo, int amount, String name) {
        long ts = r.state.now();
        String yuan = yuan(amount);
        String orderInfo = "out_trade_no=" + tradeNo + "&total_amount=" + yuan + "&subject=" + name + "&timestamp=" + ts;
        StringBuilder sb = new StringBuilder();
        sb.append("<p>订单号：").append(esc(tradeNo)).append("</p>\n");
        sb.append("<p>").append(esc(name)).append("</p>\n");
        sb.append("<p>应付金额：¥").append(yuan).append("</p>\n");
        sb.append(button("支付宝支付", "aliPay", name, yuan, tradeNo, "", orderInfo, "", ts));
        sb.append(button("微信支付", "wechatPay", "", "", "prepay-" + tradeNo + "-" + ts, "Sign=WXPay",
                r.state.randomToken(8), ts / 1000, ""));
        return html("收银台", sb.toString());
    }
}
