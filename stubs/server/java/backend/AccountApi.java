// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.regex.Pattern;

import backend.Model.Sms;
import backend.Model.SmsToken;
import backend.Model.User;

/**
 * Stand-ins for the sign-in service and the SMS gateway.
 * <p>
 * Flow: POST sms/token {phone} gives a captcha token; GET sms/visual?token= is the captcha picture;
 * POST sms/send {token, visual_code} checks the picture's code and sends a 6-digit SMS code to the
 * token's phone (printed on the console, readable through Backend.lastSmsCode). The code then signs
 * up, signs in by SMS or sets a password.
 * <p>
 * Passwords: the app RSA-encrypts "account;password" (sign-in, sign-up) or the password alone with a
 * public key whose private key nobody has. Such sealed text is taken as sent: it is stored as the
 * password and accepted for a stored account as long as it is not empty. Plain text (not sealed) is
 * compared. Because the sealed sign-in text also hides the account, a sealed sign-in is matched to
 * the account that last used the same device (the "udid" of the device block: sign-up, SMS sign-in
 * and password set-up record it; seed.json lists devices too).
 */
final class AccountApi {
    static final long TOKEN_TTL = 10 * 60 * 1000L;
    static final long CODE_TTL = 10 * 60 * 1000L;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private AccountApi() {
    }

    static void register(Router r, State s) {
        r.post("/village/sms/token", AccountApi::smsToken);
        r.get("/village/sms/visual", AccountApi::visual);
        r.post("/village/sms/send", AccountApi::smsSend);
        r.post("/village/account/signup", AccountApi::signup);
        r.post("/village/account/signin", AccountApi::signin);
        r.post("/village/account/sms-signin", AccountApi::smsSignin);
        r.post("/village/account/password", AccountApi::setPassword);
        r.post("/village/account/check", AccountApi::check);
        r.put("/member/account/password", AccountApi::changePassword);
        r.get("/member/account/track", AccountApi::track);
    }

    // ---- SMS gateway ----

    static Reply smsToken(Req r) {
        String phone = J.text(r.json(), "phone");
        checkPhone(phone);
        SmsToken t = new SmsToken();
        t.token = r.state.randomToken(12);
        t.phone = phone;
        t.visual = r.state.digits(4);
        t.created = r.state.now();
        r.state.smsTokens.put(t.token, t);
        return Api.ok(J.o("token", t.token));
    }

    static Reply visual(Req r) {
        SmsToken t = r.state.smsTokens.get(r.q("token"));
        if (t == null || r.state.now() - t.created > TOKEN_TTL) {
            throw ApiError.notFound("图片验证码已过期，请重新获取");
        }
        return Reply.bytes("image/png", Captcha.png(t.visual, r.state.random)).header("Cache-Control", "no-store");
    }

    static Reply smsSend(Req r) {
        JsonObject b = r.json();
        SmsToken t = r.state.smsTokens.get(J.text(b, "token"));
        if (t == null || r.state.now() - t.created > TOKEN_TTL) {
            throw ApiError.bad("图片验证码已过期，请重新获取");
        }
        String visual = J.text(b, "visual_code");
        if (visual.isEmpty()) {
            throw ApiError.bad("图片验证码不能为空");
        }
        if (!visual.equalsIgnoreCase(t.visual)) {
            throw new ApiError(400, 461, "图片验证码错误");
        }
        String code = r.state.digits(6);
        r.state.sendSms(t.phone, code, t.token, "您的验证码是" + code + "，10分钟内有效，请勿告诉他人。");
        return Api.ok(null, "短信已发送");
    }

    static void checkPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw ApiError.bad("手机号不能为空");
        }
        if (!PHONE.matcher(phone).matches()) {
            throw ApiError.bad("手机号格式不正确");
        }
    }

    /** The latest code sent to the phone, checked against the one typed in; returns it to be used up. */
    static Sms verifySms(State s, String phone, String code) {
        if (code == null || code.isEmpty()) {
            throw ApiError.bad("短信验证码不能为空");
        }
        Sms last = null;
        for (int i = s.outbox.size() - 1; i >= 0 && last == null; i--) {
            Sms x = s.outbox.get(i);
            if (x.phone.equals(phone) && x.code != null) {
                last = x;
            }
        }
        if (last == null || last.used) {
            throw new ApiError(400, 462, "请先获取短信验证码");
        }
        if (s.now() - last.sent > CODE_TTL) {
            throw new ApiError(400, 463, "短信验证码已过期，请重新获取");
        }
        if (!last.code.equals(code.trim())) {
            throw new ApiError(400, 464, "短信验证码错误");
        }
        return last;
    }

    // ---- accounts ----

    static Reply signup(Req r) {
        JsonObject b = r.json();
        SmsToken t = r.state.smsTokens.get(J.text(b, "sms_token"));
        if (t == null) {
            throw ApiError.bad("图片验证码已过期，请重新获取");
        }
        String phone = t.phone;
        if (r.state.userByPhone(phone) != null) {
            throw ApiError.conflict("该手机号已注册，请直接登录");
        }
        String encrypted = J.text(b, "encrypted");
        if (encrypted.isEmpty()) {
            throw ApiError.bad("密码不能为空");
        }
        String password = encrypted;
        String[] plain = plainCredentials(encrypted);
        if (plain != null) {
            if (!plain[0].equals(phone)) {
                throw ApiError.bad("手机号与验证码不匹配");
            }
            password = plain[1];
            if (password.isEmpty()) {
                throw ApiError.bad("密码不能为空");
            }
        }
        Sms sms = verifySms(r.state, phone, J.text(b, "sms_code"));
        sms.used = true;
        User u = new User();
        u.id = String.valueOf(r.state.next("user"));
        u.phone = phone;
        u.name = "用户" + phone.substring(phone.length() - 4);
        u.avatar = "/img/seed/avatar-" + u.id + ".png";
        u.created = r.state.now();
        setPassword(u, password);
        bindDevice(r.state, u, b);
        r.state.users.put(u.id, u);
        VillageApi.deliverPending(r.state, u);
        return Api.ok(J.o("id", u.id), "注册成功");
    }

    static Reply signin(Req r) {
        JsonObject b = r.json();
        String encrypted = J.text(b, "encrypted");
        if (encrypted.isEmpty()) {
            throw ApiError.bad("账号或密码不能为空");
        }
        String[] plain = plainCredentials(encrypted);
        User u;
        String given;
        if (plain != null) {
            u = r.state.userByPhone(plain[0]);
            given = plain[1];
            if (u == null) {
                throw new ApiError(404, 404, "账号不存在");
            }
        } else {
            String udid = udid(b);
            u = null;
            if (udid != null) {
                for (User x : r.state.users.values()) {
                    if (x.devices.contains(udid)) {
                        u = x;
                    }
                }
            }
            given = encrypted;
            if (u == null) {
                throw new ApiError(404, 404, "账号不存在或未在本设备登录过，请使用手机验证码登录");
            }
        }
        if (u.password == null) {
            throw new ApiError(403, 235, "您的账号未设置密码，请用手机验证码登录");
        }
        if (!passwordMatches(u, given)) {
            throw new ApiError(400, 236, "账号或密码错误");
        }
        bindDevice(r.state, u, b);
        return Api.ok(session(r, u), "登录成功");
    }

    static Reply smsSignin(Req r) {
        JsonObject b = r.json();
        String phone = J.text(b, "phone");
        checkPhone(phone);
        User u = r.state.userByPhone(phone);
        if (u == null) {
            throw new ApiError(404, 404, "该手机号未注册，请先注册");
        }
        Sms sms = verifySms(r.state, phone, J.text(b, "sms_code"));
        if (u.password == null) {
            // The code stays valid: the app sends the same body again with the new password.
            throw new ApiError(403, 228, "您的账号还未设置密码，请先设置密码");
        }
        sms.used = true;
        bindDevice(r.state, u, b);
        return Api.ok(session(r, u), "登录成功");
    }

    /**
     * Village account/password: with "password" it sets the first password of an account that has
     * none and signs in (after an SMS sign-in answered 228); with "new" it resets a forgotten one.
     * Both need the SMS code of the phone.
     */
    static Reply setPassword(Req r) {
        JsonObject b = r.json();
        String phone = J.text(b, "phone");
        checkPhone(phone);
        User u = r.state.userByPhone(phone);
        if (u == null) {
            throw new ApiError(404, 404, "该手机号未注册，请先注册");
        }
        boolean create = J.has(b, "password");
        String value = create ? J.text(b, "password") : J.text(b, "new");
        if (value.isEmpty()) {
            throw ApiError.bad("密码不能为空");
        }
        if (create && u.password != null) {
            throw ApiError.conflict("您的账号已设置密码，请直接登录");
        }
        Sms sms = verifySms(r.state, phone, J.text(b, "sms_code"));
        sms.used = true;
        setPassword(u, value);
        bindDevice(r.state, u, b);
        if (create) {
            return Api.ok(session(r, u), "密码设置成功");
        }
        return Api.ok(null, "密码重置成功");
    }

    static Reply check(Req r) {
        r.login();
        JsonObject b = r.json();
        String account = J.text(b, "account");
        if (account.isEmpty()) {
            throw ApiError.bad("请输入手机号码");
        }
        User u = r.state.userByPhone(account);
        if (u == null) {
            throw new ApiError(404, 404, "该手机号还未注册");
        }
        return Api.ok(J.o("account", u.phone, "avatar", r.url(u.avatar), "id", u.id, "name", u.name,
                "open", u.password != null));
    }

    static Reply changePassword(Req r) {
        User u = r.login();
        JsonObject b = r.json();
        String old = J.text(b, "old");
        String now = J.text(b, "new");
        if (old.isEmpty()) {
            throw ApiError.bad("请输入旧密码");
        }
        if (now.isEmpty()) {
            throw ApiError.bad("请输入新密码");
        }
        if (!passwordMatches(u, old)) {
            throw ApiError.bad("旧密码不正确");
        }
        setPassword(u, now);
        return Api.ok(null, "密码修改成功");
    }

    /** The user's invite code (the app builds ".../invite/{code}" from it). */
    static Reply track(Req r) {
        User u = r.login();
        if (u.track == null) {
            u.track = Long.toString(Long.parseLong(u.id) * 7919L + 100000L, 36) + r.state.randomToken(2);
        }
        return Api.ok(u.track);
    }

    // ---- helpers ----

    static JsonObject session(Req r, User u) {
        String token = Auth.newSession(r.state, u);
        return J.o("id", u.id, "token", token, "name", u.name, "avatar", r.url(u.avatar));
    }

    /** "account;password" as typed (not sealed); null when the text is sealed. */
    static String[] plainCredentials(String text) {
        int semi = text.indexOf(';');
        if (semi < 0) {
            return null;
        }
        return new String[]{text.substring(0, semi).trim(), text.substring(semi + 1)};
    }

    /** RSA output of the app: base64 of a 1024-bit block (or longer). */
    static boolean sealed(String text) {
        String t = text.replaceAll("\\s", "");
        if (t.length() < 80) {
            return false;
        }
        try {
            return Base64.getMimeDecoder().decode(t).length >= 64;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static void setPassword(User u, String value) {
        u.password = value;
        u.password_sealed = sealed(value);
    }

    static boolean passwordMatches(User u, String given) {
        if (u.password == null || given == null || given.isEmpty()) {
            return false;
        }
        if (u.password_sealed || sealed(given)) {
            return true;
        }
        return u.password.equals(given);
    }

    static String udid(JsonObject body) {
        JsonObject device = J.object(body, "device");
        String udid = J.text(device, "udid");
        return udid.isEmpty() ? null : udid;
    }

    /** The device now belongs to this account (the last account used on it). */
    static void bindDevice(State s, User u, JsonObject body) {
        String udid = udid(body);
        if (udid == null) {
            return;
        }
        for (User other : s.users.values()) {
            if (other != u) {
                other.devices.remove(udid);
            }
        }
        if (!u.devices.contains(udid)) {
            u.devices.add(udid);
        }
    }
}
