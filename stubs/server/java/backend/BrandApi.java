// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import backend.Model.Area;
import backend.Model.BrandApplication;
import backend.Model.User;

/**
 * Member API landmark/application: applying for a village brand (as a person or a company) and
 * the fee for it. The fee is paid on the cashier page (/pay/app), a billing stand-in: nothing
 * here ever marks an application paid.
 */
final class BrandApi {
    /** The application fee in fen. */
    static final int FEE = 99900;

    private BrandApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/landmark/application", BrandApi::mine);
        r.post("/member/landmark/application", BrandApi::apply);
        r.post("/member/landmark/application/{id}/payment", BrandApi::payment);
    }

    static BrandApplication latest(State s, User u) {
        BrandApplication found = null;
        for (BrandApplication a : s.brandApplications) {
            if (a.user.equals(u.id)) {
                found = a;
            }
        }
        return found;
    }

    /** My application, or no result when I have none. */
    static Reply mine(Req r) {
        User u = r.login();
        BrandApplication a = latest(r.state, u);
        if (a == null) {
            return Api.ok(null);
        }
        JsonArray areas = new JsonArray();
        for (Area x : r.state.path(a.area)) {
            areas.add(x.name);
        }
        return Api.ok(J.o("id", a.id, "status", a.status, "type", a.type, "areas", areas, "fee", a.fee,
                "applicant", a.applicant, "company", a.company));
    }

    static Reply apply(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        int type = J.integer(b, "type", 0);
        if (type != 1 && type != 2) {
            throw ApiError.bad("请选择申请类型");
        }
        int areaId = J.integer(b, "area_id", 0);
        if (r.state.area(areaId) == null) {
            throw ApiError.bad("请选择地区");
        }
        JsonObject applicant = null;
        JsonObject company = null;
        if (type == 1) {
            applicant = J.object(b, "applicant");
            require(applicant, "name", "请填写申请人姓名");
            require(applicant, "id_card", "请填写身份证号");
            require(applicant, "phone", "请填写联系电话");
        } else {
            company = J.object(b, "company");
            require(company, "name", "请填写单位名称");
            require(company, "contact_person", "请填写联系人");
            require(company, "contact_person_phone", "请填写联系电话");
        }
        if (latest(r.state, u) != null) {
            throw ApiError.conflict("您已提交过村品牌申请");
        }
        BrandApplication a = new BrandApplication();
        a.id = r.state.nextInt("brand_application");
        a.user = u.id;
        a.type = type;
        a.area = areaId;
        a.applicant = applicant;
        a.company = company;
        a.status = 1;
        a.fee = FEE;
        a.creation = r.state.now();
        r.state.brandApplications.add(a);
        return Api.ok(J.o("id", a.id), "申请已提交");
    }

    private static void require(JsonObject o, String key, String descr) {
        if (J.text(o, key).isEmpty()) {
            throw ApiError.bad(descr);
        }
    }

    /** The cashier page address for the application fee. */
    static Reply payment(Req r) {
        User u = r.login();
        int id = r.paramInt("id");
        BrandApplication a = null;
        for (BrandApplication x : r.state.brandApplications) {
            if (x.id == id && x.user.equals(u.id)) {
                a = x;
            }
        }
        if (a == null) {
            throw ApiError.notFound("申请不存在");
        }
        if (a.status != 1) {
            throw ApiError.conflict("该申请无需支付");
        }
        return Api.ok(J.o("url", r.url("/pay/app?merchant_id=2&out_tradeno=LA" + a.id + "&amount=" + a.fee
                + "&product_name=" + enc("村品牌申请费"))));
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
