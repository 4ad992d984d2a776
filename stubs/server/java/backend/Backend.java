// Replacement backend: a stand-in for the app's servers, written from the app's callers.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import backend.Model.Sms;
import backend.Model.SmsToken;

/**
 * The replacement backend: one HTTP server on the loopback interface serving every host the app
 * talks to, each under its own path prefix:
 * <ul>
 * <li>{@code /member/} - the member API (HttpModel.SERVER, "M:")</li>
 * <li>{@code /village/} - the village API (HttpModel.VILLAGESERVER, "V:")</li>
 * <li>{@code /h5/} - the web pages (HttpModel.H5)</li>
 * <li>{@code /pay/app} - the cashier page (HttpModel.PAYH5)</li>
 * <li>{@code /img/} - stored and uploaded images</li>
 * <li>{@code /pdf} - the insurance documents (LiPeiLiuChengActivity)</li>
 * </ul>
 * State lives in memory and is seeded from seed.json at start.
 */
public final class Backend {
    private final HttpServer server;
    private final ExecutorService pool;
    /** The seed as read at start, kept untouched so that reset() can start over from it. */
    private final JsonObject seed;
    /** The live state and the routes bound to it; reset() swaps both together. */
    private volatile State state;
    private volatile Router router;

    private Backend(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-http");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /**
     * Every area of the API registers its routes here. To add an area: write a class with
     * {@code static void register(Router r, State s)} and add one line below.
     */
    private static void routes(Router r, State s) {
        HomeApi.register(r, s);
        AccountApi.register(r, s);
        VillageApi.register(r, s);
        BrandApi.register(r, s);
        UploadApi.register(r, s);
        StoreApi.register(r, s);
        AddressApi.register(r, s);
        TradeApi.register(r, s);
        PageApi.register(r, s);
        MallApi.register(r, s);
        MeApi.register(r, s);
        ContactApi.register(r, s);
        HelpApi.register(r, s);
        CharityApi.register(r, s);
        InsuranceApi.register(r, s);
    }

    /** Starts on the port (0 picks a free one) with /seed.json from the class path. */
    public static Backend start(int port) {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        try {
            return new Backend(port, readSeed(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend: " + e, e);
        }
    }

    /** Starts on the port (0 picks a free one) with the seed read from a file. */
    public static Backend start(int port, String seedFile) {
        try {
            Reader reader = Files.newBufferedReader(new File(seedFile).toPath(), StandardCharsets.UTF_8);
            return new Backend(port, readSeed(reader));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend: " + e, e);
        }
    }

    private static JsonObject readSeed(Reader reader) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
            }
            JsonElement e = J.parse(sb.toString());
            if (!e.isJsonObject()) {
                throw new IOException("seed.json must hold one JSON object");
            }
            return e.getAsJsonObject();
        } finally {
            reader.close();
        }
    }

    /**
     * Throws away every change since start (sign-ins, orders, uploads...) and re-seeds the whole
     * state from the seed read at start. The handlers hold the State they were registered with, so
     * the routes are registered afresh on a new Router bound to the new State.
     */
    public void reset() {
        State fresh = new State(seed.deepCopy());
        Router table = new Router();
        routes(table, fresh);
        synchronized (this) {
            state = fresh;
            router = table;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ - the value the app's host setting is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (what the phone's owner would read), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            for (int i = state.outbox.size() - 1; i >= 0; i--) {
                Sms s = state.outbox.get(i);
                if (s.phone.equals(phone) && s.code != null) {
                    return s.code;
                }
            }
            return null;
        }
    }

    /** The full text of the last SMS sent to a phone (codes and village invitations), or null. */
    public String lastSms(String phone) {
        synchronized (state) {
            Sms s = state.lastSms(phone);
            return s == null ? null : s.text;
        }
    }

    /** The code drawn on the captcha picture of a token (what a person reads off the image), or null. */
    public String captchaCode(String token) {
        synchronized (state) {
            SmsToken t = state.smsTokens.get(token);
            return t == null ? null : t.visual;
        }
    }

    /** The current captcha token issued for a phone (the latest one), or null. */
    public String captchaToken(String phone) {
        synchronized (state) {
            SmsToken best = null;
            for (SmsToken t : state.smsTokens.values()) {
                if (t.phone.equals(phone) && (best == null || t.created >= best.created)) {
                    best = t;
                }
            }
            return best == null ? null : best.token;
        }
    }

    /** The invoice a member-mall order holds, as the app sent it (JSON), or null. */
    public String mallTradeInvoice(long id) {
        synchronized (state) {
            Model.MallTrade t = state.mallTrades.get(id);
            return t == null || t.invoice == null ? null : t.invoice.toString();
        }
    }

    State state() {
        return state;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            State state;
            Router router;
            synchronized (this) {
                state = this.state;
                router = this.router;
            }
            Map<String, String> headers = new LinkedHashMap<String, String>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String host = headers.get("host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Req req = new Req(ex.getRequestMethod().toUpperCase(), path, uri.getRawQuery(), headers, body, state, base);
            Reply reply;
            synchronized (state) {
                reply = router.dispatch(req);
            }
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
            if (!head && reply.body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Port from args[0] (default 8080); seed from args[1] if given, else the class path, else ./seed.json. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend b;
        if (args.length > 1) {
            b = start(port, args[1]);
        } else if (Backend.class.getResource("/seed.json") != null) {
            b = start(port);
        } else {
            b = start(port, "seed.json");
        }
        System.out.println("Replacement backend listening on " + b.baseUrl()
                + " (member/, village/, h5/, pay/app, img/)");
    }
}
