// Stand-in for the app's server, the ID-card service and the full-app download, none of which can
// be had here: a com.sun.net.httpserver server on a free loopback port that computes each answer
// from data.json beside this file and from the request (GET query or POST form; each path takes
// only the method that its caller sends, another gets HTTP 405). start() points
// the JVM's http.proxyHost/http.proxyPort at it, so the base URL (a string resource) reaches it as
// its proxy; it serves the path of each absolute-URI request. The fixed HTTPS URLs in the code (the
// ID-card service, the full-app download) reach it through https.proxyHost/https.proxyPort: a
// CONNECT tunnel to its TLS side, whose self-signed certificate for those hosts (made once by the
// JDK's keytool in target/) start() makes the JVM's HTTPS connections trust. Those two paths are
// answered over TLS only; in plain HTTP they get HTTP 403.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
    /** The method of each path, as its request class sends it (sendMethod_ 0: GET, 1: POST). */
    private static final Map<String, String> METHODS = new HashMap<>();

    static {
        for (String path : new String[]{"/login/login_check", "/getjob/jobinfobyid", "/banner/getlist", "/activity/main",
                "/accounting/get_accounting_project_list", "/accounting/save_accounting_project",
                "/accounting/get_accounting_total_user", "/accounting/get_accounting_total_year"}) {
            METHODS.put(path, "POST");
        }
        for (String path : new String[]{"/userinfo/userinfo_detail", "/misc/should_update", "/misc/get_red_dot",
                "/accounting/get_accounting_foreman_list", "/accounting/get_accounting_total_foremans",
                "/accounting/get_accounting_total_foreman", "/accounting/get_accounting_total_foreman3",
                "/review/get_foreman_list", "/addressinfo/get_addr", "/activity/get_invite_response_list",
                "/apistore/idservice/id", "/full_app.apk"}) {
            METHODS.put(path, "GET");
        }
    }

    /** The paths of the fixed HTTPS URLs, and their hosts (the names in the TLS certificate). */
    private static final List<String> TLS_PATHS = List.of("/apistore/idservice/id", "/full_app.apk");
    private static final String TLS_HOSTS = "dns:apis.baidu.com,dns:downloads.example";

    private final JSONObject data;
    private final HttpServer server;
    private final HttpsServer tls;
    private final ServerSocket tunnel;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(JSONObject data, SSLContext context) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(context));
        tls.createContext("/", this::handle);
        tls.setExecutor(executor);
        tls.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(() -> {
            while (!tunnel.isClosed()) {
                try {
                    Socket client = tunnel.accept();
                    executor.execute(() -> connect(client));
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        });
    }

    /** Starts on free loopback ports with the data of stubs/stubserver/data.json, as the JVM's HTTP and HTTPS proxy. */
    public static StubServer start() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/stubserver/data.json")), StandardCharsets.UTF_8);
        SSLContext context = tlsContext();
        StubServer stub = new StubServer(JSON.parseObject(text), context);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(stub.tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return stub;
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** A key and a self-signed certificate for TLS_HOSTS, both trusted and served; made once by keytool. */
    private static SSLContext tlsContext() throws Exception {
        File file = new File("target/stubserver.p12");
        char[] password = "stubserver".toCharArray();
        if (!file.exists()) {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process made = new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12",
                    "-storepass", "stubserver", "-alias", "stub", "-keyalg", "EC", "-dname", "CN=stubserver",
                    "-ext", "SAN=" + TLS_HOSTS, "-validity", "3650").inheritIO().start();
            if (made.waitFor() != 0) {
                throw new IOException("keytool could not make " + file);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, password);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("stub", keys.getCertificate("stub"));
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    /** Answers an HTTPS proxy's CONNECT request and pipes the tunnel both ways to the TLS side. */
    private void connect(Socket client) {
        // An HTTPS proxy opens its tunnel to the host and port named in the CONNECT line. This one
        // reads that line only to skip it and always tunnels to its own TLS side, whatever host
        // was asked for.
        try (Socket in = client; Socket out = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort())) {
            InputStream request = in.getInputStream();
            for (int endOfLines = 0, b; endOfLines < 4 && (b = request.read()) != -1; ) {
                endOfLines = b == '\r' || b == '\n' ? endOfLines + 1 : 0; // up to the blank line that ends the request
            }
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            executor.execute(() -> {
                try {
                    request.transferTo(out.getOutputStream());
                    out.shutdownOutput();
                } catch (IOException closed) {
                    // the other way closed the tunnel
                }
            });
            out.getInputStream().transferTo(in.getOutputStream());
        } catch (IOException closed) {
            // the client or the TLS side went away
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (METHODS.containsKey(path) && !METHODS.get(path).equals(method)) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            if (TLS_PATHS.contains(path) && !(exchange instanceof HttpsExchange)) {
                exchange.sendResponseHeaders(403, -1);
                return;
            }
            Map<String, String> q = new HashMap<>();
            parse("POST".equals(method) ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery(), q);
            if (path.equals("/full_app.apk")) {
                int size = data.getIntValue("full_app_bytes");
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, size);
                try (OutputStream out = exchange.getResponseBody()) {
                    byte[] chunk = new byte[4096];
                    // The body is full_app_bytes zero bytes, so unlike a real package the
                    // downloaded file is not an installable APK.
                    for (int sent = 0; sent < size; sent += chunk.length) {
                        out.write(chunk, 0, Math.min(chunk.length, size - sent));
                    }
                }
                return;
            }
            JSONObject reply = path.equals("/apistore/idservice/id")
                    ? idCard(q.get("id"), exchange.getRequestHeaders().getFirst("apikey")) : api(path, q);
            byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static JSONObject reply(String status, String msg, Object result) {
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("result", result);
        return reply;
    }

    private static JSONObject fail(String msg) {
        return reply("1", msg, null);
    }

    private static JSONObject ok(Object result) {
        return reply("0", "成功", result);
    }

    /** The first row of the table whose key has the value, or null. */
    private JSONObject find(String table, String key, String value) {
        for (Object row : data.getJSONArray(table)) {
            if (((JSONObject) row).getString(key).equals(value)) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(new LinkedHashMap<String, Object>());
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private synchronized JSONObject api(String path, Map<String, String> q) {
        switch (path) {
            case "/login/login_check": {
                JSONObject user = find("users", "phonenum", q.get("phonenum"));
                if (user == null || !user.getString("password").equals(q.get("password"))) {
                    return fail("手机号或密码错误");
                }
                return ok(pick(user, "token", "user_id", "role", "username", "phonenum", "verifystatus",
                        "yyyg_uid", "yyyg_ushell"));
            }
            case "/userinfo/userinfo_detail": {
                JSONObject user = find("users", "user_id", q.get("user_id"));
                return user == null ? fail("用户不存在") : ok(pick(user, "user_id", "role", "username",
                        "phonenum", "verifystatus", "yyyg_uid", "yyyg_ushell"));
            }
            case "/getjob/jobinfobyid": {
                JSONObject job = find("jobs", "id", q.get("job_id"));
                if (job == null) {
                    return fail("职位不存在");
                }
                JSONObject detail = pick(job, "id", "title", "salary", "address", "description");
                detail.putAll(pick(find("users", "user_id", job.getString("user_id")), "username", "phonenum"));
                return ok(detail);
            }
            case "/misc/should_update": {
                JSONObject update = data.getJSONObject("update");
                return ok("2".equals(update.getString("should_update")) ? update : pick(update, "should_update"));
            }
            case "/banner/getlist":
                return ok(data.getJSONArray("banners"));
            case "/activity/main":
                return ok(data.getJSONObject("goods"));
            default:
                break;
        }
        JSONObject user = find("users", "token", q.get("token"));
        if (user == null) {
            return fail("登录已失效，请重新登录");
        }
        String userId = user.getString("user_id");
        String role = q.getOrDefault("my_role_type", q.getOrDefault("role", user.getString("role")));
        // a worker's counterparts are foremen, a foreman's are workers
        String mine = "2".equals(role) ? "foreman_id" : "worker_id";
        String theirs = "2".equals(role) ? "worker_id" : "foreman_id";
        Map<String, JSONArray> byCounterpart = new LinkedHashMap<>();
        for (Object o : data.getJSONArray("records")) {
            JSONObject record = (JSONObject) o;
            if (record.getString(mine).equals(userId)) {
                byCounterpart.computeIfAbsent(record.getString(theirs), k -> new JSONArray()).add(record);
            }
        }
        JSONArray result = new JSONArray();
        switch (path) {
            case "/accounting/get_accounting_foreman_list":
                for (String id : byCounterpart.keySet()) {
                    result.add(pick(find("users", "user_id", id), "user_id", "username", "phonenum"));
                }
                return ok(result);
            case "/accounting/get_accounting_total_foremans":
            case "/review/get_foreman_list":
                for (Map.Entry<String, JSONArray> entry : byCounterpart.entrySet()) {
                    JSONObject totals = totals(entry.getValue());
                    totals.putAll(pick(find("users", "user_id", entry.getKey()), "user_id", "username"));
                    if (path.startsWith("/accounting")) {
                        result.add(totals);
                    } else if (totals.getBigDecimal("not_paid").signum() != 0) {
                        result.add(pick(totals, "user_id", "username", "not_paid"));
                    }
                }
                return ok(result);
            case "/accounting/get_accounting_total_foreman3":
            case "/accounting/get_accounting_total_foreman": {
                JSONArray records = byCounterpart.get(q.get("foreman_id"));
                if (records == null) {
                    return fail("没有该工头的记工");
                }
                if (path.endsWith("3")) {
                    JSONObject totals = totals(records);
                    totals.putAll(pick(find("users", "user_id", q.get("foreman_id")), "user_id", "username"));
                    return ok(totals);
                }
                for (Object record : records) {
                    result.add(pick((JSONObject) record, "id", "date", "type", "money", "note"));
                }
                return ok(result);
            }
            case "/accounting/get_accounting_total_user":
            case "/accounting/get_accounting_total_year": {
                String year = q.get("year");
                for (JSONArray records : byCounterpart.values()) {
                    for (Object record : records) {
                        if (year == null || ((JSONObject) record).getString("date").startsWith(year + "-")) {
                            result.add(record);
                        }
                    }
                }
                JSONObject totals = totals(result);
                if (year != null) {
                    totals.put("year", year);
                }
                return ok(totals);
            }
            case "/accounting/get_accounting_project_list": {
                for (Object o : data.getJSONArray("projects")) {
                    JSONObject project = (JSONObject) o;
                    if (project.getString("user_id").equals(userId) && project.getString("role").equals(role)) {
                        result.add(pick(project, "id", "project_name", "project_addr", "project_company",
                                "project_description"));
                    }
                }
                int num = Integer.parseInt(q.getOrDefault("num", "10"));
                int from = Math.min(result.size(), (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * num);
                return ok(new JSONArray(result.subList(from, Math.min(result.size(), from + num))));
            }
            case "/accounting/save_accounting_project": {
                JSONObject project;
                if (q.containsKey("id")) {
                    project = find("projects", "id", q.get("id"));
                    if (project == null || !project.getString("user_id").equals(userId)) {
                        return fail("项目不存在");
                    }
                } else {
                    int id = 0;
                    for (Object o : data.getJSONArray("projects")) {
                        id = Math.max(id, ((JSONObject) o).getIntValue("id"));
                    }
                    project = new JSONObject();
                    project.put("id", String.valueOf(id + 1));
                    project.put("user_id", userId);
                    project.put("role", role);
                    data.getJSONArray("projects").add(project);
                }
                for (String key : new String[]{"project_name", "project_addr", "project_company", "project_description"}) {
                    if (q.containsKey(key)) {
                        project.put(key, q.get(key));
                    }
                }
                return ok(pick(project, "id"));
            }
            case "/addressinfo/get_addr":
                for (Object o : data.getJSONArray("addresses")) {
                    if (((JSONObject) o).getString("user_id").equals(userId)) {
                        result.add(pick((JSONObject) o, "id", "name", "phonenum", "address"));
                    }
                }
                return ok(result);
            case "/activity/get_invite_response_list":
                for (Object o : data.getJSONArray("invites")) {
                    JSONObject invite = (JSONObject) o;
                    if (invite.getString("inviter_id").equals(userId)) {
                        JSONObject row = pick(find("users", "user_id", invite.getString("user_id")), "user_id", "username");
                        row.put("response_time", invite.get("response_time"));
                        result.add(row);
                    }
                }
                return ok(result.isEmpty() ? null : result); // no invitation answered: status "0" and no result
            case "/misc/get_red_dot":
                for (Object o : data.getJSONArray("red_dots")) {
                    JSONObject dot = (JSONObject) o;
                    if (dot.getString("user_id").equals(userId) && dot.getString("role").equals(role)) {
                        result.add(pick(dot, "dot_flag", "count"));
                    }
                }
                return ok(result);
            default:
                return fail("不支持的请求: " + path);
        }
    }

    /** income, borrow and paid summed over the records; not_paid = income - borrow - paid. */
    private static JSONObject totals(JSONArray records) {
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (String type : new String[]{"income", "borrow", "paid"}) {
            sums.put(type, BigDecimal.ZERO);
        }
        for (Object o : records) {
            JSONObject record = (JSONObject) o;
            sums.merge(record.getString("type"), record.getBigDecimal("money"), BigDecimal::add);
        }
        JSONObject totals = new JSONObject(new LinkedHashMap<String, Object>());
        for (Map.Entry<String, BigDecimal> sum : sums.entrySet()) {
            totals.put(sum.getKey(), sum.getValue().toPlainString());
        }
        totals.put("not_paid", sums.get("income").subtract(sums.get("borrow")).subtract(sums.get("paid")).toPlainString());
        return totals;
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** The ID-card service: birthday, sex and address of an 18-digit resident ID number. */
    private JSONObject idCard(String id, String apikey) {
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        if (apikey == null || apikey.isEmpty()) {
            reply.put("errNum", "300101");
            reply.put("retMsg", "缺少apikey");
            return reply;
        }
        String address = id == null || id.length() < 6 ? null : data.getJSONObject("regions").getString(id.substring(0, 6));
        String birthday = null;
        if (address != null && id.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            try {
                format.parse(id.substring(6, 14));
                if ("10X98765432".charAt(sum % 11) == id.charAt(17)) {
                    birthday = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
                }
            } catch (ParseException e) {
                birthday = null;
            }
        }
        if (birthday == null) {
            reply.put("errNum", "-1");
            reply.put("retMsg", "身份证号码不合法");
            return reply;
        }
        JSONObject retData = new JSONObject(new LinkedHashMap<String, Object>());
        retData.put("birthday", birthday);
        retData.put("sex", (id.charAt(16) - '0') % 2 == 1 ? "M" : "F");
        retData.put("address", address);
        reply.put("errNum", "0");
        reply.put("retMsg", "success");
        reply.put("retData", retData);
        return reply;
    }
}
