// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backend.Model.FamilyMember;
import backend.Model.InsuranceDoc;
import backend.Model.InsuranceOrder;
import backend.Model.InsurancePlan;
import backend.Model.InsurancePlanItem;
import backend.Model.InsuranceProduct;
import backend.Model.Shop;
import backend.Model.User;

/**
 * Member API, insurance for farmer households (a household is a relative's / farmer's shop and its
 * members): the insurance home, a household's members with the insurance matched to each, an
 * order (policy) in detail, paying for it, a product's plans and my policies; and the help page.
 * <p>
 * Order stages: 0 matched (not insured), 1 waiting for payment, 2 waiting to be issued, then - for
 * an issued policy - 3 waiting for effect, 4 covered or 5 expired by its start and expiration
 * against the current time, 6 rejected. The payment page is the cashier, a billing stand-in: no
 * order ever becomes paid.
 */
final class InsuranceApi {
    static final int CAPACITY = 10;
    static final int MATCHED = 0;
    static final int TO_PAY = 1;
    static final int TO_ISSUE = 2;
    static final int ISSUED = 3;
    static final int COVERED = 4;
    static final int EXPIRED = 5;
    static final int REJECTED = 6;

    private InsuranceApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/insurance/index/v1", InsuranceApi::index);
        r.get("/member/insurance/family/{id}", InsuranceApi::family);
        r.get("/member/insurance/order/{id}", InsuranceApi::order);
        r.get("/member/insurance/order/{id}/payment", InsuranceApi::payment);
        r.post("/member/insurance/order/{id}/payment", InsuranceApi::pay);
        r.get("/member/insurance/product/{id}/plan", InsuranceApi::plans);
        r.get("/member/insurance/involved", InsuranceApi::involved);
        r.get("/h5/html/insurance/help.html", InsuranceApi::helpPage);
        r.get("/pdf", InsuranceApi::document);
    }

    // ---- shared ----

    /** The stage shown: an issued policy is waiting, covered or expired by its dates. */
    static int stage(State s, InsuranceOrder o) {
        if (o.stage != ISSUED) {
            return o.stage;
        }
        long now = s.now();
        if (now < o.start) {
            return ISSUED;
        }
        return now <= o.expiration ? COVERED : EXPIRED;
    }

    static boolean insured(State s, InsuranceOrder o) {
        int st = stage(s, o);
        return st == TO_ISSUE || st == ISSUED || st == COVERED;
    }

    static InsuranceProduct product(State s, int id) {
        InsuranceProduct p = s.insuranceProducts.get(id);
        if (p == null) {
            throw ApiError.notFound("保险产品不存在");
        }
        return p;
    }

    static InsurancePlan plan(InsuranceProduct p, int id) {
        for (InsurancePlan x : p.plans) {
            if (x.id == id) {
                return x;
            }
        }
        return p.plans.isEmpty() ? null : p.plans.get(0);
    }

    static InsuranceOrder order(State s, int id) {
        InsuranceOrder o = s.insuranceOrders.get(id);
        if (o == null) {
            throw ApiError.notFound("保单不存在");
        }
        return o;
    }

    /** The latest order of a member, or null when no insurance is matched to them. */
    static InsuranceOrder orderOf(State s, FamilyMember m) {
        InsuranceOrder best = null;
        for (InsuranceOrder o : s.insuranceOrders.values()) {
            if (o.member == m.id && (best == null || o.creation >= best.creation)) {
                best = o;
            }
        }
        return best;
    }

    static List<FamilyMember> members(State s, Shop sh) {
        List<FamilyMember> list = new ArrayList<FamilyMember>();
        for (FamilyMember m : s.familyMembers.values()) {
            if (m.shop == sh.id) {
                list.add(m);
            }
        }
        return list;
    }

    static int insureds(State s, Shop sh) {
        int n = 0;
        for (FamilyMember m : members(s, sh)) {
            InsuranceOrder o = orderOf(s, m);
            if (o != null && insured(s, o)) {
                n++;
            }
        }
        return n;
    }

    static Shop household(State s, int id) {
        Shop sh = s.shops.get(id);
        if (sh == null || sh.market != 1) {
            throw ApiError.notFound("农户不存在");
        }
        return sh;
    }

    /** A policy date: the calendar day in China. */
    static String day(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(ms));
    }

    static JsonArray docs(List<InsuranceDoc> list) {
        JsonArray a = new JsonArray();
        for (InsuranceDoc d : list) {
            a.add(J.o("name", d.name, "content", d.content, "type", d.type));
        }
        return a;
    }

    static JsonObject planView(InsurancePlan p) {
        JsonArray items = new JsonArray();
        for (InsurancePlanItem i : p.items) {
            items.add(J.o("id", i.id, "name", i.name, "value", i.value, "description", i.description));
        }
        return J.o("id", p.id, "premium", p.premium, "value", p.value, "items", items);
    }

    // ---- home and households ----

    /** GET insurance/index/v1: the households to insure with their insured members, the help page and the products' pictures. */
    static Reply index(Req r) {
        JsonArray shops = new JsonArray();
        for (Shop sh : r.state.shops.values()) {
            if (sh.market == 1 && !members(r.state, sh).isEmpty()) {
                shops.add(J.o("id", String.valueOf(sh.id), "name", sh.name, "area", MallApi.areaText(r.state, sh.area),
                        "descr", sh.descr, "photo", r.url(sh.photo), "insureds", insureds(r.state, sh)));
            }
        }
        JsonArray banners = new JsonArray();
        for (InsuranceProduct p : r.state.insuranceProducts.values()) {
            if (!p.images.isEmpty()) {
                banners.add(r.url(p.images.get(0)));
            }
        }
        return Api.ok(J.o("help_link", r.url("/h5/html/insurance/help.html"), "banners", banners,
                "farmer_shops", shops, "promotions", new JsonArray()));
    }

    /**
     * GET insurance/family/{shop id}: the household's members, each with the insurance matched to
     * them and its stage (null: none matched); score is the share of members insured, in percent.
     */
    static Reply family(Req r) {
        Shop sh = household(r.state, r.paramInt("id"));
        List<FamilyMember> list = members(r.state, sh);
        JsonArray matchings = new JsonArray();
        int insured = 0;
        for (FamilyMember m : list) {
            InsuranceOrder o = orderOf(r.state, m);
            InsuranceProduct p = o == null ? null : r.state.insuranceProducts.get(o.product);
            if (o != null && insured(r.state, o)) {
                insured++;
            }
            matchings.add(J.o("id", String.valueOf(m.id), "family_member_id", m.id,
                    "order_id", o == null ? 0 : o.id, "product_id", p == null ? 0 : p.id,
                    "product_name", p == null ? null : p.name, "name", m.name, "nickname", m.nickname,
                    "avatar", m.avatar == null ? null : r.url(m.avatar), "remark", o == null ? null : o.remark,
                    "shop_id", String.valueOf(sh.id), "shop_name", sh.name,
                    "stage", o == null ? null : stage(r.state, o)));
        }
        int score = list.isEmpty() ? 0 : insured * 100 / list.size();
        return Api.ok(J.o("shop_id", String.valueOf(sh.id), "shop_name", sh.name, "members", list.size(),
                "insureds", insured, "score", score, "matchings", matchings));
    }

    // ---- orders ----

    static JsonObject orderView(Req r, InsuranceOrder o) {
        InsuranceProduct p = product(r.state, o.product);
        InsurancePlan chosen = plan(p, o.plan);
        FamilyMember m = r.state.familyMembers.get(o.member);
        JsonArray images = new JsonArray();
        for (String img : p.images) {
            images.add(r.url(img));
        }
        // The chosen plan first: the screens show plans[0].
        JsonArray plans = new JsonArray();
        if (chosen != null) {
            plans.add(planView(chosen));
        }
        for (InsurancePlan x : p.plans) {
            if (x != chosen) {
                plans.add(planView(x));
            }
        }
        JsonObject product = J.o("id", p.id, "name", p.name, "period", p.period, "provider", p.provider,
                "agent", p.agent, "images", images,
                "presentation", J.o("name", p.name, "content", p.presentation, "type", 1),
                "claims", docs(p.claims), "clauses", docs(p.clauses), "plans", plans);
        JsonObject insured = m == null ? null : J.o("id", String.valueOf(m.id), "name", m.name, "id_card", m.id_card,
                "phone", m.phone, "area", MallApi.areaText(r.state, m.area), "address", m.address);
        JsonObject contract = null;
        if (o.number != null) {
            contract = J.o("number", o.number, "start", day(o.start), "expiration", day(o.expiration),
                    "pdf", J.o("name", "电子保单", "content", "policy-" + o.number + ".pdf", "type", 1));
        }
        return J.o("id", o.id, "stage", stage(r.state, o), "premium", chosen == null ? 0 : chosen.premium,
                "remark", o.remark, "contract", contract, "insured", insured, "product", product);
    }

    /**
     * GET insurance/order/{id}?by= : an order in detail. by=insured (sent as "/by" by the app) is
     * the household view anyone signed in may open; an order not yet insured (matched or waiting
     * for payment) anyone signed in may open to insure the member; otherwise it is one of my policies.
     */
    static Reply order(Req r) {
        User me = r.login();
        InsuranceOrder o = order(r.state, r.paramInt("id"));
        String by = r.query.containsKey("by") ? r.q("by") : r.q("/by");
        if (!by.equals("insured") && o.stage != MATCHED && o.stage != TO_PAY && !me.id.equals(o.holder)) {
            throw ApiError.forbidden("这不是您的保单");
        }
        return Api.ok(orderView(r, o));
    }

    /** The premium of the order's plan; nothing here raises money towards it, so all of it is left to pay (limit). */
    static JsonObject paymentView(State s, InsuranceOrder o) {
        InsurancePlan p = plan(product(s, o.product), o.plan);
        int total = p == null ? 0 : p.premium;
        return J.o("total", total, "crowdfunding_amount", 0, "limit", total);
    }

    static void payable(State s, InsuranceOrder o) {
        int st = stage(s, o);
        if (st == REJECTED) {
            throw ApiError.conflict("该保单已被驳回");
        }
        if (st != MATCHED && st != TO_PAY) {
            throw ApiError.conflict("该成员已投保");
        }
    }

    /** GET insurance/order/{id}/payment: the premium (total), raised by crowdfunding (none) and left to pay (limit). */
    static Reply payment(Req r) {
        r.login();
        InsuranceOrder o = order(r.state, r.paramInt("id"));
        return Api.ok(paymentView(r.state, o));
    }

    /**
     * POST insurance/order/{id}/payment: I insure the member: the order waits for my payment and
     * the answer is the cashier page for what is left to pay.
     */
    static Reply pay(Req r) {
        User me = r.login();
        InsuranceOrder o = order(r.state, r.paramInt("id"));
        payable(r.state, o);
        if (o.stage == TO_PAY && o.holder != null && !o.holder.equals(me.id)) {
            throw ApiError.conflict("已有人正在为Ta投保");
        }
        JsonObject pv = paymentView(r.state, o);
        o.stage = TO_PAY;
        o.holder = me.id;
        InsuranceProduct p = product(r.state, o.product);
        FamilyMember m = r.state.familyMembers.get(o.member);
        String name = p.name + (m == null ? "" : "-" + m.name);
        String url;
        try {
            url = r.url("/pay/app?amount=" + J.integer(pv, "limit", 0) + "&out_tradeno=INS" + o.id
                    + "&product_name=" + URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Api.ok(J.o("url", url, "total", J.integer(pv, "total", 0), "limit", J.integer(pv, "limit", 0)));
    }

    /** GET insurance/product/{id}/plan: the product's plans with their items, paged. */
    static Reply plans(Req r) {
        InsuranceProduct p = product(r.state, r.paramInt("id"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (InsurancePlan x : p.plans) {
            rows.add(planView(x));
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    /** GET insurance/involved?p= : the policies I insure (paid or being paid), newest first. */
    static Reply involved(Req r) {
        User me = r.login();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<InsuranceOrder> mine = new ArrayList<InsuranceOrder>();
        for (InsuranceOrder o : r.state.insuranceOrders.values()) {
            if (me.id.equals(o.holder)) {
                mine.add(o);
            }
        }
        Collections.sort(mine, new Comparator<InsuranceOrder>() {
            @Override
            public int compare(InsuranceOrder a, InsuranceOrder b) {
                return Long.compare(b.creation, a.creation);
            }
        });
        for (InsuranceOrder o : mine) {
            InsuranceProduct p = product(r.state, o.product);
            InsurancePlan plan = plan(p, o.plan);
            FamilyMember m = r.state.familyMembers.get(o.member);
            rows.add(J.o("id", o.id, "product", p.name, "period", p.period, "premium", plan == null ? 0 : plan.premium,
                    "stage", stage(r.state, o), "insured", m == null ? null : m.name));
        }
        return Api.page(rows, ContactApi.page(r), CAPACITY);
    }

    /**
     * GET /pdf?file=NAME (the document viewer's host): the page of a document the insurance data
     * hands out, a product's claims process or clauses, or an issued policy (policy-NUMBER.pdf).
     */
    static Reply document(Req r) {
        String file = r.q("file");
        for (InsuranceOrder o : r.state.insuranceOrders.values()) {
            if (o.number != null && file.equals("policy-" + o.number + ".pdf")) {
                InsuranceProduct p = product(r.state, o.product);
                InsurancePlan x = plan(p, o.plan);
                FamilyMember m = r.state.familyMembers.get(o.member);
                return PageApi.html("电子保单", "<p>保单号：" + PageApi.esc(o.number) + "</p>\n<p>" + PageApi.esc(p.name)
                        + " · " + PageApi.esc(p.provider) + "</p>\n<p>被保险人：" + PageApi.esc(m == null ? "" : m.name)
                        + "</p>\n<p>保险期间：" + day(o.start) + " 至 " + day(o.expiration) + "</p>\n<p>保额"
                        + PageApi.esc(x == null ? "" : x.value) + "，保费" + PageApi.yuan(x == null ? 0 : x.premium) + "元</p>\n");
            }
        }
        for (InsuranceProduct p : r.state.insuranceProducts.values()) {
            List<InsuranceDoc> docs = new ArrayList<InsuranceDoc>(p.claims);
            docs.addAll(p.clauses);
            for (InsuranceDoc d : docs) {
                if (file.equals(d.content)) {
                    StringBuilder sb = new StringBuilder("<p>" + PageApi.esc(p.name) + " · " + PageApi.esc(p.provider)
                            + " · 保障期限" + PageApi.esc(p.period) + "</p>\n");
                    for (InsurancePlan x : p.plans) {
                        for (InsurancePlanItem i : x.items) {
                            sb.append("<p>").append(PageApi.esc(i.name)).append(PageApi.esc(i.value)).append("：")
                                    .append(PageApi.esc(i.description)).append("</p>\n");
                        }
                    }
                    return PageApi.html(d.name, sb.toString());
                }
            }
        }
        return PageApi.message("文件不存在", file);
    }

    /** The help page of the insurance home (help_link): the products, their plans and how to claim. */
    static Reply helpPage(Req r) {
        StringBuilder sb = new StringBuilder();
        sb.append("<p>为农户家庭成员投保：在家庭详情中选择成员，阅读条款后支付保费。</p>\n");
        for (InsuranceProduct p : r.state.insuranceProducts.values()) {
            sb.append("<h2>").append(PageApi.esc(p.name)).append("</h2>\n");
            sb.append("<p>").append(PageApi.esc(p.provider)).append(" · 保障期限").append(PageApi.esc(p.period)).append("</p>\n");
            for (InsurancePlan x : p.plans) {
                sb.append("<p>保额").append(PageApi.esc(x.value)).append("，保费").append(PageApi.yuan(x.premium)).append("元</p>\n");
            }
            for (InsuranceDoc d : p.claims) {
                sb.append("<p>理赔：").append(PageApi.esc(d.name)).append("</p>\n");
            }
        }
        return PageApi.html("保险帮助", sb.toString());
    }
}
