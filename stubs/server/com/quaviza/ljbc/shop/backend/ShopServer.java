/*
 * Stand-in for the shop's backend server (AppInfo.URL, images under AppInfo.IMGURL), which can't be
 * had here: a small HTTP server on 127.0.0.1 with its state in memory, seeded from the JSON files in
 * stubs/server/data. Each area's paths live in a *Routes class beside this one. Answers use the
 * envelope {"success", "message", "rows"} that the app's BaseRes/BaseResponse read.
 */
package com.quaviza.ljbc.shop.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class ShopServer {

    /** A path's handler: answers a JSON tree (sent as JSON), a String (sent as HTML) or a byte[] (a PNG). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** One request: its path, its query and form parameters, its uploaded files and its member. */
    public class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        String session;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The member signed in with this request's session cookie, or null. */
        public JsonObject member() {
            String id = session == null ? null : sessions.get(session);
            return id == null ? null : find(state.getAsJsonArray("members"), "id", id);
        }

        /** Signs the member in: the answer sets a new session cookie. */
        public void signIn(JsonObject member) {
            session = UUID.randomUUID().toString();
            sessions.put(session, member.get("id").getAsString());
            newSession = true;
        }

        boolean newSession;
    }

    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPoPuxFEmIY1TCqYfhqAAAor5gQWOR5LQAAAABJRU5ErkJggg==");

    public JsonObject state;
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    /** Verification codes sent by "SMS", by mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Order tokens handed out by order/getTokenForH5: CSRFToken by CSRFMemKey, each good for one commit. */
    final Map<String, String> tokens = new HashMap<>();
    /** Files uploaded, served back under "upload/{n}.png". */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    public final AtomicInteger inFlight = new AtomicInteger();
    public final List<String> log = new ArrayList<>();
    /** Paths that answer with this text instead of their route ("" an empty body, null a server error); cleared by reset. */
    public final Map<String, String> faults = new HashMap<>();
    private final File dataDir;
    private HttpServer http;
    private int nextId = 1000;

    public ShopServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        OrderRoutes.register(this);
        RefundRoutes.register(this);
        FarmRoutes.register(this);
        DistributionRoutes.register(this);
    }

    /** Reloads the seed data: the state as it was at start. */
    public synchronized void reset() throws IOException {
        state = new JsonObject();
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        for (File f : files) {
            JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                state.add(e.getKey(), e.getValue());
            }
        }
        sessions.clear();
        smsCodes.clear();
        tokens.clear();
        uploads.clear();
        log.clear();
        faults.clear();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Starts listening on 127.0.0.1 (port 0: a free one); answers the base URL, with a trailing slash. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Request req = new Request(ex.getRequestMethod(), path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";\\s*")) {
                    if (c.startsWith("JSESSIONID=")) {
                        req.session = c.substring(11);
                    }
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Object answer;
            synchronized (this) {
                log.add(req.method + " " + path + " " + req.params);
                answer = dispatch(req);
            }
            if (req.newSession) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + req.session + "; Path=/");
            }
            byte[] out;
            if (answer instanceof byte[]) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                out = (byte[]) answer;
            } else if (answer instanceof String) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                out = new Gson().toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
            requests.incrementAndGet();
            inFlight.decrementAndGet();
        }
    }

    private Object dispatch(Request req) throws Exception {
        if (faults.containsKey(req.path)) {
            if (faults.get(req.path) == null) {
                throw new IOException("fault set for " + req.path);
            }
            return faults.get(req.path);
        }
        Route route = routes.get(req.path);
        if (route == null) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (e.getKey().endsWith("*") && req.path.startsWith(e.getKey().substring(0, e.getKey().length() - 1))) {
                    route = e.getValue();
                }
            }
        }
        if (route != null) {
            return route.handle(req);
        }
        if (uploads.containsKey(req.path)) {
            return uploads.get(req.path);
        }
        String lower = req.path.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return PNG;
        }
        if (lower.contains(".html") || lower.isEmpty()) {
            return "<html><head><title>" + req.path + "</title></head><body><h1>" + req.path + "</h1><p>"
                    + req.params + "</p></body></html>";
        }
        return null;
    }

    // ---- answers ----

    public static JsonObject ok(JsonElement rows) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "成功");
        if (rows != null) {
            o.add("rows", rows);
        }
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject notSignedIn() {
        return fail("请先登录");
    }

    /** The success envelope whose rows hold this one value under this name. */
    public static JsonObject rows(String name, JsonElement value) {
        JsonObject rows = new JsonObject();
        rows.add(name, value);
        return ok(rows);
    }

    /** A path for the signed-in member: without a session it answers notSignedIn(). */
    public interface MemberRoute {
        Object handle(Request request, JsonObject member) throws Exception;
    }

    public static Route member(MemberRoute route) {
        return req -> req.member() == null ? notSignedIn() : route.handle(req, req.member());
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }

    // ---- state helpers ----

    /** Whether the request's CSRFMemKey/CSRFToken pair was handed out and not yet used; uses it up. */
    boolean useToken(Request req) {
        String token = tokens.remove(String.valueOf(req.param("CSRFMemKey")));
        return token != null && token.equals(req.param("CSRFToken"));
    }

    public JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public static JsonArray filter(JsonArray array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The page "start" (1-based, default 1) of "pageSize" rows (default 20); past the end, empty. */
    public static JsonArray page(Iterable<? extends JsonElement> rows, Request req) {
        int size = intParam(req, "pageSize", 20);
        int from = (Math.max(intParam(req, "start", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonElement row : rows) {
            if (i >= from && i < from + size) {
                out.add(row);
            }
            i++;
        }
        return out;
    }

    public static int intParam(Request req, String name, int fallback) {
        String v = req.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Keeps an uploaded file and answers the path it is served under. */
    public String keepUpload(byte[] data) {
        String path = "upload/" + newId() + ".png";
        uploads.put(path, data);
        return path;
    }

    // ---- parsing ----

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request req) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                req.files.put(name, content);
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
