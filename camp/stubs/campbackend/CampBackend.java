// Stand-in for the camp app's servers (not available): its ApiService endpoints over in-memory data seeded from seed.json, on the address of campbackend.properties.
package campbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

/**
 * The camp server: form posts with "Auth" (the token a login gave) and "Data" (the request as JSON),
 * answered with {code, msg, data}; code 0 is success.
 */
public class CampBackend {
    interface Handler {
        Object handle(Call c);
    }

    /** A failed request: its code and message go back to the app. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: the signed-in phone number (if any) and the request data. */
    static class Call {
        String phone;
        JsonObject data = new JsonObject();
        byte[] body;

        /**
         * Returns the first key that is present and not null, or "" when none is. A value that is
         * an object or array makes getAsString throw.
         */
        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = data.get(k);
                if (e != null && !e.isJsonNull()) {
                    return e.getAsString();
                }
            }
            return "";
        }

        String user() {
            if (phone == null) {
                throw new Fail(401, "未登录");
            }
            return phone;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> ROUTES = new LinkedHashMap<>();
    private static HttpServer server;
    static JsonObject seed;
    /** phone -> user, token -> phone, phone -> last SMS code. */
    static final Map<String, JsonObject> users = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Random RANDOM = new Random();

    public static synchronized void start() throws IOException {
        // A second start() does nothing while the server runs.
        if (server != null) {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = CampBackend.class.getClassLoader().getResourceAsStream("campbackend.properties")) {
            p.load(in);
        }
        // The campbackend.port system property overrides the file's port. LiveSocket takes the
        // next port, e.g. 8080 and 8081.
        int port = Integer.parseInt(System.getProperty("campbackend.port", p.getProperty("port")));
        server = HttpServer.create(new InetSocketAddress(p.getProperty("host"), port), 0);
        server.createContext("/", CampBackend::serve);
        server.start();
        reset();
        CampApi.register();
        LiveSocket.start(p.getProperty("host"), port + 1);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        LiveSocket.stop();
    }

    /** Back to the seed data: no sessions, no codes. */
    public static synchronized void reset() {
        // The seed is re-read from the resource, so every change made through mine() or
        // setBalance() is dropped.
        try (InputStream in = CampBackend.class.getClassLoader().getResourceAsStream("campbackend/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        tokens.clear();
        codes.clear();
        // Users are keyed by mobile; with a duplicate mobile, the later entry wins.
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("mobile").getAsString(), u.getAsJsonObject());
        }
    }

    /** The SMS code last sent to this phone (the server prints it; tests read it here). */
    public static synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** A test's own call: the user's balance (in fen), as rewards would have left it. */
    public static synchronized void setBalance(String phone, long fen) {
        // The phone must be a known user; otherwise users.get gives null and this throws.
        users.get(phone).addProperty("balance", fen);
    }

    static void on(String path, Handler h) {
        ROUTES.put(path, h);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        if (Boolean.getBoolean("phone.log")) {
            System.out.println("[campbackend] " + path);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out;
        byte[] picture = null;
        int status = 200;
        // Same lock as the static synchronized methods, so handlers, reset() and the test hooks
        // never interleave. A request arriving during start() waits until CampApi.register() has
        // run. The body is read before the lock and the reply written after it.
        synchronized (CampBackend.class) {
            Handler h = ROUTES.get(path);
            // A PUT to any unrouted path is handed to the "oss" route, so uploads can go to
            // arbitrary paths.
            if (h == null && "PUT".equals(ex.getRequestMethod())) {
                h = ROUTES.get("oss");
            }
            if (h == null) {
                status = 404;
                out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Call c = new Call();
                c.body = body;
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                // The capitalised key wins when both spellings are sent.
                String auth = form.containsKey("Auth") ? form.get("Auth") : form.get("auth");
                // An unknown or missing token leaves phone null, and Call.user() then fails with
                // 401.
                c.phone = auth == null ? null : tokens.get(auth);
                String data = form.containsKey("Data") ? form.get("Data") : form.get("data");
                // Anything other than a JSON object leaves data as the empty object, and str()
                // then returns "" for every key.
                if (data != null && data.trim().startsWith("{")) {
                    c.data = JsonParser.parseString(data).getAsJsonObject();
                }
                // The form's Channel overwrites any Channel given inside Data.
                if (form.containsKey("Channel")) {
                    c.data.addProperty("Channel", form.get("Channel"));
                }
                JsonObject reply = new JsonObject();
                try {
                    Object result = h.handle(c);
                    // Picture and Raw replies skip the {code, msg, data} envelope. Only a Fail
                    // becomes a non-zero code; other exceptions are not caught here.
                    if (result instanceof Picture) {
                        picture = ((Picture) result).jpeg;
                    } else if (result instanceof Raw) {
                        reply = ((Raw) result).body;
                    } else {
                        reply.addProperty("code", 0);
                        reply.addProperty("msg", "ok");
                        reply.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
                    }
                } catch (Fail f) {
                    reply.addProperty("code", f.code);
                    reply.addProperty("msg", f.getMessage());
                    reply.add("data", JsonNull.INSTANCE);
                }
                out = picture != null ? picture : reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        // A 404 is plain text; every handled reply is JSON unless it is a Picture.
        ex.getResponseHeaders().add("Content-Type", picture != null ? "image/jpeg" : status == 200 ? "application/json; charset=utf-8" : "text/plain");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A reply that is not wrapped in {code, msg, data}. */
    static class Raw {
        final JsonObject body;

        Raw(JsonObject body) {
            this.body = body;
        }
    }

    /** A photo's bytes, answered as they are. */
    static class Picture {
        final byte[] jpeg;

        Picture(byte[] jpeg) {
            this.jpeg = jpeg;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        // Pairs without '=' or with an empty name are skipped. A repeated name keeps its last
        // value, and an empty body gives an empty map.
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    // ---- small helpers over the seed data ----

    static JsonObject obj(String key) {
        return seed.getAsJsonObject(key);
    }

    static JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    /** The per-user list under key (created empty). */
    static JsonArray mine(String key, String phone) {
        // The map is stored back in seed, so later calls return the same list. Changes last until
        // reset().
        JsonObject byUser = seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
        seed.add(key, byUser);
        if (!byUser.has(phone)) {
            byUser.add(phone, new JsonArray());
        }
        return byUser.getAsJsonArray(phone);
    }

    static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonElement f = e.getAsJsonObject().get(field);
            // Values are compared as strings, so a numeric 5 matches "5".
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String newId(String prefix) {
        // Prefix plus the first 8 hex digits of a random UUID, e.g. "o" gives "o" and 8
        // characters.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    static JsonObject login(String phone) {
        // Each login adds a token; earlier tokens for the same phone stay valid until reset().
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return wrap("auth", new JsonPrimitive(token));
    }

    static void checkCode(String phone, String code) {
        // An empty code never matches, and neither does any code for a phone with none stored. A
        // code works once, since it is removed on success.
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail(1, "验证码错误");
        }
        codes.remove(phone);
    }
}
