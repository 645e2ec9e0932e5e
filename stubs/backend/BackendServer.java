// Stand-in for the app's backend: a small HTTP server with in-memory state loaded from a JSON seed file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Serves every path the app calls, matched on the path only (the host is ignored). Answers are
 * {"code":"N000000","message":..,"success":true,"data":..} (a call whose caller reads its outcome from
 * the code answers that code instead). The caller's token travels in the
 * "token" header; a missing or unknown token on a non-public path answers code 10161002.
 */
public class BackendServer {

    static final String OK = "N000000", ERR = "E000000", TOKEN_ERR = "10161002", NEED_REAL_NAME = "10161008";
    /** What the app is told when a request cannot be handled (the cause stays in the log). */
    static final String FAULT = "请求无法处理,请稍后再试";
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/api2/VerifyCode/code.koala",
            "/api2/Login/login.koala", "/api2/Version/v.koala", "/api2/v", "/api2/banner/list.koala",
            "/api2/index/fitment.koala", "/api2/District/storelist.koala", "/api2/District/partner.koala",
            "/api2/regionalAgency/findAreas.koala", "/api2/district/list", "/api2/shorturl/getUrl.koala",
            "/api2/Market/activity.koala"));

    interface Handler {
        JsonElement run(Req r) throws Exception;
    }

    /** An answer with a code other than N000000. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path, params (query, form, JSON body, multipart text parts), files, caller. */
    static class Req {
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final List<Path> files = new ArrayList<>();
        JsonElement body;
        JsonObject user;
        final JsonObject top = new JsonObject();
        String message = "成功";
        /** The answer's code when the call succeeds: N000000, unless the caller reads its outcome from the code. */
        String code = OK;

        String s(String k) {
            String v = p.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        int i(String k, int def) {
            try {
                return has(k) ? (int) Double.parseDouble(s(k)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long uid() {
            return user.get("id").getAsLong();
        }

        int role() {
            JsonObject up = obj(user, "userPartner");
            return up == null ? -1 : up.get("partnership").getAsInt();
        }

        JsonArray json(String k) {
            JsonElement e = has(k) ? new JsonParser().parse(s(k)) : new JsonArray();
            if (e.isJsonArray()) return e.getAsJsonArray();
            JsonArray a = new JsonArray();
            a.add(e);
            return a;
        }
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final SecureRandom rnd = new SecureRandom();
    final Map<String, Handler> routes = new LinkedHashMap<>();
    final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /**
     * Tokens live only in this in-memory map from token to user id, so every login is forgotten
     * when the process stops, and a token issued by another server is never recognised here.
     */
    final Map<String, Long> tokens = new HashMap<>();
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    final JsonObject st;
    final Path dir;
    private HttpServer http;

    BackendServer(JsonObject seed) throws IOException {
        st = seed;
        dir = Files.createTempDirectory("backend-files");
        if (!st.has("collections")) st.add("collections", new JsonObject());
        JsonObject seeded = obj(st, "files");
        if (seeded != null) {
            // each seeded file is text; the seed's pictures are files beside it (see start)
            for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
                Files.write(dir.resolve(e.getKey()), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        CoreRoutes.register(this);
        MineRoutes.register(this);
        ProjectRoutes.register(this);
    }

    public static BackendServer start(int port, Path seedJson) throws IOException {
        String text = new String(Files.readAllBytes(seedJson), StandardCharsets.UTF_8);
        BackendServer s = new BackendServer(new JsonParser().parse(text).getAsJsonObject());
        // the pictures the seed names, in the folder files/ beside it, are served as uploads are
        Path pictures = seedJson.toAbsolutePath().resolveSibling("files");
        if (Files.isDirectory(pictures)) {
            try (java.util.stream.Stream<Path> fs = Files.list(pictures)) {
                for (Path f : (Iterable<Path>) fs::iterator) Files.copy(f, s.dir.resolve(f.getFileName().toString()));
            }
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::exchange);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** A copy of the whole state (users, collections, ...). */
    public synchronized JsonObject state() {
        return st.deepCopy();
    }

    /** Paths received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The last SMS code made for this phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** args: seed file (default stubs/backend/seed.json) and port (default: a free one). */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, Paths.get(args.length > 0 ? args[0] : "stubs/backend/seed.json"));
        System.out.println("backend on http://127.0.0.1:" + s.port());
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Paths whose tail carries an id ("/api2/ProjectAgreement/list/7.koala"). */
    void onPrefix(String prefix, Handler h) {
        prefixRoutes.put(prefix, h);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        requests.add(path);
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.startsWith("/s/")) {
                JsonObject link;
                synchronized (this) {
                    link = find(coll("shortUrls"), "id", path.substring(3));
                }
                if (link != null) {
                    ex.getResponseHeaders().set("Location", str(link, "longUrl"));
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                    return;
                }
            }
            Req r = new Req();
            r.path = path;
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            readBody(ex, r);
            send(ex, 200, handle(r));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", ERR);
            o.addProperty("message", FAULT);
            o.addProperty("success", false);
            send(ex, 500, o.toString());
        }
    }

    synchronized String handle(Req r) {
        JsonObject out = new JsonObject();
        try {
            Handler h = routes.get(r.path);
            String best = "";
            for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                if (h == null && r.path.startsWith(e.getKey()) && e.getKey().length() > best.length()) best = e.getKey();
            }
            if (h == null && !best.isEmpty()) h = prefixRoutes.get(best);
            if (h == null) throw new Fail("404", "no such path: " + r.path);
            String token = r.headers.containsKey("token") ? r.headers.get("token") : r.p.get("token");
            Long uid = token == null ? null : tokens.get(token);
            if (uid != null) r.user = byId(users(), uid);
            if (r.user == null && !PUBLIC.contains(r.path)) throw new Fail(TOKEN_ERR, "登录已失效,请重新登录");
            JsonElement data = h.run(r);
            out.addProperty("code", r.code);
            out.addProperty("message", r.message);
            out.addProperty("success", true);
            out.add("data", data == null ? JsonNull.INSTANCE : data);
            for (Map.Entry<String, JsonElement> e : r.top.entrySet()) out.add(e.getKey(), e.getValue());
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
            out.addProperty("success", false);
            out.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            // the fault goes to the log; the app only ever gets a plain message
            e.printStackTrace();
            out.addProperty("code", ERR);
            out.addProperty("message", FAULT);
            out.addProperty("success", false);
            out.add("data", JsonNull.INSTANCE);
        }
        return gson.toJson(out);
    }

    private void send(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = dir.resolve(name.replace("/", "_")).normalize();
        if (f.startsWith(dir) && Files.isRegularFile(f)) send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
        else send(ex, 404, "{\"code\":\"404\",\"message\":\"no such file\"}");
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8").trim();
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String rawType = r.headers.getOrDefault("content-type", ""), type = rawType.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, rawType, r);
        } else if (type.contains("json")) {
            r.body = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (r.body.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    r.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type.startsWith("image/") || type.startsWith("application/octet-stream")) {
            r.files.add(store("upload." + (type.startsWith("image/") ? type.substring(6) : "bin"), body));
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.p);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    private void parseMultipart(byte[] body, String type, Req r) throws IOException {
        int bi = type.toLowerCase().indexOf("boundary=");
        if (bi < 0) return;
        String bnd = type.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + bnd).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > next) break;
            String hdr = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            String name = attr(hdr, "name"), fileName = attr(hdr, "filename");
            if (fileName != null) r.files.add(store(fileName, content));
            else if (name != null) r.p.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String hdr, String key) {
        int i = hdr.indexOf("; " + key + "=\"");
        if (i < 0) i = hdr.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = hdr.indexOf('"', i) + 1;
        return hdr.substring(s, hdr.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file in the temp dir; it is then served under /files/NAME. */
    Path store(String fileName, byte[] content) throws IOException {
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Path f = dir.resolve(System.nanoTime() + "_" + safe);
        Files.write(f, content);
        return f;
    }

    String url(Path f) {
        return "http://127.0.0.1:" + port() + "/files/" + f.getFileName();
    }

    /** A file's address as the callers that put their own host in front take it: /files/NAME. */
    static String filePath(String url) {
        return url.substring(Math.max(0, url.indexOf("/files/")));
    }

    // ---------------------------------------------------------------- state helpers

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The value as plain text: 3.0 reads "3", null reads "". */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
        return p.getAsString();
    }

    /** Reads a dotted path such as "order.id". */
    static String at(JsonObject o, String dotted) {
        String[] ks = dotted.split("\\.");
        for (int i = 0; i < ks.length - 1 && o != null; i++) o = obj(o, ks[i]);
        return str(o, ks[ks.length - 1]);
    }

    JsonArray users() {
        return st.getAsJsonArray("users");
    }

    JsonArray coll(String name) {
        JsonObject c = st.getAsJsonObject("collections");
        if (!c.has(name)) c.add(name, new JsonArray());
        return c.getAsJsonArray(name);
    }

    static JsonObject byId(JsonArray a, long id) {
        return find(a, "id", String.valueOf(id));
    }

    static JsonObject find(JsonArray a, String dotted, String value) {
        for (JsonElement e : a) if (at(e.getAsJsonObject(), dotted).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The item with this id in the collection, or a failure the caller shows as a toast. */
    JsonObject need(String coll, String dotted, String value) {
        JsonObject o = find(coll(coll), dotted, value);
        if (o == null) throw new Fail(ERR, "没有找到记录");
        return o;
    }

    static List<JsonObject> where(JsonArray a, Predicate<JsonObject> f) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) if (f.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    /** Items whose fields equal the given params: spec "param=field,param2=field2" (dotted fields). */
    static List<JsonObject> filter(List<JsonObject> l, Req r, String spec) {
        if (spec == null || spec.isEmpty()) return l;
        List<JsonObject> out = new ArrayList<>(l);
        for (String pf : spec.split(",")) {
            String[] kv = pf.split("=");
            final String param = kv[0], field = kv.length > 1 ? kv[1] : kv[0];
            if (!r.has(param)) continue;
            out.removeIf(o -> !at(o, field).equals(r.s(param)));
        }
        return out;
    }

    long nextId(JsonArray a) {
        long max = 0;
        for (JsonElement e : a) max = Math.max(max, e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsLong() : 0);
        return max + 1;
    }

    /** Adds a new item with a fresh id and a create time. */
    JsonObject add(String coll, JsonObject item) {
        JsonArray a = coll(coll);
        item.addProperty("id", nextId(a));
        if (!item.has("createTime")) item.addProperty("createTime", now());
        a.add(item);
        return item;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Zero-based page from pageNo/page/pageIndex/pageNum, size from pageSize/pagesize/rows. */
    static int pageNo(Req r) {
        for (String k : new String[]{"pageNo", "page", "pageIndex", "pageNum"}) if (r.has(k)) return Math.max(0, r.i(k, 0));
        return 0;
    }

    static int pageSize(Req r) {
        for (String k : new String[]{"pageSize", "pagesize", "rows"}) if (r.has(k)) return Math.max(1, r.i(k, 10));
        return 10;
    }

    static JsonArray page(List<JsonObject> l, Req r) {
        int size = pageSize(r), from = pageNo(r) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(l.size(), from + size); i++) a.add(l.get(i));
        return a;
    }

    /** The paged wrapper several screens read: {"data":[...],"pageIndex":..,"pageCount":..,"total":..}. */
    static JsonObject pager(List<JsonObject> l, Req r) {
        JsonObject o = new JsonObject();
        int size = pageSize(r);
        o.add("data", page(l, r));
        o.addProperty("pageIndex", pageNo(r));
        o.addProperty("pageSize", size);
        o.addProperty("pageCount", (l.size() + size - 1) / size);
        o.addProperty("total", l.size());
        return o;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** Copies the named non-empty params into the item (all when names is null); numbers stay text. */
    static JsonObject put(JsonObject item, Req r, String... names) {
        for (String k : names == null ? r.p.keySet().toArray(new String[0]) : names) {
            if (r.has(k)) item.addProperty(k, r.s(k));
        }
        return item;
    }

    /** Makes a 4-6 digit SMS code for the phone and prints it to the log. */
    String makeCode(String phone) {
        int len = 4 + rnd.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) code.append(i == 0 ? 1 + rnd.nextInt(9) : rnd.nextInt(10));
        // No SMS is sent here: the code is only kept in lastCodes and printed to standard output,
        // so a test or developer reads it back through lastCode rather than from a phone.
        lastCodes.put(phone, code.toString());
        System.out.println("code for " + phone + ": " + code);
        return code.toString();
    }

    /** The caller's record in a per-user collection, made on first use. */
    JsonObject own(String coll, Req r) {
        JsonObject o = find(coll(coll), "userId", String.valueOf(r.uid()));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("userId", r.uid());
            add(coll, o);
        }
        return o;
    }

    /** The caller's items in a collection (field userId), newest first. */
    List<JsonObject> mineOf(String coll, Req r) {
        return newest(where(coll(coll), o -> mine(o, r)));
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        Collections.reverse(l);
        return l;
    }

    String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * Phone numbers and id numbers arrive either plain or encrypted with the app's own
     * CodeUtils.encryptAES; encrypted ones are read back with CodeUtils.aesDecrypt when that
     * class is on the classpath.
     */
    static String plain(String v, String pattern) {
        if (v == null || v.matches(pattern)) return v;
        try {
            Class<?> c = Class.forName("com.android.okehomepartner.utils.CodeUtils");
            Method dec = c.getMethod("aesDecrypt", String.class, String.class);
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() != String.class || !java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                try {
                    Object out = dec.invoke(null, v, f.get(null));
                    if (out != null && out.toString().trim().matches(pattern)) return out.toString().trim();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return v;
    }

    /** The app's user id a message or record belongs to. */
    static boolean mine(JsonObject o, Req r) {
        return str(o, "userId").equals(String.valueOf(r.uid()));
    }
}
