/*
 * Stand-in for the app's backend (api-gateway) and the GMO SSP ad server: one small HTTP server, JDK only,
 * listening on 127.0.0.1.
 *
 * Run:   java stubs/server/LocalServer.java [port] [appTokenKey]       (port 8095, key as below by default)
 * App:   -Dbabyfood.api_base_url=http://127.0.0.1:8095/Prod/
 *        -Dbabyfood.app_token_key=local-babyfood-app-token-key-32c   (32 chars, as ESCrypter.configure needs)
 *        -Dbabyfood.gmo_ad_scheme=http -Dbabyfood.gmo_ad_host=127.0.0.1:8095
 * Tests: LocalServer.start(port) (0 = any free port; key from babyfood.app_token_key, else the local key),
 *        port(), record(uid, env, app), impressions(), isValidApiKey(apiKey, apiKeySecret), adsPerRequest, stop().
 *
 * Backend (BriratiaAPI), one record per (firebase_uid, env, app); every call needs x-api-key / x-api-key-secret
 * made as ESCrypter makes them (AES-256-CBC of "<time><app>", Base64 ciphertext and IV): what does not decrypt
 * with the key to text ending in "babyfood" gets 403.
 *   GET  /Prod/user/?query={"firebase_uid","env","app"}   -> the stored record (DataTransferModel), or 404
 *   POST /Prod/data-transfer/  DataTransferModel          -> replaces the record; sets created_at (first time)
 *                                                            and updated_at (epoch ms strings)
 *   GET  /Prod/check-exists/?query={...}                  -> {"Exists": true|false}
 *   PUT  /Prod/user/delete/  TerminateDataModel           -> removes the record, {"Deleted": true|false}
 * GMO SSP (GSNativeAdResponse):
 *   GET  /ads/ssp.ad?space_id=...  -> 204 when space_id is empty or adsPerRequest is 0, else a JSON array of
 *                                     adsPerRequest ads whose image, click and impression URLs point here
 *   GET  /ads/imp?...              -> counts the impression (its query is kept), 200 without body
 *   GET  /ads/click?..., /ads/img.png -> the ad's landing page and image
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * All state is static, so one JVM has one server: start stops any running one and empties the
 * records and impressions, and the test helpers read the same collections the handler writes.
 * Paths under /ads/ are answered without headers. The four backend routes go through route match,
 * then the key check, then JSON parsing, and only then touch records.
 */
public class LocalServer {

    /** The local app token key (32 characters) the app is given by -Dbabyfood.app_token_key. */
    public static final String LOCAL_APP_TOKEN_KEY = "local-babyfood-app-token-key-32c";

    /** Ads per /ads/ssp.ad answer; 0 answers 204 (no ad). */
    public static volatile int adsPerRequest = 3;

    /**
     * Keyed by firebase_uid, env and app joined with "\n". Each value is the JSON object from the
     * last POST, plus created_at and updated_at. The map is concurrent because test threads call
     * record() while the server thread writes.
     */
    private static final Map<String, Map<String, Object>> records = new ConcurrentHashMap<>();
    /**
     * A copy-on-write list, so impressions() can copy it while the handler appends.
     */
    private static final List<String> impressions = new CopyOnWriteArrayList<>();
    /**
     * Null whenever the server is stopped, so call port() only after start.
     */
    private static HttpServer server;
    private static String appTokenKey;

    public static void main(String[] args) throws IOException {
        // The default port is 8095; a first argument that is not a number throws
        // NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
        // The key comes from the second argument, else the system property, else the local key.
        start(port, args.length > 1 ? args[1] : System.getProperty("babyfood.app_token_key", LOCAL_APP_TOKEN_KEY));
        // Printed through port() rather than the argument, because port 0 binds whatever free port
        // the system picks.
        System.out.println("LocalServer on http://127.0.0.1:" + port() + "/ (API base /Prod/, ads /ads/ssp.ad)");
    }

    public static synchronized void start(int port) throws IOException {
        // The property is read again at each start, so a test can change it between runs.
        start(port, System.getProperty("babyfood.app_token_key", LOCAL_APP_TOKEN_KEY));
    }

    /** Starts with no records and no impressions. */
    public static synchronized void start(int port, String key) throws IOException {
        // The check counts chars, but the cipher uses the key's UTF-8 bytes, which number 32
        // (AES-256) only when every char is ASCII.
        if (key.length() != 32) throw new IllegalArgumentException("the app token key must be 32 characters");
        // Stopping first frees the old socket, so calling start twice rebinds instead of leaving
        // two servers.
        stop();
        appTokenKey = key;
        // Clearing both collections here gives each start an empty backend and no counted
        // impressions.
        records.clear();
        impressions.clear();
        // The server binds the loopback address only. Backlog 0 lets the system choose its default
        // queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path goes to handle, which does all routing itself.
        server.createContext("/", LocalServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        // A delay of 0 closes at once, without waiting for exchanges still running.
        if (server != null) server.stop(0);
        server = null;
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    /** The stored record (JSON object as Map/List/String/Long/Double/Boolean/null), or null. */
    public static Map<String, Object> record(String firebaseUid, String env, String app) {
        // The key is built the same way handle builds it; for example, ("u", "dev", "babyfood")
        // looks up "u\ndev\nbabyfood".
        return records.get(firebaseUid + "\n" + env + "\n" + app);
    }

    /** Query strings of the impression GETs received, in order. */
    public static List<String> impressions() {
        // Returns a copy, so impressions counted later do not show up in a list already handed
        // out.
        return new ArrayList<>(impressions);
    }

    /** True when the headers decrypt, as ESCrypter made them, with the key to text ending in "babyfood". */
    public static boolean isValidApiKey(String apiKey, String apiKeySecret) {
        // A missing header makes the request fail with 403 rather than throwing.
        if (apiKey == null || apiKeySecret == null) return false;
        try {
            // SunJCE names PKCS7 padding PKCS5Padding; for AES blocks they are the same.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The secret header is the Base64 IV. Bad Base64 or an IV that is not 16 bytes throws,
            // and the catch turns that into false.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(appTokenKey.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(apiKeySecret)));
            // A wrong key or a tampered ciphertext usually fails the padding check here and
            // throws.
            byte[] text = cipher.doFinal(Base64.getDecoder().decode(apiKey));
            // Only the suffix is tested; the leading time text is not compared with anything.
            return new String(text, StandardCharsets.UTF_8).endsWith("babyfood");
        } catch (Exception e) {
            // Any decoding or crypto failure counts as an invalid key, so these headers cannot
            // cause a 500.
            return false;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            // Each name and value is URL-decoded, so the JSON in "query" arrives here already
            // decoded.
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // Ad URLs are built from the request's Host header so they point back the way the
            // client came; the scheme is http in either case.
            String origin = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());

            if (path.startsWith("/ads/")) {
                if (!method.equals("GET")) {
                    send(ex, 405, null, null);
                } else if (path.equals("/ads/ssp.ad")) {
                    // A missing space_id is treated like an empty one: the answer is 204 with no
                    // body.
                    String spaceId = query.getOrDefault("space_id", "");
                    if (spaceId.isEmpty() || adsPerRequest <= 0) {
                        send(ex, 204, null, null);
                        return;
                    }
                    List<Object> ads = new ArrayList<>();
                    for (int i = 1; i <= adsPerRequest; i++) {
                        // One query string is shared by the image, click and impression URLs. For
                        // example, space "a b" and ad 1 give "space_id=a+b&ad=1", because
                        // URLEncoder writes a space as "+".
                        String ad = "space_id=" + URLEncoder.encode(spaceId, StandardCharsets.UTF_8) + "&ad=" + i;
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("title", "Local ad " + i);
                        m.put("description", "Ad " + i + " of space " + spaceId);
                        m.put("imageUrl", origin + "/ads/img.png?" + ad);
                        // Sizes are sent as strings, and the second image's fields are empty
                        // strings.
                        m.put("imageWidth", "300");
                        m.put("imageHeight", "250");
                        m.put("clickUrl", origin + "/ads/click?" + ad);
                        m.put("imageUrl2", "");
                        m.put("imageWidth2", "");
                        m.put("imageHeight2", "");
                        m.put("sponsor_name", "LocalServer");
                        m.put("impressionUrl", origin + "/ads/imp?" + ad);
                        ads.add(m);
                    }
                    send(ex, 200, "application/json", toJson(ads));
                } else if (path.equals("/ads/imp")) {
                    // The raw, still-encoded query is kept, or "" when there is none; the
                    // impression above is stored as "space_id=a+b&ad=1".
                    impressions.add(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
                    send(ex, 200, null, null);
                } else if (path.equals("/ads/click")) {
                    // Shows the ad number from the click URL, or nothing when "ad" is absent.
                    send(ex, 200, "text/html; charset=UTF-8", "<html><body>Local ad "
                            + query.getOrDefault("ad", "") + "</body></html>");
                } else if (path.equals("/ads/img.png")) {
                    // The image is drawn anew on each request at 300x250, the size the ad JSON
                    // gives.
                    BufferedImage image = new BufferedImage(300, 250, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = image.createGraphics();
                    g.setColor(new Color(0xF5A623));
                    g.fillRect(0, 0, 300, 250);
                    g.dispose();
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    send(ex, 200, "image/png", png.toByteArray());
                } else {
                    send(ex, 404, null, null);
                }
                // Returning here keeps ad paths out of the API key check below.
                return;
            }

            String route = method + " " + path;
            // The match is exact, including method and trailing slash, so "/Prod/user" or "POST
            // /Prod/user/" gets 404. Unknown routes get 404 before any key check.
            if (!route.equals("GET /Prod/user/") && !route.equals("POST /Prod/data-transfer/")
                    && !route.equals("GET /Prod/check-exists/") && !route.equals("PUT /Prod/user/delete/")) {
                send(ex, 404, "application/json", "{\"message\":\"Not Found\"}");
                return;
            }
            // The key check comes before the body is read, so a request without valid headers is
            // not parsed.
            if (!isValidApiKey(ex.getRequestHeaders().getFirst("x-api-key"),
                    ex.getRequestHeaders().getFirst("x-api-key-secret"))) {
                send(ex, 403, "application/json", "{\"message\":\"Forbidden\"}");
                return;
            }

            Map<String, Object> in;
            try {
                // A GET carries its JSON in the "query" parameter; other methods carry it in the
                // body. An empty string fails in the reader and gives 400.
                Object json = new JsonReader(method.equals("GET") ? query.getOrDefault("query", "")
                        : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).read();
                // An array or a bare value is valid JSON but still gets 400, because field lookups
                // need an object.
                if (!(json instanceof Map)) throw new IllegalArgumentException("not a JSON object");
                @SuppressWarnings("unchecked") Map<String, Object> obj = (Map<String, Object>) json;
                in = obj;
            } catch (RuntimeException e) {
                send(ex, 400, "application/json", "{\"message\":\"Bad Request\"}");
                return;
            }
            // Values go through string concatenation, so a missing field becomes "null" and the
            // number 1 and the string "1" make the same key. For example,
            // {"firebase_uid":"u","env":"dev"} gives "u\ndev\nnull".
            String key = in.get("firebase_uid") + "\n" + in.get("env") + "\n" + in.get("app");

            switch (route) {
                case "GET /Prod/user/": {
                    // Sends the stored object as posted, including the created_at and updated_at
                    // this server added.
                    Map<String, Object> record = records.get(key);
                    if (record == null) send(ex, 404, "application/json", "{\"message\":\"Not Found\"}");
                    else send(ex, 200, "application/json", toJson(record));
                    break;
                }
                case "POST /Prod/data-transfer/": {
                    String now = String.valueOf(System.currentTimeMillis());
                    Map<String, Object> old = records.get(key);
                    // Carries over the first save's created_at, replacing any created_at the body
                    // sent. Fields missing from the new body are dropped, because the whole object
                    // replaces the old one.
                    in.put("created_at", old != null ? old.get("created_at") : now);
                    in.put("updated_at", now);
                    // A later field of the same name keeps its place in the LinkedHashMap; new
                    // fields are appended, so output keeps the posted order.
                    records.put(key, in);
                    send(ex, 200, "application/json", "{\"message\":\"Saved\"}");
                    break;
                }
                case "GET /Prod/check-exists/":
                    send(ex, 200, "application/json", "{\"Exists\":" + records.containsKey(key) + "}");
                    break;
                default:
                    // Reached only by PUT /Prod/user/delete/, since the route filter lets nothing
                    // else through. The answer is true only when a record was actually removed.
                    send(ex, 200, "application/json", "{\"Deleted\":" + (records.remove(key) != null) + "}");
            }
        } finally {
            // Closing in finally releases the exchange even when handling throws.
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
        // The body must be a String, a byte[] or null; any other type fails the cast.
        byte[] bytes = body == null ? null
                : body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body. An empty string gives length 0, which
        // HttpServer sends as a chunked body with nothing in it.
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) return map;
        // The empty query "" splits into one empty pair, giving the entry "" -> "". A repeated
        // name keeps its last value, and a name without "=" gets "".
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    // JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double.

    private static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object value) {
        // Keys pass through String.valueOf, and entries follow the map's iteration order, which is
        // insertion order for LinkedHashMap.
        if (value instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sep);
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            String sep = "";
            for (Object item : (List<?>) value) {
                sb.append(sep);
                writeJson(sb, item);
                sep = ",";
            }
            sb.append(']');
        } else if (value instanceof String) {
            sb.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else {
            // Uses each value's toString, so Long 5 prints 5 and Double 1000.0 prints 1000.0.
            sb.append(value); // null, Boolean, Long, Double
        }
    }

    /**
     * A recursive-descent parser over s, with i as the shared cursor. Each instance parses one
     * string once.
     */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object read() {
            // After the value, only whitespace may remain; "{}x" throws.
            Object value = value();
            skipSpace();
            if (i != s.length()) throw error();
            return value;
        }

        private Object value() {
            skipSpace();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                skipSpace();
                if (consume('}')) return map;
                do {
                    skipSpace();
                    // Names must be quoted strings. A trailing comma, as in {"a":1,}, reaches '}'
                    // here and throws.
                    if (i >= s.length() || s.charAt(i) != '"') throw error();
                    String name = string();
                    skipSpace();
                    expect(':');
                    // A repeated name keeps its last value.
                    map.put(name, value());
                    skipSpace();
                } while (consume(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                skipSpace();
                // In an array a trailing comma makes value() meet ']', which scans as an empty
                // number and throws.
                if (consume(']')) return list;
                do {
                    list.add(value());
                    skipSpace();
                } while (consume(','));
                expect(']');
                return list;
            }
            if (c == '"') return string();
            // Literals are matched by prefix; any text left after them fails later at a comma,
            // bracket or end check.
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw error();
            // "123" becomes Long 123, while "1.5", "1e3" (1000.0) and "+5" (5.0) become Double. An
            // integer too large for a long throws, giving 400.
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            // Callers call this only when s.charAt(i) is '"'.
            i++; // opening quote
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error();
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                // Raw control chars inside a string are kept as they are.
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                if (i >= s.length()) throw error();
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error();
                        // Reads exactly four hex digits; a surrogate pair arrives as two escapes,
                        // each appending one char. Non-hex text throws NumberFormatException,
                        // which gives 400.
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    // Any other escaped char stands for itself, so "\x" gives "x".
                    default: sb.append(e); // \" \\ \/
                }
            }
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean consume(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) throw error();
        }

        private IllegalArgumentException error() {
            // The message gives the cursor position at the failure. Callers throw the returned
            // exception.
            return new IllegalArgumentException("bad JSON at " + i);
        }
    }
}
