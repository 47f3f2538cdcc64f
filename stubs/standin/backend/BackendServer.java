// Stand-in for the platform's HTTP backend (the real server can't be had): a small in-process server on 127.0.0.1 that
// answers the app's 122 form-POST paths under /app/ and /gewen/ from an in-memory store seeded from seed.json, keeps what
// the app writes, "sends" SMS codes to an outbox, draws the captcha PNG at /verifycode/ and serves pictures at /img/.
package standin.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class BackendServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, JsonArray> db = new HashMap<>();
    static final Map<String, String[]> sms = new ConcurrentHashMap<>();   // phone -> {code, sent millis}
    static final Map<String, String> captchas = new ConcurrentHashMap<>(), solved = new ConcurrentHashMap<>();
    static final Set<String> verified = ConcurrentHashMap.newKeySet();
    static final Map<String, Function<Req, JsonObject>> H = new HashMap<>();
    static final Set<String> GEWEN = new HashSet<>(Arrays.asList("common/backimgList", "common/querySelect", "common/queryVersion",
            "common/returnSTSsign", "homepage/chatGroupQuery", "homepage/otherPhoto", "homepage/queryChatGroupByid",
            "homepage/queryStudentByid", "homepage/teacherComment", "homepage/videoComment", "personal/followTeachers",
            "personal/followUsers", "personal/otherBuys", "personal/queryUserData"));
    static final Set<String> NO_TOKEN = new HashSet<>(Arrays.asList("common/queryVersion", "common/backimgList"));
    static final long SMS_TTL = 5 * 60_000;
    static final Random RND = new Random();
    static BackendServer instance;
    final HttpServer http;
    final String base;

    private BackendServer(HttpServer http, String base) { this.http = http; this.base = base; }

    public static synchronized BackendServer start() {
        if (instance != null) return instance;
        System.setProperty("java.awt.headless", "true");
        String base = System.getProperty("iadviser.server", "http://127.0.0.1:18080/");
        try {
            URI u = URI.create(base);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", u.getPort() < 0 ? 80 : u.getPort()), 50);
            s.createContext("/", BackendServer::serve);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-standin"); t.setDaemon(true); return t; }));
            reset();
            s.start();
            return instance = new BackendServer(s, base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in on " + instance.base + ", account 13800000001 / 123456");
    }

    /** Reloads the seed, forgets SMS codes, captchas and checked phones. */
    public static synchronized void reset() {
        JsonObject seed = new JsonParser().parse(new String(read("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        db.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.put(e.getKey(), (JsonArray) dates(e.getValue()));
        for (String tb : new String[]{"blogs", "comments"}) q(tb).forEach(j -> j.addProperty("content", enc(s(j, "content"))));
        sms.clear(); captchas.clear(); solved.clear(); verified.clear(); drops.clear(); forms.clear();
    }

    public static String lastSmsCode(String phone) { String[] c = sms.get(phone); return c == null ? null : c[0]; }

    public static String captchaCode(String phoneDashTime) {
        return captchas.computeIfAbsent(phoneDashTime, k -> {
            String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", c = "";
            for (int i = 0; i < 4; i++) c += abc.charAt(RND.nextInt(abc.length()));
            return c;
        });
    }

    static final Map<String, Integer> drops = new ConcurrentHashMap<>();
    static final Map<String, String> forms = new ConcurrentHashMap<>();

    /** The IM server's team/update as the platform's server calls it (JSON text: tid and the changed tname, intro, icon);
     *  the IM stand-in takes it. */
    public static volatile Consumer<String> imTeamUpdate = update -> { };

    /** Test hook: the next n requests to path (e.g. "my/record") lose their connection unanswered, as on a network failure. */
    public static void dropNext(String path, int n) { drops.put(path, n); }

    public static int dropsLeft(String path) { return drops.getOrDefault(path, 0); }

    /** Test hook: the form fields of the last request to path, as JSON text. */
    public static String lastForm(String path) { return forms.get(path); }

    /** One store collection as JSON text, for tests and the IM stand-in (text crosses Robolectric's class loaders, Gson's types don't). */
    public static synchronized String table(String name) { return t(name).toString(); }

    // ---------------------------------------------------------------- HTTP

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] b = image(path.substring(5));
                if (b == null) send(ex, 404, "text/plain", "no such picture".getBytes());
                else send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", b);
            } else if (path.startsWith("/verifycode/")) {
                send(ex, 200, "image/png", captchaPng(captchaCode(path.substring(12))));
            } else if (path.startsWith("/app/") || path.startsWith("/gewen/")) {
                boolean gewen = path.startsWith("/gewen/");
                String p = path.substring(gewen ? 7 : 5);
                if (drops.getOrDefault(p, 0) > 0 && drops.merge(p, -1, Integer::sum) >= 0) return; // finally closes unanswered
                Function<Req, JsonObject> h = H.get(p);
                if (h == null || GEWEN.contains(p) != gewen) { send(ex, 404, "application/json", json(fail("无此接口: " + path))); return; }
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (ex.getRequestURI().getRawQuery() != null) body = ex.getRequestURI().getRawQuery() + "&" + body;
                Map<String, String> f = form(body);
                forms.put(p, G.toJson(f));
                send(ex, 200, "application/json;charset=utf-8", json(call(p, h, new Req(f))));
            } else send(ex, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static synchronized JsonObject call(String p, Function<Req, JsonObject> h, Req r) {
        if (!p.startsWith("login/") && !NO_TOKEN.contains(p)) {
            r.me = find("teachers", "token", r.o("token"));
            if (r.me == null || r.o("token").isEmpty()) return o("code", "2", "msg", "请重新登录");
        }
        try {
            return h.apply(r);
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    static byte[] json(JsonObject j) { return G.toJson(j).getBytes(StandardCharsets.UTF_8); }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return m;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    static byte[] read(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in != null) return in.readAllBytes();
        } catch (IOException ignored) { }
        File f = new File(System.getProperty("iadviser.seed.dir", "stubs/standin/backend"), name);
        try {
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static byte[] image(String key) throws IOException {
        key = dec(key);
        if (key.contains("..")) return null;
        File dir = new File(System.getProperty("oss.bucket.dir", new File(System.getProperty("java.io.tmpdir"), "iadviser-oss").getPath()));
        File f = new File(dir, key);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : read("img/" + key);
    }

    static byte[] captchaPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(126, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 126, 60);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(RND.nextInt(120), RND.nextInt(120), 80 + RND.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 29, 42 + RND.nextInt(8) - 4);
        }
        g.setColor(Color.GRAY);
        for (int i = 0; i < 4; i++) g.drawLine(RND.nextInt(126), RND.nextInt(60), RND.nextInt(126), RND.nextInt(60));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- store helpers

    static class Fail extends RuntimeException { Fail(String m) { super(m); } }

    static final class Req {
        final Map<String, String> f;
        JsonObject me;
        Req(Map<String, String> f) { this.f = f; }
        String p(String k) { String v = f.get(k); if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数" + k); return v.trim(); }
        String o(String k) { return f.getOrDefault(k, "").trim(); }
        String id() { return s(me, "id"); }
        String num() { return s(me, "tnumber"); }
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number) j.addProperty(k, (Number) v);
        else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
        else j.addProperty(k, v == null ? "" : v.toString());
    }

    static JsonObject ok(Object... kv) {
        JsonObject j = o("code", "1", "msg", "成功");
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static JsonObject fail(String msg) { return o("code", "0", "msg", msg); }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray t(String name) { return db.computeIfAbsent(name, k -> new JsonArray()); }

    static Stream<JsonObject> q(String name) { return StreamSupport.stream(t(name).spliterator(), false).map(JsonElement::getAsJsonObject); }

    static Stream<JsonObject> q(String name, String k, String v) { return q(name).filter(j -> s(j, k).equals(v)); }

    static JsonObject find(String name, String k, String v) { return q(name, k, v).findFirst().orElse(null); }

    static JsonObject get(String name, String k, String v, String what) {
        JsonObject j = find(name, k, v);
        if (j == null || v.isEmpty()) throw new Fail(what + "不存在");
        return j;
    }

    static int del(String name, Predicate<JsonObject> p) {
        int n = 0;
        for (Iterator<JsonElement> it = t(name).iterator(); it.hasNext(); )
            if (p.test(it.next().getAsJsonObject())) { it.remove(); n++; }
        return n;
    }

    static JsonObject add(String name, JsonObject row) { t(name).add(row); return row; }

    static String next(String name, String k) { return String.valueOf(q(name).mapToLong(j -> lng(s(j, k))).max().orElse(0) + 1); }

    static long lng(String s) { try { return Long.parseLong(s.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }

    static double dbl(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) { JsonElement e = src.get(k); j.add(k, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy()); }
        return j;
    }

    static JsonArray ja(Stream<? extends JsonElement> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }

    static JsonArray strs(Collection<String> l) { return ja(l.stream().map(JsonPrimitive::new)); }

    static List<String> list(JsonElement e) {
        List<String> l = new ArrayList<>();
        if (e != null && e.isJsonArray())
            for (JsonElement x : e.getAsJsonArray()) l.add(x.isJsonObject() ? s(x.getAsJsonObject(), "id") : x.getAsString());
        return l;
    }

    static JsonArray arr(JsonObject j, String k) { JsonElement e = j.get(k); return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }

    /** JSON text from a form field, read leniently (trailing commas, List.toString spacing). */
    static JsonElement lj(String text) {
        try {
            return new JsonParser().parse(text.trim().replaceAll(",\\s*([\\]}])", "$1"));
        } catch (RuntimeException e) {
            throw new Fail("参数格式错误");
        }
    }

    static List<String> lj(Req r, String k) { return list(lj(r.p(k))); }

    static JsonArray page(Req r, Stream<? extends JsonElement> s) {
        int pi = (int) lng(r.o("pageindex")), ps = r.o("pagesize").isEmpty() ? 10 : (int) lng(r.o("pagesize"));
        return ja(s.skip((long) pi * ps).limit(ps));
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    static LocalDate day(String s) {
        String[] p = s.trim().split("[- ]");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Seed strings "@D+n rest" become the date n days from today followed by rest. */
    static JsonElement dates(JsonElement e) {
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); e.getAsJsonArray().forEach(x -> a.add(dates(x))); return a; }
        if (e.isJsonObject()) { JsonObject o = new JsonObject(); e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), dates(x.getValue()))); return o; }
        if (e.isJsonPrimitive() && e.getAsString().startsWith("@D")) {
            String v = e.getAsString();
            int sp = v.indexOf(' ');
            return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(v.substring(2, sp < 0 ? v.length() : sp))) + (sp < 0 ? "" : v.substring(sp)));
        }
        return e;
    }

    // ---------------------------------------------------------------- domain helpers

    static void issueCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String c = String.format("%04d", RND.nextInt(10000));
        sms.put(phone, new String[]{c, String.valueOf(System.currentTimeMillis())});
        // The code goes only to standard output and to the sms map, where lastSmsCode reads it
        // back; no text message is sent, as the platform's server would send one.
        System.out.println("[backend stand-in] SMS to " + phone + ": " + c);
    }

    static void checkCode(String phone, String code) {
        String[] c = sms.get(phone);
        if (c == null || !c[0].equals(code)) throw new Fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_TTL) throw new Fail("验证码已过期");
    }

    static JsonObject loginReply(JsonObject t) {
        return ok("token", s(t, "token"), "accid", s(t, "accid"), "yuntoken", s(t, "yuntoken"),
                "teacherinfor", pick(t, "id", "name", "nickname", "picurl", "tnumber"));
    }

    static JsonObject teacher(String id) { return get("teachers", "id", id, "老师"); }

    static JsonObject student(String id) { return get("students", "id", id, "学生"); }

    static JsonObject video(String id) { return get("videos", "id", id, "课程"); }

    /** Anyone by IM number: {id, number, username, usign, headimg, phone}. */
    static JsonObject person(String number) {
        JsonObject t = find("teachers", "tnumber", number);
        if (t != null) return o("id", s(t, "id"), "number", number, "username", s(t, "name"), "usign", s(t, "tsign"), "headimg", s(t, "picurl"), "phone", s(t, "phone"));
        JsonObject u = find("students", "number", number);
        return u != null ? pick(u, "id", "number", "username", "usign", "headimg", "phone") : o("id", "", "number", number, "username", "", "usign", "", "headimg", "", "phone", "");
    }

    static JsonObject stuItem(JsonObject u) { return pick(u, "id", "number", "username", "usign", "headimg", "phone"); }

    static String numberOf(String id) {
        JsonObject u = find("students", "id", id);
        return u != null ? s(u, "number") : s(teacher(id), "tnumber");
    }

    static boolean follows(String from, String to) { return q("follows", "from", from).anyMatch(j -> s(j, "to").equals(to)); }

    static void follow(Req r, String to, boolean on) {
        if (to.equals(r.num())) throw new Fail("不能关注自己");
        del("follows", j -> s(j, "from").equals(r.num()) && s(j, "to").equals(to));
        if (on) add("follows", o("from", r.num(), "to", to));
    }

    static long fans(String number) { return q("follows", "to", number).count(); }

    static Stream<JsonObject> myVideos(String teacherId) { return q("videos", "teacherid", teacherId); }

    static Stream<JsonObject> paid(String videoId) { return q("orders", "videoid", videoId).filter(j -> !s(j, "ostatus").equals("0")); }

    static long buyers(String videoId) { return paid(videoId).count(); }

    /** Students who paid for any course of the teacher. */
    static Stream<JsonObject> studentsOf(String teacherId, String videotype) {
        Set<String> ids = new LinkedHashSet<>();
        myVideos(teacherId).filter(v -> videotype.isEmpty() || s(v, "videotype").equals(videotype))
                .forEach(v -> paid(s(v, "id")).forEach(j -> ids.add(s(j, "userid"))));
        return ids.stream().map(id -> find("students", "id", id)).filter(Objects::nonNull);
    }

    static Stream<JsonObject> chapters(String videoId) { return q("chapters", "videoid", videoId); }

    static Stream<JsonObject> lessons(String roomId) { return q("lessons", "roomid", roomId).sorted(Comparator.comparing(j -> s(j, "starttime"))); }

    static Stream<JsonObject> myRooms(Req r) { return q("rooms", "teacherid", r.id()); }

    static JsonObject room(Req r, String id) {
        JsonObject m = get("rooms", "roomid", id, "教室");
        if (!s(m, "teacherid").equals(r.id())) throw new Fail("教室不存在");
        return m;
    }

    static Set<String> used(String roomId, boolean doneOnly) {
        return lessons(roomId).filter(l -> !doneOnly || s(l, "state").equals("1")).flatMap(l -> list(l.get("subvideoids")).stream()).collect(Collectors.toSet());
    }

    static int lastsum(JsonObject room) { return Math.max(0, (int) lng(s(video(s(room, "videoid")), "coursesum")) - used(s(room, "roomid"), true).size()); }

    static JsonArray roomStudents(JsonObject room, Function<JsonObject, JsonObject> f) {
        return ja(list(room.get("userids")).stream().map(id -> find("students", "id", id)).filter(Objects::nonNull).map(f));
    }

    static JsonObject stuState(JsonObject u) { JsonObject j = pick(u, "id", "number", "username", "headimg", "phone"); j.addProperty("state", 0); return j; }

    static String chapterTitle(String id) { JsonObject c = find("chapters", "id", id); return c == null ? id : s(c, "title"); }

    static JsonObject courseItem(JsonObject v) {
        JsonObject j = v.deepCopy();
        j.addProperty("id", lng(s(v, "id")));
        j.addProperty("buyers", String.valueOf(buyers(s(v, "id"))));
        for (String k : new String[]{"vlabel", "picintroduction"}) if (!j.has(k)) j.add(k, new JsonArray());
        return j;
    }

    static JsonObject cItem(JsonObject v) {
        JsonObject j = pick(v, "id", "title", "picurl", "price", "beforeprice", "videotype", "percoursetime", "coursesum", "starttime", "vlabel");
        j.addProperty("buyers", String.valueOf(buyers(s(v, "id"))));
        return j;
    }

    static JsonObject blog(Req r, JsonObject b) {
        JsonObject p = person(s(b, "sender"));
        JsonObject j = pick(b, "id", "pid", "sender", "senderid", "content", "sendtime", "senaddress", "lat", "lng", "imgurl");
        List<String> likes = list(b.get("likes"));
        j.addProperty("sendername", s(p, "username"));
        j.addProperty("senderpic", s(p, "headimg"));
        j.addProperty("islike", likes.contains(r.num()) ? "1" : "0");
        j.add("likelist", strs(likes.stream().map(n -> s(person(n), "username")).collect(Collectors.toList())));
        j.addProperty("commentssum", String.valueOf(q("comments", "blogid", s(b, "id")).count()));
        return j;
    }

    static JsonObject blogs(Req r, Predicate<JsonObject> p) {
        List<JsonObject> l = q("blogs").filter(p).sorted(Comparator.comparingLong(j -> -lng(s(j, "id")))).collect(Collectors.toList());
        return ok("data", page(r, l.stream().map(b -> blog(r, b))));
    }

    static JsonObject like(Req r, boolean on) {
        JsonObject b = get("blogs", "id", r.p("blogid"), "动态");
        List<String> l = list(b.get("likes"));
        l.remove(r.num());
        if (on) l.add(r.num());
        b.add("likes", strs(l));
        return ok();
    }

    static JsonObject followList(Req r, String id, boolean teachers) {
        String number = id.equals(r.id()) || id.isEmpty() ? r.num() : numberOf(id);
        Stream<JsonElement> s = q("follows", "from", number).map(j -> s(j, "to")).filter(n -> n.contains("t") == teachers).map(n -> {
            if (teachers) return pick(teacher(s(person(n), "id")), "id", "tnumber", "name", "picurl");
            return pick(person(n), "id", "number", "username", "headimg");
        });
        return ok(teachers ? "Tfollows" : "Ufollows", page(r, s));
    }

    static JsonObject merge(Req r, JsonObject target, Set<String> allowed) {
        JsonElement kv = lj(r.p("keyvalue"));
        for (JsonElement e : kv.isJsonArray() ? kv.getAsJsonArray() : ja(Stream.of(kv)))
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (!allowed.contains(x.getKey())) throw new Fail("不能修改" + x.getKey());
                target.add(x.getKey(), x.getValue().isJsonPrimitive() ? new JsonPrimitive(x.getValue().getAsString()) : x.getValue());
            }
        return ok();
    }

    static final Set<String> PROFILE = new HashSet<>(Arrays.asList("name", "nickname", "picurl", "backimg", "tsign", "sex", "role", "area",
            "birthday", "email", "phone", "qqnumber", "introduction", "price", "companyname", "department", "worktime", "companyaddress",
            "schoolname", "schooltype", "majorin", "schooltime", "introvideo", "intropic", "tlabel", "subject", "grade", "stage",
            "aliaccount", "weixinaccount", "weixinnick"));

    static JsonObject review(JsonObject c) {
        JsonObject j = pick(c, "sponorid", "sponorname", "sponorhead", "content", "commentstime");
        j.addProperty("id", lng(s(c, "id")));
        j.addProperty("score", dbl(s(c, "score")));
        JsonObject v = find("videos", "id", s(c, "videoid"));
        JsonObject ch = find("chapters", "id", list(c.get("subvideoids")).stream().findFirst().orElse(""));
        j.add("videodetail", o("picurl", s(v, "picurl"), "teachername", s(find("teachers", "id", s(c, "teacherid")), "name"), "title", s(v, "title"),
                "videotype", s(v, "videotype"), "subnumber", s(ch, "subnumber"), "subtitle", s(ch, "title"), "shijian", s(v, "percoursetime")));
        j.add("reply", arr(c, "reply").deepCopy());
        return j;
    }

    static JsonObject comments(Req r, String kind) {
        List<JsonObject> all = q("reviews", "kind", kind).filter(c -> s(c, kind.equals("recv") ? "teacherid" : "sponorid").equals(r.id())).collect(Collectors.toList());
        Function<JsonObject, String> cls = c -> dbl(s(c, "score")) >= 4 ? "0" : dbl(s(c, "score")) >= 2 ? "1" : "2";
        JsonObject res = ok("data", page(r, all.stream().filter(c -> r.o("querytype").isEmpty() || cls.apply(c).equals(r.o("querytype")))
                .sorted(Comparator.comparingLong(c -> -lng(s(c, "id")))).map(BackendServer::review)));
        int n = all.size();
        res.addProperty("score", n == 0 ? 0 : Math.round(all.stream().mapToDouble(c -> dbl(s(c, "score"))).sum() / n * 10) / 10.0);
        res.addProperty("allsum", String.valueOf(n));
        String[] names = {"goodsum", "midsum", "badsum"}, pct = {"onepercent", "twopercent", "threepercent", "fourpercent", "fivepercent"};
        for (int i = 0; i < 3; i++) { String c = "" + i; res.addProperty(names[i], String.valueOf(all.stream().filter(x -> cls.apply(x).equals(c)).count())); }
        for (int i = 0; i < 5; i++) { int st = i + 1; res.addProperty(pct[i], n == 0 ? 0 : all.stream().filter(x -> Math.round(dbl(s(x, "score"))) == st).count() / (double) n); }
        return res;
    }

    static JsonObject stuByVideo(Req r) {
        String vid = r.p("videoid");
        video(vid);
        Set<String> inRoom = q("rooms", "videoid", vid).flatMap(m -> list(m.get("userids")).stream()).collect(Collectors.toSet());
        JsonArray noclass = ja(paid(vid).map(j -> s(j, "userid")).distinct().filter(id -> !inRoom.contains(id)).map(id -> find("students", "id", id))
                .filter(Objects::nonNull).map(u -> { JsonObject j = pick(u, "id", "headimg", "username", "number", "phone"); j.addProperty("roomid", ""); return j; }));
        JsonArray hasclass = ja(q("rooms", "videoid", vid).map(m -> o("roomid", s(m, "roomid"), "members",
                roomStudents(m, u -> pick(u, "id", "phone", "number", "headimg", "username")))));
        return ok("noclass", noclass, "hasclass", hasclass);
    }

    static JsonObject freeChapters(Req r) {
        String vid = r.p("videoid"), rid = r.o("roomid");
        video(vid);
        Set<String> u = rid.isEmpty() ? Collections.emptySet() : used(rid, false);
        return ok("data", ja(chapters(vid).filter(c -> !u.contains(s(c, "id"))).map(c -> pick(c, "id", "videoid", "title", "subnumber"))));
    }

    static JsonObject titleBean(JsonObject l) {
        JsonObject m = find("rooms", "roomid", s(l, "roomid")), v = video(s(m, "videoid"));
        return o("roomid", s(m, "roomid"), "starttime", s(l, "starttime"), "endtime", s(l, "endtime"), "videototalsum", s(v, "coursesum"),
                "videolastsum", String.valueOf(lastsum(m)), "subvideoids", arr(l, "subvideoids").deepCopy(),
                "stuimgs", roomStudents(m, u -> pick(u, "id", "headimg", "number", "phone", "username")),
                "videodetail", pick(v, "id", "title", "picurl", "price", "vlabel"));
    }

    static Stream<JsonObject> doneLessons(Req r) {
        Set<String> rooms = myRooms(r).map(m -> s(m, "roomid")).collect(Collectors.toSet());
        return q("lessons").filter(l -> rooms.contains(s(l, "roomid")) && s(l, "state").equals("1"));
    }

    static String label(String id) {
        ArrayDeque<JsonObject> todo = new ArrayDeque<>();
        q("select").forEach(todo::add);
        while (!todo.isEmpty()) {
            JsonObject j = todo.poll();
            if (s(j, "paramvalue").equals(id)) return s(j, "paramtext");
            arr(j, "sub").forEach(x -> todo.add(x.getAsJsonObject()));
        }
        return id;
    }

    static JsonObject saveVideo(Req r, JsonObject v) {
        JsonObject vl = lj(r.p("vlabel")).getAsJsonObject();
        List<String> texts = new ArrayList<>();
        for (String k : new String[]{"subject", "grade", "stage"}) {
            JsonObject x = vl.has(k) ? vl.getAsJsonObject(k) : new JsonObject();
            v.addProperty(k, s(x, "value"));
            texts.add(s(x, "text"));
        }
        v.add("vlabel", strs(texts));
        v.addProperty("title", r.p("title"));
        v.addProperty("videotype", r.p("videotype"));
        for (String k : new String[]{"coursesum", "beforeprice", "price", "starttime", "endtime", "percoursetime", "introduction", "picurl", "indate"})
            v.addProperty(k, r.o(k));
        if (v.get("coursesum").getAsString().isEmpty()) v.addProperty("coursesum", "1");
        v.add("picintroduction", r.o("picintroduction").isEmpty() ? new JsonArray() : strs(lj(r, "picintroduction")));
        String id = s(v, "id");
        del("chapters", c -> s(c, "videoid").equals(id));
        JsonElement subs = r.o("subvideos").isEmpty() ? new JsonArray() : lj(r.p("subvideos"));
        for (JsonElement e : subs.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            add("chapters", o("id", next("chapters", "id"), "videoid", id, "title", s(c, "title"), "subnumber", s(c, "subnumber"), "playurl", s(c, "playurl")));
        }
        return ok();
    }

    static JsonObject slotRule(Req r, String onoff) {
        LocalDate d = day(r.p("daydate"));
        String type = r.o("applytype").isEmpty() ? "0" : r.o("applytype");
        for (String t : lj(r, "timearray")) add("slotrules", o("teacherid", r.id(), "applytype", type, "daydate", d.toString(), "dtime", t, "onoff", onoff));
        return ok();
    }

    static JsonObject myVideo(Req r, String id) {
        JsonObject v = video(id);
        if (!s(v, "teacherid").equals(r.id())) throw new Fail("课程不存在");
        return v;
    }

    static JsonObject folder(Req r, String id) {
        JsonObject f = get("wboards", "id", id, "课件");
        if (!s(f, "teacherid").equals(r.id())) throw new Fail("课件不存在");
        return f;
    }

    static JsonObject group(Req r) {
        JsonObject g = get("groups", "tid", r.p("tid"), "群");
        if (!s(g, "creator").equals(r.num())) throw new Fail("只有群主可以操作");
        return g;
    }

    static JsonObject lessonAt(Req r, JsonObject room, String start) {
        return lessons(s(room, "roomid")).filter(l -> s(l, "state").equals("0") && s(l, "starttime").equals(start)).findFirst().orElseThrow(() -> new Fail("课程不存在"));
    }

    // ---------------------------------------------------------------- the 122 paths

    static void h(String path, Function<Req, JsonObject> f) { H.put(path, f); }

    static {
        // A. account, login and SMS
        h("login/check", r -> {
            JsonObject t = find("teachers", "phone", r.p("phone"));
            if (t == null) throw new Fail("该手机号未注册");
            if (!s(t, "password").equals(r.p("password"))) throw new Fail("账号或密码错误");
            return loginReply(t);
        });
        h("login/verifyCode", r -> {
            String key = r.p("phone"), phone = key.split("-")[0], v = r.p("verify").toUpperCase();
            String want = captchas.containsKey(key) ? captchas.get(key) : solved.get(phone);
            if (!v.equals(want)) throw new Fail("图形验证码错误");
            solved.put(phone, v);
            captchas.remove(key);
            if (find("teachers", "phone", phone) != null) throw new Fail("该手机号已注册");
            issueCode(phone);
            return ok("msg", "验证码已发送");
        });
        h("login/register", r -> {
            String phone = r.p("phone");
            checkCode(phone, r.p("code"));
            if (find("teachers", "phone", phone) != null) throw new Fail("该手机号已注册");
            if (r.p("password").length() < 6) throw new Fail("密码至少6位");
            String id = next("teachers", "id"), num = "t" + (10000 + lng(id));
            add("teachers", o("id", id, "tnumber", num, "accid", num, "yuntoken", "yt-" + UUID.randomUUID(), "token", UUID.randomUUID().toString(),
                    "phone", phone, "password", r.p("password"), "invitecode", r.o("invitecode"), "paypwd", "", "name", "老师" + phone.substring(7),
                    "nickname", "", "picurl", "", "backimg", "", "tsign", "", "sex", "0", "role", "", "area", "", "birthday", "", "email", "",
                    "qqnumber", "", "introduction", "", "price", "0", "lastmoney", "0.00", "tlabel", new JsonArray(), "score", "5.0", "coursetime", "0"));
            sms.remove(phone);
            return ok();
        });
        h("login/sendLoginCode", r -> {
            if (find("teachers", "phone", r.p("phone")) == null) throw new Fail("该手机号未注册");
            issueCode(r.p("phone"));
            return ok("msg", "验证码已发送");
        });
        h("login/commonSendCode", r -> { issueCode(r.p("phone")); return ok("msg", "验证码已发送"); });
        h("login/commonCheckCode", r -> { checkCode(r.p("phone"), r.p("code")); verified.add(r.p("phone")); return ok(); });
        h("login/loginByCode", r -> {
            checkCode(r.p("phone"), r.p("code"));
            JsonObject t = find("teachers", "phone", r.p("phone"));
            if (t == null) throw new Fail("该手机号未注册");
            return loginReply(t);
        });
        h("login/resetPwd", r -> {
            JsonObject t = find("teachers", "phone", r.p("phone"));
            if (t == null) throw new Fail("该手机号未注册");
            if (!verified.remove(r.p("phone"))) throw new Fail("请先验证手机号");
            t.addProperty("password", r.p("newpwd"));
            return ok();
        });
        h("my/setPwdByCode", r -> {
            checkCode(r.p("phone"), r.p("code"));
            if (!r.p("phone").equals(s(r.me, "phone"))) throw new Fail("手机号与账号不符");
            r.me.addProperty("password", r.p("pwd"));
            sms.remove(r.p("phone"));
            return ok();
        });

        // B. common
        h("common/queryVersion", r -> ok("data", t("version").deepCopy()));
        // The key id is fixed, and the secret and token are fresh random UUIDs made here rather
        // than temporary credentials from a token service, so they open no real storage.
        h("common/returnSTSsign", r -> ok("AccessKeyId", "STS.local", "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "SecurityToken", UUID.randomUUID().toString()));
        h("common/querySelect", r -> ok("data", t("select").deepCopy()));
        h("common/backimgList", r -> ok("data", t("backimgs").deepCopy()));

        // C. own profile and photo album
        h("my/personalInfo", r -> {
            JsonObject d = r.me.deepCopy();
            for (String k : new String[]{"password", "paypwd", "token", "yuntoken"}) d.remove(k);
            for (String k : PROFILE) if (!d.has(k)) d.addProperty(k, "");
            if (!d.get("tlabel").isJsonArray()) d.add("tlabel", new JsonArray());
            d.addProperty("blogsum", String.valueOf(q("blogs", "sender", r.num()).count()));
            d.addProperty("fans", String.valueOf(fans(r.num())));
            d.addProperty("follows", String.valueOf(q("follows", "from", r.num()).count()));
            return ok("data", d);
        });
        h("my/updatePersonalInfo", r -> merge(r, r.me, PROFILE));
        h("personal/updateInfo", r -> merge(r, r.me, PROFILE));
        h("my/myPhoto", r -> ok("data", ja(q("photos", "number", r.num()).map(p -> pick(p, "id", "photourl")))));
        h("my/savePhoto", r -> {
            for (String k : lj(r, "imgurls")) add("photos", o("id", next("photos", "id"), "number", r.num(), "photourl", k));
            return ok();
        });
        h("my/delPhoto", r -> {
            Set<String> ids = new HashSet<>(lj(r, "picdata"));
            del("photos", p -> ids.contains(s(p, "id")) && s(p, "number").equals(r.num()));
            return ok();
        });

        // D. blogs
        h("msg/queryBlog", r -> blogs(r, b -> s(b, "sender").equals(r.num()) || follows(r.num(), s(b, "sender"))));
        h("msg/queryBlogDetail", r -> ok("data", blog(r, get("blogs", "id", r.p("blogid"), "动态"))));
        h("msg/queryBlogComments", r -> {
            String bid = get("blogs", "id", r.p("blogid"), "动态").get("id").getAsString();
            return ok("data", page(r, q("comments", "blogid", bid).filter(c -> s(c, "pid").isEmpty()).map(c -> {
                JsonObject p = person(s(c, "sender")), j = pick(c, "id", "sender", "sendtime", "content");
                j.addProperty("senderid", s(p, "id"));
                j.addProperty("sendername", s(p, "username"));
                j.addProperty("senderhead", s(p, "headimg"));
                j.add("sublist", ja(q("comments", "pid", s(c, "id")).map(x -> o("sender", s(x, "sender"), "sendername", s(person(s(x, "sender")), "username"),
                        "receivername", s(person(s(x, "receiver")), "username"), "content", s(x, "content")))));
                return j;
            })));
        });
        h("msg/commentBlog", r -> {
            JsonObject b = get("blogs", "id", r.p("blogid"), "动态");
            String pid = r.o("pid");
            if (!pid.isEmpty()) get("comments", "id", pid, "评论");
            add("comments", o("id", next("comments", "id"), "blogid", s(b, "id"), "pid", pid, "sender", r.num(), "content", r.p("content"),
                    "receiver", r.o("receiver").isEmpty() ? s(b, "sender") : r.o("receiver"), "sendtime", now()));
            return ok();
        });
        h("msg/likeBlog", r -> like(r, true));
        h("msg/dislikeBlog", r -> like(r, false));
        h("msg/delBlog", r -> {
            JsonObject b = get("blogs", "id", r.p("id"), "动态");
            if (!s(b, "sender").equals(r.num())) throw new Fail("只能删除自己的动态");
            del("blogs", x -> x == b);
            del("comments", c -> s(c, "blogid").equals(s(b, "id")));
            return ok();
        });
        h("msg/sendBlog", r -> {
            String imgs = r.o("imgurls").replaceAll("^,+|,+$", "");
            if (r.o("content").isEmpty() && imgs.isEmpty()) throw new Fail("内容不能为空");
            add("blogs", o("id", next("blogs", "id"), "pid", "", "sender", r.num(), "senderid", r.id(), "content", r.o("content"), "sendtime", now(),
                    "senaddress", r.o("senaddress"), "lat", r.o("lat"), "lng", r.o("lng"), "imgurl", imgs, "likes", new JsonArray()));
            return ok();
        });
        h("my/queryMyBlog", r -> blogs(r, b -> s(b, "sender").equals(r.num())));
        h("my/teacherBlog", r -> blogs(r, b -> s(b, "sender").equals(r.p("tnumber"))));
        h("my/otherBlogs", r -> { String n = s(student(r.p("id")), "number"); return blogs(r, b -> s(b, "sender").equals(n)); });

        // E. follows
        h("my/followTeachers", r -> followList(r, r.id(), true));
        h("personal/followTeachers", r -> followList(r, r.p("id"), true));
        h("my/followUsers", r -> followList(r, r.id(), false));
        h("personal/followUsers", r -> followList(r, r.p("id"), false));
        h("msg/FollowTeacher", r -> { follow(r, s(teacher(r.p("id")), "tnumber"), true); return ok(); });
        h("msg/delFollowT", r -> { follow(r, s(teacher(r.p("id")), "tnumber"), false); return ok(); });
        h("personal/newFollowTeachers", H.get("msg/FollowTeacher"));
        h("personal/delFollowTeachers", H.get("msg/delFollowT"));
        h("msg/FollowUser", r -> { follow(r, s(student(r.p("id")), "number"), true); return ok(); });
        h("msg/delFollowU", r -> { follow(r, s(student(r.p("id")), "number"), false); return ok(); });
        // MineFansActivity (written new): everyone who follows me, advisers included, {code, data:[person item]}.
        h("my/myFans", r -> ok("data", page(r, q("follows", "to", r.num()).map(j -> s(j, "from"))
                .map(n -> pick(person(n), "id", "number", "username", "headimg")))));

        // F. other people's pages
        h("my/teacherDetail", r -> {
            JsonObject t = teacher(r.p("id"));
            JsonObject d = pick(t, "tnumber", "picurl", "tsign", "price", "coursetime", "introduction", "score", "tlabel");
            d.addProperty("fans", String.valueOf(fans(s(t, "tnumber"))));
            List<JsonObject> stus = studentsOf(s(t, "id"), "").collect(Collectors.toList());
            List<JsonObject> groups = q("groups", "creator", s(t, "tnumber")).collect(Collectors.toList());
            return ok("backimg", s(t, "backimg"), "isfollow", follows(r.num(), s(t, "tnumber")) ? "1" : "0", "detail", d,
                    "stulist", ja(stus.stream().map(u -> pick(u, "headimg"))), "totalstu", String.valueOf(stus.size()),
                    "totalchatgroup", String.valueOf(groups.size()),
                    "commentlist", ja(q("reviews", "kind", "recv").filter(c -> s(c, "teacherid").equals(s(t, "id"))).limit(3)
                            .map(c -> pick(c, "sponorhead", "sponorname", "sponorid", "commentstime", "content"))),
                    "chatgrouplist", ja(groups.stream().map(g -> pick(g, "icon", "tname", "tid", "intro"))));
        });
        h("my/teacherVideo", r -> {
            String tid = teacher(r.p("id")).get("id").getAsString();
            Function<String, JsonArray> of = type -> ja(myVideos(tid).filter(v -> s(v, "videotype").equals(type) && s(v, "vstatus").equals("0")).map(BackendServer::cItem));
            return ok("onetoone", of.apply("0"), "miniclass", of.apply("4"), "publics", of.apply("1"), "public", of.apply("1"), "onclick", of.apply("2"));
        });
        h("homepage/teacherComment", r -> {
            JsonObject t = teacher(r.p("id"));
            List<JsonObject> all = q("reviews", "kind", "recv").filter(c -> s(c, "teacherid").equals(s(t, "id"))).collect(Collectors.toList());
            JsonObject res = ok("data", page(r, all.stream().map(c -> {
                JsonObject j = pick(c, "sponorname", "sponorid", "sponorhead", "content", "commentstime");
                JsonArray rep = new JsonArray();
                for (JsonElement x : arr(c, "reply")) rep.add(o("sponorname", s(t, "name"), "sponorid", s(t, "id"), "replyname", s(c, "sponorname"),
                        "replyid", s(c, "sponorid"), "content", s(x.getAsJsonObject(), "content")));
                j.add("reply", rep);
                return j;
            })));
            res.addProperty("score", all.isEmpty() ? 0 : Math.round(all.stream().mapToDouble(c -> dbl(s(c, "score"))).average().orElse(0) * 10) / 10.0);
            return res;
        });
        h("homepage/queryStudentByid", r -> ok("data", page(r, studentsOf(teacher(r.p("id")).get("id").getAsString(), "").map(u -> pick(u, "id", "number", "username", "headimg")))));
        h("homepage/queryChatGroupByid", r -> ok("data", page(r, q("groups", "creator", r.p("tnumber")).map(g -> pick(g, "icon", "tname", "tid", "intro")))));
        h("my/otherDetail", r -> {
            JsonObject u = student(r.p("id")), d = pick(u, "username", "number", "coursetime", "usign", "headimg", "backimg");
            d.addProperty("fans", String.valueOf(fans(s(u, "number"))));
            d.addProperty("isfollow", follows(r.num(), s(u, "number")) ? "1" : "0");
            return ok("userdetail", d);
        });
        h("personal/otherBuys", r -> ok("courses", page(r, q("orders", "userid", student(r.p("id")).get("id").getAsString()).filter(j -> !s(j, "ostatus").equals("0"))
                .map(j -> find("videos", "id", s(j, "videoid"))).filter(Objects::nonNull).distinct().map(v -> {
                    JsonObject t = find("teachers", "id", s(v, "teacherid")), j = pick(v, "id", "videotype", "title", "price", "beforeprice", "picurl", "vlabel");
                    j.addProperty("name", s(t, "name"));
                    j.addProperty("tnumber", s(t, "tnumber"));
                    j.addProperty("buyers", String.valueOf(buyers(s(v, "id"))));
                    return j;
                }))));
        h("homepage/otherPhoto", r -> ok("data", ja(q("photos", "number", r.p("number")).map(p -> pick(p, "id", "photourl")))));

        // G. customers, groups and news
        h("customer/queryMyStu", r -> ok(
                "mytecher", ja(q("follows", "from", r.num()).map(j -> s(j, "to")).filter(n -> n.contains("t")).map(BackendServer::person)),
                "myappoint", ja(q("appoints", "teacherid", r.id()).map(a -> s(a, "number")).distinct().map(BackendServer::person)),
                "myfollow", ja(q("follows", "from", r.num()).map(j -> s(j, "to")).filter(n -> !n.contains("t")).map(BackendServer::person)),
                "myorder", ja(myVideos(r.id()).flatMap(v -> q("orders", "videoid", s(v, "id"))).map(j -> s(j, "userid")).distinct()
                        .map(id -> find("students", "id", id)).filter(Objects::nonNull).map(BackendServer::stuItem))));
        h("customer/searchMyStu", r -> ok("data", ja(studentsOf(r.id(), "").filter(u -> s(u, "username").contains(r.o("name"))).map(BackendServer::stuItem))));
        h("customer/queryTeacherByName", r -> ok("data", page(r, q("teachers").filter(t -> !t.equals(r.me)).map(t -> person(s(t, "tnumber"))))));
        h("customer/createGroup", r -> {
            if (find("groups", "tid", r.p("tid")) != null) throw new Fail("群已存在");
            add("groups", o("tid", r.p("tid"), "tname", r.p("tname"), "icon", r.o("icon"), "intro", "", "creator", r.num()));
            return ok("tid", r.p("tid"));
        });
        h("customer/updateChatgroup", r -> {
            JsonObject g = group(r), old = g.deepCopy(), res = merge(r, g, new HashSet<>(Arrays.asList("tname", "intro", "icon")));
            JsonObject update = o("tid", s(g, "tid"));
            for (String k : new String[]{"tname", "intro", "icon"}) if (!s(g, k).equals(s(old, k))) update.addProperty(k, s(g, k));
            imTeamUpdate.accept(update.toString());
            return res;
        });
        h("customer/removeChatgroup", r -> { JsonObject g = group(r); del("groups", x -> x == g); return ok(); });
        h("homepage/chatGroupQuery", r -> ok("data", page(r, q("groups").filter(g -> s(g, "tname").contains(r.o("tname")))
                .map(g -> pick(g, "icon", "tname", "tid", "intro", "creator")))));
        h("customer/newsQuery", r -> ok("data", ja(q("news").map(n -> {
            JsonObject j = pick(n, "paramvalue", "paramtext");
            j.addProperty("isorder", q("newsorders", "teacherid", r.id()).anyMatch(x -> s(x, "newsid").equals(s(n, "paramvalue"))) ? "1" : "0");
            return j;
        }))));
        h("customer/orderNews", r -> {
            String id = get("news", "paramvalue", r.p("newsid"), "资讯").get("paramvalue").getAsString();
            del("newsorders", x -> s(x, "teacherid").equals(r.id()) && s(x, "newsid").equals(id));
            add("newsorders", o("teacherid", r.id(), "newsid", id));
            return ok();
        });
        h("customer/cancleOrderNews", r -> {
            get("news", "paramvalue", r.p("newsid"), "资讯");
            del("newsorders", x -> s(x, "teacherid").equals(r.id()) && s(x, "newsid").equals(r.p("newsid")));
            return ok();
        });

        // H. schedule
        h("schedule/querySchedule", r -> {
            LocalDate d = day(r.p("querytime")), from, to;
            switch (r.o("queryscope")) {
                case "1": from = d.withDayOfMonth(1); to = from.plusMonths(1); break;
                case "2": from = d.withDayOfYear(1); to = from.plusYears(1); break;
                default: from = d.minusDays(d.getDayOfWeek().getValue() - 1); to = from.plusDays(7);
            }
            Set<String> rooms = myRooms(r).map(m -> s(m, "roomid")).collect(Collectors.toSet());
            String f = from.toString(), e = to.toString();
            Map<String, List<JsonObject>> byDay = new TreeMap<>();
            q("lessons").filter(l -> rooms.contains(s(l, "roomid")) && s(l, "starttime").compareTo(f) >= 0 && s(l, "starttime").compareTo(e) < 0)
                    .sorted(Comparator.comparing(l -> s(l, "starttime"))).forEach(l -> byDay.computeIfAbsent(s(l, "starttime").substring(0, 10), k -> new ArrayList<>()).add(l));
            String[] wk = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
            return ok("data", ja(byDay.entrySet().stream().map(x -> o("date", x.getKey(), "week", wk[day(x.getKey()).getDayOfWeek().getValue() - 1],
                    "dayschedule", ja(x.getValue().stream().map(l -> o("time", s(l, "starttime").substring(11) + "-" + s(l, "endtime").substring(Math.max(0, s(l, "endtime").length() - 5)),
                            "title", ja(Stream.of(titleBean(l))))))))));
        });
        h("schedule/queryVideo", r -> ok("data", page(r, myVideos(r.id()).filter(v -> s(v, "videotype").equals(r.p("videotype")) && !s(v, "vstatus").matches("[234]")).map(v -> {
            JsonObject j = pick(v, "id", "title", "picurl", "vlabel", "price", "coursesum");
            j.addProperty("percoursetime", lng(s(v, "percoursetime")));
            return j;
        }))));
        h("schedule/queryStuByVideoid", BackendServer::stuByVideo);
        h("schedule/queryUserNoSub", BackendServer::stuByVideo);
        h("schedule/querySubByRoomid", BackendServer::freeChapters);
        h("schedule/queryRoomLastSub", BackendServer::freeChapters);
        h("schedule/querySubVideo", r -> ok("data", ja(chapters(video(r.p("videoid")).get("id").getAsString()).map(c -> pick(c, "id", "videoid", "title", "subnumber")))));
        h("schedule/openClass", r -> {
            JsonObject v = myVideo(r, r.p("videoid"));
            List<String> subs = lj(r, "subvideoids"), users = r.o("userids").isEmpty() ? new ArrayList<>() : lj(r, "userids");
            String st = r.p("starttime"), et = r.p("endtime"), rep = r.o("repetition");
            LocalDate d = day(r.p("classdate"));
            if (!st.matches("\\d{1,2}:\\d{2}") || !et.matches("\\d{1,2}:\\d{2}")) throw new Fail("时间格式错误");
            if (subs.isEmpty()) throw new Fail("请选择课节");
            Set<String> chs = chapters(s(v, "id")).map(c -> s(c, "id")).collect(Collectors.toSet());
            if (!chs.containsAll(subs)) throw new Fail("课节不存在");
            JsonObject room;
            if (r.o("roomid").isEmpty()) {
                if (users.isEmpty()) throw new Fail("请选择学生");
                room = add("rooms", o("roomid", next("rooms", "roomid"), "videoid", s(v, "id"), "teacherid", r.id(), "userids", strs(users), "remark", r.o("remark")));
            } else room = room(r, r.o("roomid"));
            Set<String> u = used(s(room, "roomid"), false);
            if (subs.stream().anyMatch(u::contains)) throw new Fail("课节已被预约");
            List<List<String>> groups = rep.equals("1") || rep.equals("2") ? subs.stream().map(Collections::singletonList).collect(Collectors.toList()) : List.of(subs);
            for (int i = 0; i < groups.size(); i++) {
                LocalDate di = rep.equals("2") ? d.plusWeeks(i) : d.plusDays(i);
                add("lessons", o("id", next("lessons", "id"), "roomid", s(room, "roomid"), "starttime", di + " " + st, "endtime", di + " " + et,
                        "subvideoids", strs(groups.get(i)), "state", "0"));
            }
            return ok();
        });
        h("my/cancleClasslog", r -> {
            JsonObject m = room(r, r.p("roomid")), l = lessonAt(r, m, r.p("starttime").substring(0, Math.min(16, r.p("starttime").length())));
            del("lessons", x -> x == l);
            return ok();
        });

        // I. classroom
        h("my/myClassroom", r -> {
            if (!r.o("videoid").isEmpty()) return ok("data", page(r, q("rooms", "videoid", myVideo(r, r.o("videoid")).get("id").getAsString()).map(m -> {
                JsonObject v = video(s(m, "videoid"));
                return o("roomid", s(m, "roomid"), "coursesum", s(v, "coursesum"), "lastsum", String.valueOf(lastsum(m)), "videoid", s(v, "id"),
                        "stuarray", roomStudents(m, u -> pick(u, "id", "headimg")));
            })));
            List<JsonObject> items = new ArrayList<>(), waiting = new ArrayList<>();
            myRooms(r).forEach(m -> {
                JsonObject v = video(s(m, "videoid"));
                List<JsonObject> ls = lessons(s(m, "roomid")).filter(l -> s(l, "state").equals("0")).collect(Collectors.toList());
                Function<JsonObject, JsonObject> item = l -> o("roomid", s(m, "roomid"), "videoid", lng(s(v, "id")), "title", s(v, "title"), "picurl", s(v, "picurl"),
                        "videotype", s(v, "videotype"), "buys", String.valueOf(buyers(s(v, "id"))), "starttime", l == null ? "待约课" : s(l, "starttime"),
                        "endtime", l == null ? "" : s(l, "endtime"), "subvideoids", l == null ? new JsonArray() : arr(l, "subvideoids").deepCopy(),
                        "stuarray", roomStudents(m, BackendServer::stuState));
                if (ls.isEmpty()) waiting.add(item.apply(null));
                else ls.forEach(l -> items.add(item.apply(l)));
            });
            items.sort(Comparator.comparing(j -> s(j, "starttime")));
            items.addAll(waiting);
            return ok("data", page(r, items.stream()));
        });
        h("my/queryStuByPublicID", r -> ok("data", ja(paid(video(r.p("videoid")).get("id").getAsString()).map(j -> find("students", "id", s(j, "userid")))
                .filter(Objects::nonNull).distinct().map(BackendServer::stuState))));
        h("my/openRoom", r -> { room(r, r.p("roomid")).addProperty("open", "1"); return ok(); });
        h("my/closeChatRoom", r -> { room(r, r.p("roomid")).addProperty("open", "0"); return ok(); });
        h("my/closeRoom", r -> {
            JsonObject m = room(r, r.p("roomid"));
            List<String> subs = r.o("subvideoid").isEmpty() ? List.of() : lj(r, "subvideoid");
            JsonObject l = lessons(s(m, "roomid")).filter(x -> s(x, "state").equals("0") && (subs.isEmpty() || list(x.get("subvideoids")).containsAll(subs)))
                    .findFirst().orElseThrow(() -> new Fail("没有待上的课"));
            l.addProperty("state", "1");
            if (!r.o("endtime").isEmpty()) l.addProperty("logendtime", r.o("endtime"));
            m.addProperty("open", "0");
            return ok();
        });
        h("my/finishPublic", r -> {
            String vid = myVideo(r, r.p("videoid")).get("id").getAsString();
            JsonObject l = q("rooms", "videoid", vid).flatMap(m -> lessons(s(m, "roomid"))).filter(x -> s(x, "state").equals("0"))
                    .min(Comparator.comparing(x -> s(x, "starttime"))).orElseThrow(() -> new Fail("没有待上的课"));
            l.addProperty("state", "1");
            return ok();
        });
        h("msg/startDemoclass", r -> {
            JsonObject u = student(r.p("uid"));
            add("democlass", o("teacherid", r.id(), "uid", s(u, "id"), "ctime", now()));
            return ok();
        });

        // J. courseware
        h("my/myWboard", r -> ok("data", page(r, q("wboards", "teacherid", r.id()).filter(f -> s(f, "uptime").startsWith(r.o("date")))
                .sorted(Comparator.comparingLong(f -> -lng(s(f, "id")))).map(f -> {
                    List<String> pages = q("wpages", "fileparent", s(f, "id")).map(p -> s(p, "fileurl")).collect(Collectors.toList());
                    JsonObject j = pick(f, "id", "filepname", "uptime");
                    j.addProperty("fileurl", pages.stream().map(p -> p + ",").collect(Collectors.joining()));
                    j.add("fileurls", strs(pages));
                    return j;
                }))));
        h("my/addFileWboard", r -> {
            if (q("wboards", "teacherid", r.id()).anyMatch(f -> s(f, "filepname").equals(r.p("filename")))) throw new Fail("文件夹已存在");
            add("wboards", o("id", next("wboards", "id"), "teacherid", r.id(), "filepname", r.p("filename"), "uptime", now()));
            return ok();
        });
        h("my/updateFileWboardName", r -> { folder(r, r.p("id")).addProperty("filepname", r.p("filename")); return ok(); });
        h("my/delFileWboard", r -> {
            JsonObject f = folder(r, r.p("id"));
            del("wboards", x -> x == f);
            del("wpages", p -> s(p, "fileparent").equals(s(f, "id")));
            return ok();
        });
        h("my/queryWboardByid", r -> ok("data", ja(q("wpages", "fileparent", folder(r, r.p("fileparent")).get("id").getAsString()).map(p -> pick(p, "id", "fileurl")))));
        h("my/upWboardPic", r -> {
            String fid = folder(r, r.p("wboardid")).get("id").getAsString();
            for (String k : lj(r, "pics")) add("wpages", o("id", next("wpages", "id"), "fileparent", fid, "fileurl", k));
            return ok();
        });
        h("my/editWboard", r -> {
            String fid = folder(r, r.p("fileparent")).get("id").getAsString();
            List<String> order = lj(r, "wboards");
            List<JsonObject> pages = q("wpages", "fileparent", fid).collect(Collectors.toList());
            pages.sort(Comparator.comparingInt(p -> { int i = order.indexOf(s(p, "fileurl")); return i < 0 ? Integer.MAX_VALUE : i; }));
            del("wpages", p -> s(p, "fileparent").equals(fid));
            pages.forEach(p -> add("wpages", p));
            return ok();
        });
        h("my/delWboardPic", r -> {
            Set<String> ids = new HashSet<>(lj(r, "picids"));
            Set<String> mine = q("wboards", "teacherid", r.id()).map(f -> s(f, "id")).collect(Collectors.toSet());
            if (del("wpages", p -> ids.contains(s(p, "id")) && mine.contains(s(p, "fileparent"))) == 0) throw new Fail("课件不存在");
            return ok();
        });

        // K. courses
        h("my/queryMyVideo", r -> ok("data", page(r, myVideos(r.id()).filter(v -> (r.o("videotype").isEmpty() || s(v, "videotype").equals(r.o("videotype")))
                && (r.o("vstatus").isEmpty() || s(v, "vstatus").equals(r.o("vstatus")))).sorted(Comparator.comparingLong(v -> -lng(s(v, "id")))).map(BackendServer::courseItem))));
        h("my/addVideo", r -> saveVideo(r, add("videos", o("id", next("videos", "id"), "teacherid", r.id(), "vstatus", "2", "collect", "0"))));
        h("my/updateVideo", r -> saveVideo(r, myVideo(r, r.p("id"))));
        h("my/delVideo", r -> {
            JsonObject v = myVideo(r, r.p("videoid"));
            del("videos", x -> x == v);
            del("chapters", c -> s(c, "videoid").equals(s(v, "id")));
            return ok();
        });
        h("my/operateVideo", r -> {
            if (!r.p("vstatus").matches("[0-4]")) throw new Fail("状态错误");
            myVideo(r, r.p("videoid")).addProperty("vstatus", r.p("vstatus"));
            return ok();
        });
        h("my/queryBuyers", r -> ok("data", page(r, paid(myVideo(r, r.p("videoid")).get("id").getAsString()).map(j -> find("students", "id", s(j, "userid")))
                .filter(Objects::nonNull).distinct().map(u -> pick(u, "id", "username", "number", "headimg", "phone")))));
        h("my/videoDetail", r -> {
            JsonObject v = video(r.p("id")), t = teacher(s(v, "teacherid"));
            JsonObject vd = courseItem(v);
            vd.addProperty("id", s(v, "id"));
            vd.addProperty("collect", String.valueOf(q("collects", "videoid", s(v, "id")).count()));
            JsonObject td = pick(t, "id", "tnumber", "name", "picurl", "price", "introduction", "score", "phone", "tsign", "coursetime", "stage", "subject", "grade", "tlabel");
            td.addProperty("fans", String.valueOf(fans(s(t, "tnumber"))));
            return ok("data", o("iscollect", q("collects", "videoid", s(v, "id")).anyMatch(c -> s(c, "teacherid").equals(r.id())),
                    "isbuy", "0", "isfollow", follows(r.num(), s(t, "tnumber")) ? "1" : "0", "roominfor", "",
                    "playurl", chapters(s(v, "id")).map(c -> s(c, "playurl")).filter(p -> !p.isEmpty()).findFirst().orElse(""),
                    "videoDetail", vd, "teacherDetail", td));
        });
        h("personal/addCollect", r -> {
            String id = video(r.p("id")).get("id").getAsString();
            del("collects", c -> s(c, "teacherid").equals(r.id()) && s(c, "videoid").equals(id));
            add("collects", o("teacherid", r.id(), "videoid", id));
            return ok();
        });
        h("personal/delCollect", r -> { del("collects", c -> s(c, "teacherid").equals(r.id()) && s(c, "videoid").equals(r.p("id"))); return ok(); });
        h("homepage/querySubVideo", r -> ok("data", ja(chapters(video(r.p("videoid")).get("id").getAsString()).map(c -> pick(c, "id", "videoid", "title", "subnumber", "playurl")))));
        h("homepage/videoComment", r -> {
            List<JsonObject> l = q("reviews", "kind", "recv").filter(c -> s(c, "videoid").equals(video(r.p("id")).get("id").getAsString())).collect(Collectors.toList());
            JsonObject res = ok("data", page(r, l.stream().map(c -> {
                JsonObject j = pick(c, "content", "commentstime", "sponorid", "sponorname", "sponorhead", "reply");
                j.addProperty("id", lng(s(c, "id")));
                return j;
            })));
            res.addProperty("total", l.size());
            res.addProperty("pageSize", (int) lng(r.o("pagesize")));
            res.addProperty("pageIndex", (int) lng(r.o("pageindex")));
            return res;
        });

        // L. recordings
        h("my/record", r -> {
            List<String> subs = lj(r, "subvideoids"), users = lj(r, "userids");
            JsonObject c = get("chapters", "id", subs.isEmpty() ? "" : subs.get(0), "课节"), v = myVideo(r, s(c, "videoid"));
            add("playbacks", o("id", next("playbacks", "id"), "teacherid", r.id(), "videoid", s(v, "id"), "subvideoid", subs.get(0),
                    "userid", users.isEmpty() ? "" : users.get(0), "title", s(v, "title"), "videotype", "一对一", "picurl", s(v, "picurl"),
                    "coursesum", s(v, "coursesum"), "cutcoursesum", String.valueOf(subs.size()),
                    "subnumber", strs(subs.stream().map(id -> s(find("chapters", "id", id), "subnumber")).collect(Collectors.toList())),
                    "subvideoids", strs(subs), "logtime", now(), "logendtime", now(), "playurl", r.p("playurl")));
            return ok();
        });
        h("my/recordPublic", r -> {
            JsonObject v = myVideo(r, r.p("videoid"));
            add("playbacks", o("id", next("playbacks", "id"), "teacherid", r.id(), "videoid", s(v, "id"), "subvideoid", "", "userid", "",
                    "title", s(v, "title"), "videotype", "公开课", "picurl", s(v, "picurl"), "coursesum", s(v, "coursesum"), "cutcoursesum", "1",
                    "subnumber", new JsonArray(), "subvideoids", new JsonArray(), "logtime", s(v, "starttime"), "logendtime", now(), "playurl", r.p("playurl")));
            return ok();
        });
        h("my/myReview", r -> ok("data", page(r, q("playbacks", "teacherid", r.id()).sorted(Comparator.comparingLong(p -> -lng(s(p, "id")))).map(JsonObject::deepCopy))));
        h("my/delReview", r -> {
            if (del("playbacks", p -> s(p, "id").equals(r.p("id")) && s(p, "teacherid").equals(r.id())) == 0) throw new Fail("回放不存在");
            return ok();
        });

        // M. students and statistics
        h("my/queryMystu", r -> ok("data", page(r, studentsOf(r.id(), r.o("stutype")).map(u -> pick(u, "id", "number", "username", "headimg", "phone")))));
        h("my/queryStuVideo", r -> {
            String uid = student(r.p("userid")).get("id").getAsString();
            return ok("data", ja(q("orders", "userid", uid).filter(j -> !s(j, "ostatus").equals("0")).map(j -> find("videos", "id", s(j, "videoid")))
                    .filter(v -> v != null && s(v, "teacherid").equals(r.id())).distinct().map(v -> {
                        long done = q("rooms", "videoid", s(v, "id")).filter(m -> list(m.get("userids")).contains(uid)).mapToLong(m -> used(s(m, "roomid"), true).size()).sum();
                        JsonObject j = pick(v, "id", "title", "picurl", "videotype", "coursesum", "starttime", "indate");
                        j.addProperty("lastcoursesum", String.valueOf(Math.max(0, lng(s(v, "coursesum")) - done)));
                        j.addProperty("buyers", String.valueOf(buyers(s(v, "id"))));
                        return j;
                    })));
        });
        h("my/queryClasslog", r -> {
            String uid = student(r.p("userid")).get("id").getAsString(), vid = video(r.p("videoid")).get("id").getAsString();
            return ok("data", ja(q("rooms", "videoid", vid).filter(m -> list(m.get("userids")).contains(uid)).flatMap(m -> lessons(s(m, "roomid")))
                    .filter(l -> s(l, "state").equals("1")).map(l -> o("time", s(l, "starttime"),
                            "subs", strs(list(l.get("subvideoids")).stream().map(BackendServer::chapterTitle).collect(Collectors.toList()))))));
        });
        h("my/isSendData", r -> ok("data", arr(student(r.p("userid")), "senddata").deepCopy()));
        h("personal/queryUserData", r -> {
            JsonObject hd = q("healthdata", "userid", student(r.p("userid")).get("id").getAsString()).filter(j -> s(j, "datatype").equals(r.p("datatype"))).findFirst().orElse(null);
            JsonArray vals = arr(hd, "values");
            int n = r.o("queryscope").equals("1") ? 30 : r.o("queryscope").equals("2") ? 12 : 7;
            JsonArray out = new JsonArray();
            // Stored values are repeated in turn to fill the points rather than read per day: with
            // values a, b, c and the default scope of 7, the points read a, b, c, a, b, c, a.
            for (int i = 0; i < n && vals.size() > 0; i++) out.add(o("number", String.valueOf(i + 1), "subdatas", vals.get(i % vals.size()).getAsString()));
            return ok("data", out);
        });
        h("my/queryDemoclass", r -> {
            Map<String, List<JsonObject>> byDay = new TreeMap<>(Comparator.reverseOrder());
            q("democlass", "teacherid", r.id()).forEach(d -> byDay.computeIfAbsent(s(d, "ctime").substring(0, 10), k -> new ArrayList<>()).add(d));
            return ok("data", ja(byDay.entrySet().stream().map(e -> o("time", e.getKey(), "sum", e.getValue().size(), "data", ja(e.getValue().stream().map(d -> {
                JsonObject u = find("students", "id", s(d, "uid"));
                return o("headimg", s(u, "headimg"), "username", s(u, "username"), "ctime", s(d, "ctime"), "number", s(u, "number"));
            }))))));
        });
        h("my/allClasslog", r -> {
            String month = LocalDate.now().toString().substring(0, 7);
            Map<String, long[]> sums = new TreeMap<>();
            doneLessons(r).forEach(l -> {
                long[] a = sums.computeIfAbsent(s(video(s(find("rooms", "roomid", s(l, "roomid")), "videoid")), "grade"), k -> new long[2]);
                a[0] += arr(l, "subvideoids").size();
                if (s(l, "starttime").startsWith(month)) a[1] += arr(l, "subvideoids").size();
            });
            return ok("data", ja(sums.entrySet().stream().map(e -> o("gradecode", e.getKey(), "grade", label(e.getKey()),
                    "allsum", String.valueOf(e.getValue()[0]), "monthsum", String.valueOf(e.getValue()[1])))));
        });
        h("my/classlogDetail", r -> {
            List<JsonObject> l = doneLessons(r).filter(x -> s(x, "starttime").startsWith(r.p("date"))).map(x -> {
                JsonObject v = video(s(find("rooms", "roomid", s(x, "roomid")), "videoid"));
                return o("title", s(v, "title"), "tname", s(r.me, "name"), "grade", label(s(v, "grade")), "gradecode", s(v, "grade"),
                        "logtime", s(x, "starttime"), "logendtime", x.has("logendtime") ? s(x, "logendtime") : s(x, "endtime"),
                        "coursesum", s(v, "coursesum"), "cutcoursesum", String.valueOf(arr(x, "subvideoids").size()));
            }).filter(x -> r.o("gradecode").isEmpty() || s(x, "gradecode").equals(r.o("gradecode"))).sorted(Comparator.comparing(x -> s(x, "logtime"))).collect(Collectors.toList());
            return ok("monthsum", String.valueOf(l.stream().mapToLong(x -> lng(s(x, "cutcoursesum"))).sum()), "data", page(r, l.stream()));
        });

        // N. orders and reviews
        h("my/queryVorder", r -> ok("data", page(r, myVideos(r.id()).filter(v -> r.o("videotype").isEmpty() || s(v, "videotype").equals(r.o("videotype")))
                .flatMap(v -> q("orders", "videoid", s(v, "id")).filter(j -> r.o("ostatus").isEmpty() || s(j, "ostatus").equals(r.o("ostatus"))).map(j -> {
                    JsonObject u = find("students", "id", s(j, "userid")), x = pick(j, "vorder", "videoid", "userid", "ostatus", "iscomments", "starttime", "endtime",
                            "price", "cutmoney", "odatetime");
                    for (String k : new String[]{"title", "picurl", "vlabel", "videotype", "coursesum", "indate"}) x.add(k, pick(v, k).get(k));
                    x.addProperty("number", s(u, "number"));
                    x.addProperty("headimg", s(u, "headimg"));
                    return x;
                })).sorted(Comparator.comparing(x -> s((JsonObject) x, "odatetime")).reversed()))));
        h("my/noticePay", r -> {
            JsonObject j = get("orders", "vorder", r.p("vorder"), "订单");
            if (!s(myVideo(r, s(j, "videoid")), "id").equals(r.o("vorderid").isEmpty() ? s(j, "videoid") : r.o("vorderid"))) throw new Fail("订单不存在");
            if (!s(j, "ostatus").equals("0")) throw new Fail("订单已支付");
            j.addProperty("noticed", now());
            return ok();
        });
        h("my/commentsVorder", r -> {
            JsonObject v = myVideo(r, r.p("videoid")), u = student(r.p("userid"));
            if (r.p("content").isEmpty()) throw new Fail("请输入评价内容");
            add("reviews", o("id", next("reviews", "id"), "kind", "send", "teacherid", r.id(), "videoid", s(v, "id"), "userid", s(u, "id"),
                    "subvideoids", r.o("subvideoid").isEmpty() ? new JsonArray() : strs(lj(r, "subvideoid")), "ctype", r.o("ctype"),
                    "sponorid", r.id(), "sponorname", s(r.me, "name"), "sponorhead", s(r.me, "picurl"), "score", r.o("score").isEmpty() ? "5.0" : r.o("score"),
                    "content", r.p("content"), "commentstime", now(), "reply", new JsonArray()));
            q("orders", "videoid", s(v, "id")).filter(j -> s(j, "userid").equals(s(u, "id"))).forEach(j -> j.addProperty("iscomments", "1"));
            return ok();
        });
        h("my/receiveComments", r -> comments(r, "recv"));
        h("my/sendComments", r -> comments(r, "send"));
        h("my/replyComment", r -> {
            JsonObject c = get("reviews", "id", r.p("parentid"), "评价");
            if (!s(c, "teacherid").equals(r.id())) throw new Fail("评价不存在");
            arr(c, "reply").add(o("content", r.p("content")));
            if (!c.has("reply")) c.add("reply", ja(Stream.of(o("content", r.p("content")))));
            return ok();
        });

        // O. wallet
        h("my/myLastMoney", r -> ok("lastmoney", s(r.me, "lastmoney"), "aliaccount", s(r.me, "aliaccount"), "weixinnick", s(r.me, "weixinnick")));
        h("my/tdeal", r -> {
            double m = dbl(r.p("dmoney")), left = dbl(s(r.me, "lastmoney"));
            if (s(r.me, "paypwd").isEmpty()) throw new Fail("请先设置支付密码");
            if (!s(r.me, "paypwd").equals(r.p("paypwd"))) throw new Fail("支付密码错误");
            if (m <= 0) throw new Fail("金额不正确");
            if (m > left) throw new Fail("余额不足");
            // Only the stored balance drops and a deal row is added; no money is paid out to the
            // chosen account, as the platform's server would pay it.
            r.me.addProperty("lastmoney", String.format("%.2f", left - m));
            add("deals", o("teacherid", r.id(), "title", r.o("dpay").equals("1") ? "提现到微信" : "提现到支付宝", "dmoney", String.format("%.2f", m),
                    "dtime", now(), "username", s(r.me, "name"), "minutes", "", "perprice", "", "dorder", "D" + System.currentTimeMillis()));
            return ok();
        });
        h("my/queryTdeal", r -> {
            List<JsonObject> l = q("deals", "teacherid", r.id()).collect(Collectors.toList());
            Collections.reverse(l);
            return ok("data", page(r, l.stream().map(d -> pick(d, "title", "dmoney", "dtime", "username", "minutes", "perprice", "dorder"))));
        });
        h("my/isFinish", r -> ok("data", page(r, q("transfers", "teacherid", r.id()).filter(x -> s(x, "state").equals("1"))
                .map(x -> pick(x, "title", "videotype", "dtime", "dmoney", "picurl")))));
        h("my/waitFinish", r -> ok("data", page(r, q("transfers", "teacherid", r.id()).filter(x -> s(x, "state").equals("0"))
                .map(x -> pick(x, "title", "videotype", "dtime", "dmoney", "picurl")))));
        h("my/setPaypwd", r -> {
            if (!r.p("paypwd").matches("\\d{6}")) throw new Fail("支付密码为6位数字");
            r.me.addProperty("paypwd", r.p("paypwd"));
            return ok();
        });
        h("my/updatePaypwd", r -> {
            if (!s(r.me, "paypwd").equals(r.p("oldpwd"))) throw new Fail("原支付密码错误");
            if (!r.p("newpwd").matches("\\d{6}")) throw new Fail("支付密码为6位数字");
            r.me.addProperty("paypwd", r.p("newpwd"));
            return ok();
        });

        // P. appointments
        h("my/myAppoint", r -> ok("data", ja(q("appoints", "teacherid", r.id()).map(a -> pick(a, "headimg", "username", "number", "aday", "dtime")))));
        h("my/queryOpenAppointtime", r -> {
            LocalDate d = day(r.p("daydate"));
            List<JsonObject> rules = q("slotrules", "teacherid", r.id()).filter(x -> {
                LocalDate rd = day(s(x, "daydate"));
                switch (s(x, "applytype")) {
                    case "1": return !d.isBefore(rd);
                    case "2": return !d.isBefore(rd) && d.getDayOfWeek() == rd.getDayOfWeek();
                    default: return d.equals(rd);
                }
            }).collect(Collectors.toList());
            return ok("data", ja(q("slots").map(x -> s(x, "dtime")).map(t -> o("dtime", t, "onoff",
                    rules.stream().filter(x -> s(x, "dtime").equals(t)).reduce((a, b) -> b).map(x -> s(x, "onoff")).orElse("1")))));
        });
        h("my/openAppointtime", r -> slotRule(r, "0"));
        h("my/closeAppointtime", r -> slotRule(r, "1"));
    }
}
