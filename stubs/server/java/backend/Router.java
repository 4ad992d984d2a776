// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one route table. A route is a method and a path pattern on the whole server, e.g.
 * {@code GET /village/landmark/moment/{id}/liker}; {@code {name}} matches one segment and a
 * trailing {@code {*name}} matches the rest of the path. When several patterns match, the one with
 * the most literal segments wins, so {@code moment/mine} beats {@code moment/{id}}.
 */
final class Router {
    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }

        /** Literal-segment count when the path matches, else -1; fills params. */
        int match(String[] path, Map<String, String> params) {
            int literals = 0;
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{*")) {
                    StringBuilder rest = new StringBuilder();
                    for (int j = i; j < path.length; j++) {
                        rest.append(j > i ? "/" : "").append(path[j]);
                    }
                    params.put(p.substring(2, p.length() - 1), rest.toString());
                    return literals;
                }
                if (i >= path.length) {
                    return -1;
                }
                if (p.startsWith("{")) {
                    params.put(p.substring(1, p.length() - 1), path[i]);
                } else if (p.equals(path[i])) {
                    literals++;
                } else {
                    return -1;
                }
            }
            return parts.length == path.length ? literals : -1;
        }
    }

    private final List<Route> routes = new ArrayList<Route>();

    static String[] split(String path) {
        List<String> parts = new ArrayList<String>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        return parts.toArray(new String[0]);
    }

    void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    void get(String pattern, Handler h) {
        add("GET", pattern, h);
    }

    void post(String pattern, Handler h) {
        add("POST", pattern, h);
    }

    void put(String pattern, Handler h) {
        add("PUT", pattern, h);
    }

    void delete(String pattern, Handler h) {
        add("DELETE", pattern, h);
    }

    /** Runs the best route for the request; errors become the ok:false envelope. */
    Reply dispatch(Req r) {
        String[] path = split(r.path);
        Route best = null;
        Map<String, String> bestParams = null;
        int bestScore = -1;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new LinkedHashMap<String, String>();
            int score = route.match(path, params);
            if (score < 0) {
                continue;
            }
            pathKnown = true;
            boolean methodOk = route.method.equals(r.method) || (route.method.equals("GET") && r.method.equals("HEAD"));
            if (methodOk && score > bestScore) {
                best = route;
                bestParams = params;
                bestScore = score;
            }
        }
        if (best == null) {
            Reply miss = Api.error(pathKnown ? 405 : 404, pathKnown ? 405 : 404, pathKnown ? "不支持的请求方法" : "接口不存在");
            return new Reply(pathKnown ? 405 : 404, miss.contentType, miss.body);
        }
        r.params.putAll(bestParams);
        try {
            return best.handler.handle(r);
        } catch (ApiError e) {
            return Api.error(e);
        } catch (Exception e) {
            e.printStackTrace();
            Reply fail = Api.error(500, 500, "服务器繁忙，请稍后再试");
            return new Reply(500, fail.contentType, fail.body);
        }
    }
}
