// Stand-in for the app's backend, which cannot be had here: a plain-JDK HTTP server holding all
// state in memory, seeded from stubs/backend/seed.json. Core, routing, helpers and the
// home/user/version endpoints live here; Boards and Tools add the other endpoints.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendServer {
    static final Pattern EMAIL = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
    static final Pattern IMAGE = Pattern.compile("^/img/([A-Za-z0-9_-]+)\\.png$");

    /** A refused request: still HTTP 200, with this code and the message as msg. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    /** One call: its path, query and form parameters merged, token header; msg is the answer's. */
    static final class Req {
        final String path;
        final String token;
        final String verCode;
        final Map<String, String> params = new HashMap<String, String>();
        String msg = "成功";

        Req(String path, String token, String verCode) {
            this.path = path;
            this.token = token;
            this.verCode = verCode;
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        long num(String key, long fallback) {
            try {
                return Long.parseLong(str(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    interface Route {
        JsonElement handle(Req r);
    }

    static final class User {
        long id;
        String name;
        String email;
        String pwd;
        int signNumber;
        LocalDate lastSign;
    }

    final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final Map<String, Route> routes = new HashMap<String, Route>();
    final Map<Long, User> users = new LinkedHashMap<Long, User>();
    final Map<String, Long> tokens = new HashMap<String, Long>();
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, String> lastCodes = new HashMap<String, String>();
    final Map<String, JsonElement> alerts = new HashMap<String, JsonElement>();
    final List<JsonObject> fixedNotes = new ArrayList<JsonObject>();
    final List<JsonObject> rotatingNotes = new ArrayList<JsonObject>();
    final SecureRandom random = new SecureRandom();
    final long loadTime = System.currentTimeMillis();
    JsonObject version;
    long nextId = 100;
    private HttpServer http;
    private ExecutorService pool;
    private int port;

    private BackendServer() {
        JsonObject seed;
        InputStream in = BackendServer.class.getResourceAsStream("/stubs/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("stubs/backend/seed.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsLong();
            u.name = o.get("name").getAsString();
            u.email = o.get("email").getAsString().toLowerCase(Locale.ROOT);
            u.pwd = o.get("pwd").getAsString();
            u.signNumber = o.has("signNumber") ? o.get("signNumber").getAsInt() : 0;
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("announces")) {
            JsonObject o = e.getAsJsonObject();
            (o.get("type").getAsInt() == 1 ? fixedNotes : rotatingNotes).add(o);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("alerts").entrySet()) {
            alerts.put(e.getKey(), e.getValue());
        }
        version = seed.getAsJsonObject("version");
        route("/xccapp/home/announce", this::announce);
        route("/xccapp/home/email/code", this::emailCode);
        route("/xccapp/home/register", this::register);
        route("/xccapp/home/reset/pwd", this::resetPwd);
        route("/xccapp/home/login", this::login);
        route("/xccapp/home/login/exit", this::logout);
        route("/xccapp/user/info", r -> userInfo(user(r), true));
        route("/xccapp/user/sign", this::sign);
        route("/xccapp/version/new", this::newVersion);
        new Boards(this, seed);
        new Tools(this, seed);
    }

    /** Binds 127.0.0.1 on the port (0 = any free one) and starts serving. */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.pool = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.createContext("/", s::serve);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last email code made for that address, or null. */
    public synchronized String lastCode(String email) {
        return lastCodes.get(email == null ? null : email.trim().toLowerCase(Locale.ROOT));
    }

    public synchronized void setLatestVersion(int code, String name) {
        version.addProperty("versionCode", code);
        version.addProperty("versionName", name);
    }

    // ---- plumbing ----

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Matcher img = IMAGE.matcher(path);
            if (img.matches()) {
                send(ex, "image/png", png(img.group(1)));
                return;
            }
            Req r = new Req(path, ex.getRequestHeaders().getFirst("token"),
                    ex.getRequestHeaders().getFirst("ver-code"));
            decode(ex.getRequestURI().getRawQuery(), r.params);
            decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
            int code = 200;
            JsonElement data;
            try {
                Route route = routes.get(path);
                if (route == null) {
                    throw new Refused(404, "没有这个接口: " + path);
                }
                data = route.handle(r);
            } catch (Refused e) {
                code = e.code;
                r.msg = e.getMessage();
                data = null;
            } catch (RuntimeException e) {
                code = 500;
                r.msg = "服务器出错: " + e;
                data = null;
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", code);
            out.addProperty("msg", r.msg);
            out.add("data", data == null ? JsonNull.INSTANCE : data);
            JsonElement alert = alerts.get(path);
            out.add("alert", alert == null ? JsonNull.INSTANCE : alert.deepCopy());
            send(ex, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a query string or a form-encoded body into params (later keys win). */
    private static void decode(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty() || text.startsWith("{")) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    /** A 64x64 square of one colour derived from the name. */
    private static byte[] png(String name) throws IOException {
        int h = name.hashCode() * 0x9E3779B1;
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x404040 | (h >>> 8 & 0xBFBFBF));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers shared by the endpoint groups ----

    static Refused refuse(String msg) {
        return new Refused(999, msg);
    }

    /** A JSON object from key/value pairs; values are JsonElements, numbers, strings, booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String key = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add(key, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(key, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(key, (Boolean) v);
            } else {
                o.addProperty(key, v == null ? null : v.toString());
            }
        }
        return o;
    }

    static JsonArray page(List<? extends JsonElement> all, long page) {
        JsonArray a = new JsonArray();
        for (long i = Math.max(0, page) * 10; i < all.size() && i < Math.max(0, page) * 10 + 10; i++) {
            a.add(all.get((int) i));
        }
        return a;
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long millis(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    long newId() {
        return ++nextId;
    }

    String img(String name) {
        return baseUrl() + "/img/" + name + ".png";
    }

    /** The caller's user; 401 without a token or with one that is not (or no longer) valid. */
    User user(Req r) {
        if (r.token == null || r.token.isEmpty()) {
            throw new Refused(401, "请先登录");
        }
        Long id = tokens.get(r.token);
        if (id == null) {
            throw new Refused(401, "登录已失效，请重新登录");
        }
        return users.get(id);
    }

    /** The caller's user, or null when not logged in (for answers that only vary with it). */
    User optionalUser(Req r) {
        Long id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    JsonObject userInfo(User u, boolean withSign) {
        JsonObject o = obj("name", u.name, "headImg", img("avatar" + u.id));
        if (withSign) {
            o.addProperty("signNumber", u.signNumber);
            o.addProperty("whSign", today().equals(u.lastSign) ? 1 : 0);
        }
        return o;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equals(email)) {
                return u;
            }
        }
        return null;
    }

    private static String email(Req r) {
        return r.str("email").toLowerCase(Locale.ROOT);
    }

    // ---- home, user, version ----

    private JsonElement announce(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject o : fixedNotes) {
            a.add(o.deepCopy());
        }
        for (JsonObject o : rotatingNotes) {
            a.add(o.deepCopy());
        }
        Collections.rotate(rotatingNotes, -1);
        return a;
    }

    private JsonElement emailCode(Req r) {
        String email = email(r);
        long type = r.num("type", -1);
        if (!EMAIL.matcher(email).matches()) {
            throw refuse("邮箱格式错误");
        }
        if (type != 0 && type != 1) {
            throw refuse("验证码类型错误");
        }
        if (type == 0 && byEmail(email) != null) {
            throw refuse("该邮箱已注册");
        }
        if (type == 1 && byEmail(email) == null) {
            throw refuse("该邮箱未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(email, code);
        lastCodes.put(email, code);
        System.out.println("code for " + email + ": " + code);
        r.msg = "验证码已发送";
        return null;
    }

    private void useCode(String email, String code) {
        if (code.isEmpty() || !code.equals(codes.get(email))) {
            throw refuse("验证码错误");
        }
        codes.remove(email);
    }

    private JsonElement register(Req r) {
        String name = r.str("name");
        String email = email(r);
        if (name.isEmpty() || email.isEmpty() || r.str("code").isEmpty() || r.str("pwd").isEmpty()) {
            throw refuse("请填写完整信息");
        }
        if (name.length() > 12) {
            throw refuse("用户名不能超过12个字符");
        }
        if (byEmail(email) != null) {
            throw refuse("该邮箱已注册");
        }
        useCode(email, r.str("code"));
        User u = new User();
        u.id = newId();
        u.name = name;
        u.email = email;
        u.pwd = r.str("pwd");
        users.put(u.id, u);
        r.msg = "注册成功";
        return null;
    }

    private JsonElement resetPwd(Req r) {
        String email = email(r);
        if (email.isEmpty() || r.str("code").isEmpty() || r.str("pwd").isEmpty()) {
            throw refuse("请填写完整信息");
        }
        User u = byEmail(email);
        if (u == null) {
            throw refuse("该邮箱未注册");
        }
        useCode(email, r.str("code"));
        u.pwd = r.str("pwd");
        r.msg = "密码重置成功";
        return null;
    }

    private JsonElement login(Req r) {
        User u = byEmail(email(r));
        if (u == null || !u.pwd.equals(r.str("pwd"))) {
            throw refuse("邮箱或密码错误");
        }
        String token = new BigInteger(128, random).toString(16);
        tokens.put(token, u.id);
        r.msg = "登录成功";
        return obj("name", u.name, "email", u.email, "token", token);
    }

    private JsonElement logout(Req r) {
        user(r);
        tokens.remove(r.token);
        r.msg = "已退出登录";
        return null;
    }

    private JsonElement sign(Req r) {
        User u = user(r);
        if (today().equals(u.lastSign)) {
            throw refuse("今天已经签到过了");
        }
        u.lastSign = today();
        u.signNumber++;
        r.msg = "签到成功，已累计签到" + u.signNumber + "天";
        return userInfo(u, true);
    }

    private JsonElement newVersion(Req r) {
        long have;
        try {
            have = Long.parseLong(r.verCode == null ? "" : r.verCode.trim());
        } catch (NumberFormatException e) {
            have = 0;
        }
        if (version.get("versionCode").getAsInt() <= have) {
            r.msg = "已是最新版本";
            return null;
        }
        r.msg = "发现新版本";
        return version.deepCopy();
    }
}
