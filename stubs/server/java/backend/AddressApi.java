// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import backend.Model.Address;
import backend.Model.Area;
import backend.Model.User;

/**
 * Delivery addresses (village API address, member API address/remove) and the area tree of the
 * member API (base/area). An address can hold an area for the villages' goods ("yuan", scope bit 1)
 * and one for JD goods ("jd", scope bit 2); scopes is the bit set of those present. One address of
 * a user is the default; the first one becomes it.
 */
final class AddressApi {
    static final int XC = 1;
    static final int JD = 2;
    private static final Pattern PHONE = Pattern.compile("[0-9+\\- ]{5,20}");

    private AddressApi() {
    }

    static void register(Router r, State s) {
        r.get("/village/address", AddressApi::list);
        r.post("/village/address", AddressApi::create);
        r.get("/village/address/default", AddressApi::defaultAddress);
        r.put("/village/address/{id}", AddressApi::update);
        r.post("/member/address/remove", AddressApi::remove);
        r.get("/member/base/area", AddressApi::baseArea);
        r.get("/member/base/area/{id}", AddressApi::baseArea);
    }

    static int scopes(Address a) {
        return (a.yuan_area != 0 ? XC : 0) | (a.jd_area != 0 ? JD : 0);
    }

    static JsonArray pathPairs(State s, int area) {
        JsonArray a = new JsonArray();
        for (Area x : s.path(area)) {
            a.add(J.a(String.valueOf(x.id), x.name));
        }
        return a;
    }

    static List<String> areaNames(State s, Address a) {
        List<String> names = new ArrayList<String>();
        for (Area x : s.path(a.yuan_area != 0 ? a.yuan_area : a.jd_area)) {
            names.add(x.name);
        }
        return names;
    }

    static JsonObject view(State s, Address a) {
        return J.o("id", a.id, "contact", a.contact, "phone", a.phone, "address", a.address,
                "default", a.isDefault, "scopes", scopes(a), "area_names", areaNames(s, a),
                "jd", a.jd_area != 0 ? pathPairs(s, a.jd_area) : null,
                "yuan", a.yuan_area != 0 ? pathPairs(s, a.yuan_area) : null);
    }

    static List<Address> of(State s, User u) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : s.addresses) {
            if (a.user.equals(u.id)) {
                list.add(a);
            }
        }
        return list;
    }

    static void makeDefault(State s, User u, Address chosen) {
        for (Address a : of(s, u)) {
            a.isDefault = a == chosen;
        }
    }

    /** Default first, then newest first. */
    static Reply list(Req r) {
        User u = r.login();
        List<Address> mine = of(r.state, u);
        JsonArray a = new JsonArray();
        for (Address x : mine) {
            if (x.isDefault) {
                a.add(view(r.state, x));
            }
        }
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (!mine.get(i).isDefault) {
                a.add(view(r.state, mine.get(i)));
            }
        }
        return Api.ok(a);
    }

    static Reply defaultAddress(Req r) {
        User u = r.login();
        for (Address a : of(r.state, u)) {
            if (a.isDefault) {
                return Api.ok(view(r.state, a));
            }
        }
        throw ApiError.notFound("您还没有默认收货地址");
    }

    /** Sets the area of the scope's bits (1 villages' goods, 2 JD goods, 3 both). */
    static void setArea(State s, Address a, int scope, int areaId) {
        Area area = s.area(areaId);
        if (area == null) {
            throw ApiError.bad("请选择所在地区");
        }
        if (scope == 0) {
            scope = XC;
        }
        if ((scope & XC) != 0) {
            a.yuan_area = areaId;
        }
        if ((scope & JD) != 0) {
            a.jd_area = areaId;
        }
    }

    static String required(JsonObject b, String key, String descr) {
        String v = J.text(b, key);
        if (v.isEmpty()) {
            throw ApiError.bad(descr);
        }
        return v;
    }

    static String phone(JsonObject b) {
        String phone = required(b, "phone", "请输入收货人电话");
        if (!PHONE.matcher(phone).matches()) {
            throw ApiError.bad("收货人电话格式不正确");
        }
        return phone;
    }

    static Reply create(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        Address a = new Address();
        a.contact = required(b, "contact", "请输入收货人姓名");
        a.phone = phone(b);
        if (!J.has(b, "area_id") || J.integer(b, "area_id", 0) == 0) {
            throw ApiError.bad("请选择所在地区");
        }
        setArea(r.state, a, J.integer(b, "scope", XC), J.integer(b, "area_id", 0));
        a.address = required(b, "address", "请输入详细地址");
        a.id = String.valueOf(r.state.next("address"));
        a.user = u.id;
        a.creation = r.state.now();
        boolean first = of(r.state, u).isEmpty();
        r.state.addresses.add(a);
        if (first || J.bool(b, "default", false)) {
            makeDefault(r.state, u, a);
        }
        return Api.ok(view(r.state, a), "保存成功");
    }

    /** Changes only what the body carries; default true makes it the default, false clears that. */
    static Reply update(Req r) {
        User u = r.login();
        Address a = StoreApi.ownAddress(r.state, u, r.param("id"));
        JsonObject b = r.json();
        if (J.has(b, "contact")) {
            a.contact = required(b, "contact", "请输入收货人姓名");
        }
        if (J.has(b, "phone")) {
            a.phone = phone(b);
        }
        if (J.has(b, "address")) {
            a.address = required(b, "address", "请输入详细地址");
        }
        if (J.has(b, "area_id")) {
            setArea(r.state, a, J.integer(b, "scope", XC), J.integer(b, "area_id", 0));
        }
        if (J.has(b, "default")) {
            if (J.bool(b, "default", false)) {
                makeDefault(r.state, u, a);
            } else {
                a.isDefault = false;
            }
        }
        return Api.ok(view(r.state, a), "保存成功");
    }

    static Reply remove(Req r) {
        User u = r.login();
        JsonArray ids = J.array(r.json(), "ids");
        if (ids.size() == 0) {
            throw ApiError.bad("请选择要删除的地址");
        }
        Set<String> wanted = new HashSet<String>();
        for (JsonElement e : ids) {
            wanted.add(e.getAsString());
        }
        int removed = 0;
        boolean hadDefault = false;
        for (Iterator<Address> it = r.state.addresses.iterator(); it.hasNext(); ) {
            Address a = it.next();
            if (a.user.equals(u.id) && wanted.contains(a.id)) {
                hadDefault |= a.isDefault;
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            throw ApiError.notFound("收货地址不存在");
        }
        List<Address> left = of(r.state, u);
        if (hadDefault && !left.isEmpty()) {
            makeDefault(r.state, u, left.get(left.size() - 1));
        }
        return Api.ok(removed, "删除成功");
    }

    /** Provinces (no id), or the children of an area down to counties. */
    static Reply baseArea(Req r) {
        String id = r.param("id");
        return Api.ok(StoreApi.areaLevel(r, id == null ? 0 : r.paramInt("id")));
    }
}
