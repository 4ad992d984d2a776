// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import backend.Model.User;

/**
 * Sessions. A sign-in issues a token; the app then sends the header
 * {@code X-Auth-Cookies: uid=<id>;token=<token>} on every request (web pages get uid and token in
 * their query string instead). A call that needs a login and lacks a valid pair is answered with
 * ok:false, status_code 401 and descr "登录信息失效，请重新登录"; the app's LoginUtil clears its login
 * on that.
 */
final class Auth {
    static final String EXPIRED = "登录信息失效，请重新登录";

    private Auth() {
    }

    static String newSession(State state, User u) {
        String token = state.randomToken(16);
        state.sessions.put(token, u.id);
        return token;
    }

    /** The user of the X-Auth-Cookies header, or null. */
    static User user(Req r) {
        String header = r.header("X-Auth-Cookies");
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        String uid = null;
        String token = null;
        for (String part : header.split("[;,]")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String k = part.substring(0, eq).trim();
            String v = part.substring(eq + 1).trim();
            if (k.equals("uid")) {
                uid = v;
            } else if (k.equals("token")) {
                token = v;
            }
        }
        return check(r.state, uid, token);
    }

    /** The user of a uid/token pair (web pages get them as query parameters), or null. */
    static User check(State state, String uid, String token) {
        if (uid == null || token == null || token.isEmpty()) {
            return null;
        }
        String owner = state.sessions.get(token);
        if (owner == null || !owner.equals(uid)) {
            return null;
        }
        return state.user(uid);
    }

    static User require(Req r) {
        User u = user(r);
        if (u == null) {
            throw new ApiError(401, 401, EXPIRED);
        }
        return u;
    }
}
