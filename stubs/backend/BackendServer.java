// Backend replacement (stand-in for the app's servers): HTTP server on the host/port of backend.properties, answering the app's endpoints
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * Every request is a POST of form fields (or a JSON object body) with "data" = the request bean as a JSON string
 * and "auth" = the login token; every answer is the envelope {"code":0,"msg":"ok","data":...}
 * (see /work/notes/wire-format.md). Each area of the app is one class with a static register(BackendServer),
 * listed in {@link #registerAll}.
 */
public class BackendServer {

    /** Path parts of the app's base URLs (AppConfig): baseUrl/vschoolBaseUrl/BASE_URL, and EasyHttp's global base. */
    public static final String API = "/api/";
    public static final String PARENTS = "/api/app/parents/";
    public static final String MOBILE = "/api/mobi/";
    public static final String PHOTO = "/";

    /** Business error code for a plain refusal (wrong code, wrong password, ...); -1001 = login expired. */
    public static final int ERROR = -1;
    public static final int AUTH_EXPIRED = -1001;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** The app's areas: one line each. */
    static void registerAll(BackendServer s) {
        LoginApi.register(s);
        ImApi.register(s);
        UserApi.register(s);
        MessageApi.register(s);
        HomeworkApi.register(s);
        MomentApi.register(s);
        ClassApi.register(s);
        SpaceApi.register(s);
        NoticeApi.register(s);
        CourseApi.register(s);
        HandbookApi.register(s);
        PhotoApi.register(s);
        FeedbackApi.register(s);
        PlaceApi.register(s);
        ScheduleApi.register(s);
        CommonApi.register(s);
        LiveApi.register(s);
        PageApi.register(s);
        OssApi.register(s);
    }

    public interface Handler {
        /** Returns the envelope's data (bean, Map, List, JsonElement, null for {}) or a {@link Raw}; throws {@link Fail}. */
        Object handle(Call c) throws Exception;
    }

    /** A refusal: answered as {"code":code,"msg":msg,"data":data}. */
    public static class Fail extends RuntimeException {
        public final int code;
        public final Object data;

        public Fail(String msg) {
            this(ERROR, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** A reply that is not an envelope (redirect, file). */
    public static class Raw {
        public final int status;
        public final String type;
        public final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its fields (query, form, multipart or JSON body), files and headers. */
    public static class Call {
        public final HttpExchange ex;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The file name each file part was sent with. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        /** The request body as sent (an object's bytes for a PUT). */
        public byte[] body;
        private JsonObject data;

        Call(HttpExchange ex) {
            this.ex = ex;
            this.path = ex.getRequestURI().getPath();
        }

        /** The "data" field parsed as a JSON object; {} when absent or not an object (the app sends "" then). */
        public JsonObject data() {
            if (data == null) {
                String raw = params.get("data");
                JsonElement e = null;
                try {
                    e = raw == null || raw.trim().isEmpty() ? null : JsonParser.parseString(raw);
                } catch (RuntimeException ignored) {
                }
                data = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return data;
        }

        public String str(String name) {
            JsonElement e = data().get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The login token: form field "auth" first, then header "auth". */
        public String token() {
            String t = params.get("auth");
            if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst("auth");
            return t == null ? "" : t;
        }

        /** The logged-in session, or the app's "login expired" answer. */
        public Store.Session session() {
            Store.Session s = Store.sessions.get(token());
            if (s == null) throw new Fail(AUTH_EXPIRED, "登录已失效，请重新登录", null);
            return s;
        }

        /** scheme://host:port this request came to (for links the app opens again). */
        public String origin() {
            return "http://" + ex.getRequestHeaders().getFirst("Host");
        }
    }

    /** An ordered map from key, value, key, value, ... (the JSON objects of the answers). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;

    /** Adds an endpoint at a full path, e.g. API + "app/ms_tech/v2/account/login"; a path ending in "*" is a prefix. */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Reads a key of backend.properties; system property backend.KEY wins (tests). */
    public static String setting(String key) {
        Properties p = new Properties();
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend.properties")) {
            p.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("backend.properties not readable", e);
        }
        return System.getProperty("backend." + key, p.getProperty(key));
    }

    /** Starts on the configured port. */
    public static BackendServer start() throws IOException {
        return start(Integer.parseInt(setting("port")));
    }

    /**
     * Starts on the configured host at this port (0 = any free one) and sets system property backend.port to the
     * port bound, so AppConfig (read when its class loads) points the app here.
     */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        registerAll(s);
        s.http = HttpServer.create(new InetSocketAddress(setting("host"), port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        System.setProperty("backend.port", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + setting("host") + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        int code = 0;
        String msg = "ok";
        Object data = null;
        try {
            Call c = new Call(ex);
            parse(c);
            Handler h = route(c.path);
            if (h == null) {
                System.out.println("[backend] no endpoint: " + c.path);
                reply = new Raw(404, "text/plain", ("no endpoint " + c.path).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (Store.class) {
                    reply = h.handle(c);
                }
            }
        } catch (Fail f) {
            reply = null;
            code = f.code;
            msg = f.getMessage();
            data = f.data;
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (!(reply instanceof Raw)) {
            JsonObject env = new JsonObject();
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            Object payload = code == 0 ? reply : data;
            if (code == 0 || payload != null) env.add("data", payload == null ? new JsonObject() : GSON.toJsonTree(payload));
            reply = new Raw(200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
        Raw r = (Raw) reply;
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body);
        }
    }

    private Handler route(String path) {
        Handler h = routes.get(path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }

    /** Query string, then the body: urlencoded form, multipart form or a JSON object. */
    private static void parse(Call c) throws IOException {
        form(c.ex.getRequestURI().getRawQuery(), c.params);
        byte[] body = c.body = readAll(c.ex.getRequestBody());
        String type = String.valueOf(c.ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), c);
        } else if (type.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    JsonElement v = f.getValue();
                    c.params.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                }
            }
        } else if (!c.ex.getRequestMethod().equals("PUT")) {
            form(new String(body, StandardCharsets.UTF_8), c.params);
        }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Call c) {
        // ISO-8859-1 keeps one char per byte, so the file parts come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) c.files.put(name.group(1), bytes);
            else c.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) c.fileNames.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start();
        System.out.println("[backend] listening on " + s.url());
        // the server's threads are daemons: keep the JVM up until killed
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }
}
