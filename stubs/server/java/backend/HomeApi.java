// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonArray;

import java.util.Map;
import java.util.TreeMap;

import backend.Model.Message;
import backend.Model.MomentMessage;
import backend.Model.User;

/**
 * Member API: the start-up to-do popups (home/v1/todo) and the badge counts (badge). Both take
 * {@code since} (the X-Api-Ts of the previous answer, empty or "null" the first time) and answer
 * with a fresh X-Api-Ts header, which the app stores and sends back next time.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register(Router r, State s) {
        r.get("/member/home/v1/todo", HomeApi::todo);
        r.get("/member/badge", HomeApi::badge);
    }

    static long since(Req r) {
        return Math.max(0, J.toLong(r.q("since"), 0));
    }

    /**
     * At most one item of each scene, as MainActivity keeps one of each for its popups.
     * Scene 1: new friend requests (message category 4), one popup for all of them.
     * Scene 2: the newest new help message (category 3); extras is sent as a JSON string (with "sid").
     */
    static Reply todo(Req r) {
        User u = r.login();
        long since = since(r);
        long now = r.state.now();
        JsonArray items = new JsonArray();
        int requests = 0;
        Message latestRequest = null;
        for (Message m : r.state.messages) {
            if (m.user.equals(u.id) && !m.read && m.time > since && m.category == 4) {
                requests++;
                if (latestRequest == null || m.time >= latestRequest.time) {
                    latestRequest = m;
                }
            }
        }
        if (requests > 0) {
            items.add(J.o("scene", 1, "title", "您有" + requests + "条新的好友申请",
                    "content", latestRequest.content, "extras", ""));
        }
        Message latestHelp = null;
        for (Message m : r.state.messages) {
            if (m.user.equals(u.id) && !m.read && m.time > since && m.category == 3
                    && (latestHelp == null || m.time >= latestHelp.time)) {
                latestHelp = m;
            }
        }
        if (latestHelp != null) {
            items.add(J.o("scene", 2, "title", latestHelp.title, "content", latestHelp.content,
                    "extras", J.write(J.el(latestHelp.extras))));
        }
        return Api.ok(J.o("items", items)).header("X-Api-Ts", String.valueOf(now));
    }

    /**
     * Counts of what is new since {@code since}: unread messages per category under
     * "/me/message/{category}" (the app sums the "/me/" paths into the red dot of the "me" tab)
     * and unread village notices under "/landmark/moment/message".
     */
    static Reply badge(Req r) {
        User u = r.login();
        long since = since(r);
        long now = r.state.now();
        Map<Integer, Integer> perCategory = new TreeMap<Integer, Integer>();
        for (Message m : r.state.messages) {
            if (m.user.equals(u.id) && !m.read && m.time > since) {
                Integer c = perCategory.get(m.category);
                perCategory.put(m.category, c == null ? 1 : c + 1);
            }
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Integer> e : perCategory.entrySet()) {
            items.add(J.o("path", "/me/message/" + e.getKey(), "count", e.getValue()));
        }
        int notices = 0;
        for (MomentMessage mm : r.state.momentMessages) {
            if (mm.user.equals(u.id) && !mm.read && mm.creation > since) {
                notices++;
            }
        }
        if (notices > 0) {
            items.add(J.o("path", "/landmark/moment/message", "count", notices));
        }
        return Api.ok(J.o("items", items)).header("X-Api-Ts", String.valueOf(now));
    }
}
