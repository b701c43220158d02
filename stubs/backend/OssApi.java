// Backend replacement (stand-in for Aliyun OSS and its STS, and the media hosts in front of it): temporary keys, signed object uploads, the objects served back
package backend;

import static backend.BackendServer.API;
import static backend.BackendServer.map;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Call;
import backend.BackendServer.Raw;

/**
 * What the app's OSS client (oss-android-sdk, MeishaFileUploader) and its media hosts (ImageUrlUtils' CDN, the picture
 * book host) reach: {@code api/common/sts_info} hands out a temporary key, secret and token (an hour); the SDK, its
 * endpoint an IP address, sends each object path style, {@code PUT /bucket/key}, signed with them (OSS signature
 * version 1), and it is kept under its bucket and key; {@code GET /bucket/key} and the media hosts' {@code GET /key}
 * serve it back, as do the seeded files: seed.json's mediaFiles (a course's documents, a picture book's pages) and the
 * files under media/ beside it (the seed's pictures, videos, music and documents), each under its path there.
 * Answers carry the ETag (the content's MD5) and x-oss-request-id the SDK reads; errors are OSS's XML.
 */
public class OssApi {

    /** The temporary keys handed out: access key id -> {secret, token, expires (epoch seconds)}. */
    static final Map<String, String[]> keys = new LinkedHashMap<>();
    /** Objects: bucket -> key -> content type and bytes. */
    static final Map<String, Map<String, Obj>> buckets = new LinkedHashMap<>();

    static class Obj {
        final String type;
        final byte[] bytes;

        Obj(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Registered last: its "/*" takes the paths no other area answers (buckets and media files). */
    public static void register(BackendServer s) {
        s.on(API + "common/sts_info", OssApi::sts);
        s.on("/*", OssApi::object);
    }

    /** On each reset: no uploads; the media hosts' seeded files in bucket "media" (keys handed out stay good until they expire). */
    static void seed() {
        buckets.clear();
        for (JsonObject f : Store.seed("mediaFiles", JsonObject.class)) {
            bucket("media").put(f.get("key").getAsString(), new Obj(f.get("type").getAsString(),
                    f.get("text").getAsString().getBytes(StandardCharsets.UTF_8)));
        }
        try {
            Path root = Paths.get(OssApi.class.getResource("media").toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    String key = root.relativize(f).toString().replace(File.separatorChar, '/');
                    bucket("media").put(key, new Obj(type(key), Files.readAllBytes(f)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend/media", e);
        }
    }

    /** The content type of a file name's extension. */
    static String type(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    static Map<String, Obj> bucket(String name) {
        return buckets.computeIfAbsent(name, b -> new LinkedHashMap<>());
    }

    /** A temporary key for an hour, in the envelope OSSAuthResult reads. */
    static Object sts(Call c) {
        String id = "STS." + Store.random(8), secret = Store.random(16), token = Store.random(24);
        long expires = Instant.now().getEpochSecond() + 3600;
        keys.put(id, new String[]{secret, token, String.valueOf(expires)});
        return map("accessKeyId", id, "accessKeySecret", secret, "securityToken", token,
                "expiration", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(expires)));
    }

    /** PUT /bucket/key: a signed upload; GET /bucket/key or /key (a media host): the object. */
    static Object object(Call c) throws Exception {
        String path = c.path.substring(1);
        int slash = path.indexOf('/');
        String method = c.ex.getRequestMethod();
        if (method.equals("PUT") && slash > 0) {
            String bucket = path.substring(0, slash), key = path.substring(slash + 1);
            String refused = refused(c, "/" + bucket + "/" + key);
            if (refused != null) return error(403, refused.startsWith("InvalidAccessKeyId") ? "InvalidAccessKeyId" : "SignatureDoesNotMatch", refused);
            String type = c.ex.getRequestHeaders().getFirst("Content-Type");
            // Unlike OSS, which answers InvalidDigest when a Content-MD5 header does not match the
            // body, this stub keeps the body without checking it.
            bucket(bucket).put(key, new Obj(type == null ? "application/octet-stream" : type, c.body));
            c.ex.getResponseHeaders().set("ETag", "\"" + md5(c.body) + "\"");
            c.ex.getResponseHeaders().set("x-oss-request-id", Store.random(12));
            return new Raw(200, "text/plain", new byte[0]);
        }
        if (method.equals("GET")) {
            // x-oss-process=video/snapshot...: no frames can be taken from a video here
            String process = c.params.getOrDefault("x-oss-process", "");
            Obj o = slash > 0 && buckets.containsKey(path.substring(0, slash)) ? buckets.get(path.substring(0, slash)).get(path.substring(slash + 1)) : null;
            for (Map<String, Obj> b : buckets.values()) if (o == null) o = b.get(path);
            if (o != null && !process.startsWith("video/")) {
                c.ex.getResponseHeaders().set("ETag", "\"" + md5(o.bytes) + "\"");
                c.ex.getResponseHeaders().set("x-oss-request-id", Store.random(12));
                return new Raw(200, o.type, o.bytes);
            }
        }
        System.out.println("[backend] no endpoint: " + c.path);
        // Every miss, an unknown bucket too, answers NoSuchKey here, while OSS answers
        // NoSuchBucket for a bucket that does not exist.
        return error(404, "NoSuchKey", "The specified key does not exist.");
    }

    /** Why the signature (OSS "Authorization: OSS id:signature" over the request) is refused, or null when it holds. */
    static String refused(Call c, String resource) throws Exception {
        com.sun.net.httpserver.Headers h = c.ex.getRequestHeaders();
        String auth = h.getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return "InvalidAccessKeyId: no signature";
        String id = auth.substring(4, auth.lastIndexOf(':'));
        String[] key = keys.get(id);
        if (key == null || Long.parseLong(key[2]) < Instant.now().getEpochSecond()) return "InvalidAccessKeyId: " + id;
        if (!key[1].equals(h.getFirst("x-oss-security-token"))) return "InvalidAccessKeyId: the security token does not match";
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : h.entrySet()) {
            String name = e.getKey().toLowerCase();
            if (name.startsWith("x-oss-")) oss.put(name, e.getValue().get(0).trim());
        }
        // The Date header is signed, but its age is never checked here; OSS refuses a request more
        // than fifteen minutes off with RequestTimeTooSkewed.
        StringBuilder sign = new StringBuilder(c.ex.getRequestMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String v = h.getFirst(name);
            sign.append(v == null ? "" : v.trim()).append('\n');
        }
        for (Map.Entry<String, String> e : oss.entrySet()) sign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        sign.append(resource);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key[0].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(sign.toString().getBytes(StandardCharsets.UTF_8)));
        return expected.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? null : "The request signature we calculated does not match the signature you provided.";
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) hex.append(String.format("%02X", x));
        return hex.toString();
    }

    static Raw error(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + Store.random(12) + "</RequestId><HostId>oss</HostId></Error>";
        return new Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
