// Stand-in for the app's CMS server, which can't be had here: a small working replacement on the
// JDK's HttpServer. It keeps users, notes and the rest in memory, seeded from stubs/cms-seed.json,
// and answers the endpoints that the app's own data classes call, in the JSON shapes the app
// parses: {"state":true,"data":{"meta":..., "paging":{...}}} or {"state":false,"error":{...}}.
package com.fenralia.cmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CmsServer {
    /** The store: the seed's collections, changed in place by the requests. */
    public final JSONObject store;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Function<Map<String, String>, JSONObject>> routes = new HashMap<>();
    private HttpServer server;

    public CmsServer(File seed) throws IOException {
        store = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        routes.put("/api/config", p -> ok(store.getJSONObject("config")));
        routes.put("/api/user/login", this::login);
        PersonalRoutes.register(this);
        AccountRoutes.register(this);
        AuthorRoutes.register(this);
        routes.put("/api/msgnote/list", p -> page(filter("msgNotes", "messageUserId", p.get("messageUserId")), p));
        YunFuRoutes.register(this);
        AnswerRoutes.register(this);
        CreatorRoutes.register(this);
        HistoryRoutes.register(this);
        CommentRoutes.register(this);
        LiveRoutes.register(this);
        DetailRoutes.register(this);
        AudioRoutes.register(this);
        MicroLiveRoutes.register(this);
        TikTokRoutes.register(this);
    }

    /** Adds an endpoint: its answer is computed from the request's query and form parameters. */
    public void route(String path, Function<Map<String, String>, JSONObject> handler) {
        routes.put(path, handler);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject answer;
        Function<Map<String, String>, JSONObject> route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            answer = fail(404, "no such endpoint");
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("multipart/")) params.putAll(Multipart.parse(body, type));
            else params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            String headerToken = exchange.getRequestHeaders().getFirst("access_token");
            if (headerToken != null) params.putIfAbsent("access_token", headerToken);
            synchronized (this) {
                answer = route.apply(params);
            }
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject login(Map<String, String> p) {
        for (JSONObject user : list("users")) {
            if (user.getString("username").equals(p.get("account"))) {
                if (!user.getString("password").equals(p.get("password"))) return fail(1002, "密码错误");
                JSONObject meta = (JSONObject) user.clone();
                meta.remove("password");
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.getString("userid"));
                meta.put("token", token);
                meta.put("cmsAccessToken", token);
                return ok(meta);
            }
        }
        return fail(1001, "账号不存在");
    }

    /** The user id of a logged-in token, or null. */
    public String userOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** A copy of a collection, taken under the lock that the requests change the store under. */
    public synchronized List<JSONObject> list(String name) {
        JSONArray array = store.getJSONArray(name);
        return array.stream().map(o -> (JSONObject) o).collect(Collectors.toList());
    }

    public List<JSONObject> filter(String name, String key, String value) {
        return list(name).stream().filter(o -> String.valueOf(o.get(key)).equals(value)).collect(Collectors.toList());
    }

    /** One page of the items: page and pageSize from the request, 1 and 15 when absent. */
    public static JSONObject page(List<JSONObject> items, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("pageSize", "15"));
        int from = Math.min(items.size(), (page - 1) * size);
        int to = Math.min(items.size(), from + size);
        JSONObject paging = new JSONObject();
        paging.put("currentPage", page);
        paging.put("lastPage", Math.max(1, (items.size() + size - 1) / size));
        paging.put("pageSize", size);
        paging.put("total", items.size());
        JSONObject data = new JSONObject();
        data.put("meta", new JSONArray(items.subList(from, to).stream().collect(Collectors.toList())));
        data.put("paging", paging);
        JSONObject answer = new JSONObject();
        answer.put("state", true);
        answer.put("data", data);
        return answer;
    }

    public static JSONObject ok(Object meta) {
        JSONObject data = new JSONObject();
        data.put("meta", meta);
        JSONObject answer = new JSONObject();
        answer.put("state", true);
        answer.put("data", data);
        return answer;
    }

    public static JSONObject fail(int code, String description) {
        JSONObject error = new JSONObject();
        error.put("code", code);
        error.put("description", description);
        JSONObject answer = new JSONObject();
        answer.put("state", false);
        answer.put("error", error);
        return answer;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Runs the server on its own: java ... CmsServer [port]. */
    public static void main(String[] args) throws IOException {
        CmsServer cms = new CmsServer(new File(System.getProperty("cms.seed", "stubs/cms-seed.json")));
        System.out.println(cms.start(args.length > 0 ? Integer.parseInt(args[0]) : 8990));
    }
}
