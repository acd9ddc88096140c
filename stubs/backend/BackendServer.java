/*
 * Stand-in for the vaccination programme's REST backend (the server behind
 * com.example.core.network.ApiInterface), which can't be had: a small working HTTP server on
 * 127.0.0.1 that serves every endpoint from its own seed (seed.json) and what the app posts.
 */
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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the vaccination programme's REST backend, which can't be had: a small working HTTP
 * server on 127.0.0.1 for every path of com.example.core.network.ApiInterface (EndPoints). The app
 * builds its base URL in EpiUtils.getSecureBaseUrl from its settings: protocol_pref + ip_pref +
 * "/aws/" for Sindh and Punjab, protocol_pref + ip_pref + ":" + port_pref + "/" + appname_pref +
 * "/aws/" otherwise; so any path whose part after an "/aws/" segment is an endpoint is served, e.g.
 * http://127.0.0.1:8089/aws/mrest/login or http://127.0.0.1:8089/unfepi/aws/mrest/login. A GET of
 * any other path (the base URL without "aws/", which the inventory web view opens) answers the
 * inventory page. Data comes from a seed file of its own (seed.json beside this file) and from what
 * the app posts, kept in memory (Records).
 * <p>
 * Start: {@code java -cp target/classes:$(cat target/classpath.txt) backend.BackendServer 8089 [seed.json]};
 * in tests: {@code BackendServer server = BackendServer.start(port); ... server.reset(); ... server.stop();}
 */
public final class BackendServer {

    private static final String[] API_ROOTS = {"mrest/", "stock/", "api/", "dfm/"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String seedPath;
    private volatile Records records;

    private BackendServer(int port, String seedPath) throws IOException {
        this.seedPath = seedPath;
        this.records = new Records(loadSeed(seedPath));
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /**
     * Starts a server with a fresh store from the default seed (stubs/backend/seed.json).
     */
    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    /**
     * Starts a server with a fresh store from the given seed file (null: the default seed).
     */
    public static BackendServer start(int port, String seedPath) throws IOException {
        BackendServer server = new BackendServer(port, seedPath);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Forgets everything posted and reloads the seed.
     */
    public void reset() throws IOException {
        records = new Records(loadSeed(seedPath));
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * Copies of the records stored under a kind: children, women, zeroImm, campaign, attendance,
     * tracking, ilr, coldchain, daily, monthly, requisition; the seed's history is left out until
     * it changes.
     */
    public List<JsonObject> stored(String kind) {
        return records.stored(kind);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port, args.length > 1 ? args[1] : null);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort()
                + "/  (API under .../aws/, e.g. http://127.0.0.1:" + server.getPort() + "/aws/mrest/metadata"
                + " or http://127.0.0.1:" + server.getPort() + "/unfepi/aws/mrest/metadata)");
        Thread.currentThread().join();
    }

    /**
     * The seed: the given file, else the resource backend/seed.json, else stubs/backend/seed.json
     * under the working directory.
     */
    private static JsonObject loadSeed(String seedPath) throws IOException {
        if (seedPath != null) {
            return readJson(Files.newInputStream(Paths.get(seedPath)));
        }
        InputStream resource = BackendServer.class.getResourceAsStream("seed.json");
        if (resource != null) {
            return readJson(resource);
        }
        Path file = Paths.get("stubs", "backend", "seed.json");
        if (!Files.exists(file)) {
            throw new IOException("Seed not found: no backend/seed.json resource and no " + file.toAbsolutePath());
        }
        return readJson(Files.newInputStream(file));
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String route = route(path);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            if (route == null) {
                if (method.equals("GET")) {
                    send(exchange, 200, "text/html; charset=utf-8", records.inventoryPage().getBytes(StandardCharsets.UTF_8), false);
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), false);
                }
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            JsonElement body = parse(raw);
            if (method.equals("GET")) {
                get(exchange, route, query);
            } else if (method.equals("POST")) {
                post(exchange, route, body);
            } else {
                send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8), false);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            exchange.close();
        }
    }

    private void get(HttpExchange exchange, String route, Map<String, String> query) throws IOException {
        Records r = records;
        switch (route) {
            case "mrest/metadata/appinfo":
                json(exchange, r.appInfo());
                break;
            case "mrest/metadata":
                json(exchange, r.metadata());
                break;
            case "mrest/search":
                json(exchange, criteria(query.get("childData")) != null ? r.searchChildren(criteria(query.get("childData"))) : invalid());
                break;
            case "mrest/search/zerodose":
                json(exchange, criteria(query.get("childData")) != null ? r.searchZeroDose(criteria(query.get("childData"))) : invalid());
                break;
            case "mrest/womensearch":
                json(exchange, criteria(query.get("womenData")) != null ? r.searchWomen(criteria(query.get("womenData"))) : invalid());
                break;
            case "mrest/followup":
                json(exchange, r.getChild(query.get("chlid")));
                break;
            case "mrest/womenFollowup":
                json(exchange, r.getWoman(query.get("women")));
                break;
            case "mrest/campaign/getAllActive":
                json(exchange, r.activeCampaigns(query.get("locationId")));
                break;
            case "mrest/zipped/getdata/immunization": {
                String encoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
                boolean gzip = encoding != null && encoding.toLowerCase().contains("gzip");
                byte[] bytes = GSON.toJson(r.offlineSync(query.get("lastSyncTime"), query.get("locationId")))
                        .getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", bytes, gzip);
                break;
            }
            case "stock/item/view":
                json(exchange, r.items());
                break;
            case "api/report/daily-summary":
                json(exchange, r.dailyQuantities(query.get("locationId"), query.get("filterDatefrom")));
                break;
            case "api/report/zero_dose":
            case "api/report/childRegistry":
            case "api/report/dailyRegister":
            case "api/report/defaulters_list": {
                byte[] pdf = r.report(route.substring("api/report/".length()), query);
                if (pdf == null) {
                    send(exchange, 400, "text/plain", "locId, tdate and fdate (dd-MM-yyyy) are required".getBytes(StandardCharsets.UTF_8), false);
                } else {
                    exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\""
                            + route.substring("api/report/".length()) + ".pdf\"");
                    send(exchange, 200, "application/pdf", pdf, false);
                }
                break;
            }
            default:
                send(exchange, 404, "text/plain", ("No GET " + route).getBytes(StandardCharsets.UTF_8), false);
        }
    }

    private void post(HttpExchange exchange, String route, JsonElement body) throws IOException {
        Records r = records;
        JsonObject object = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        if (route.equals("mrest/login")) {
            json(exchange, object != null ? r.login(object) : invalid());
        } else if (route.equals("mrest/enrollment")) {
            json(exchange, object != null ? r.enrollChild(object) : invalid());
        } else if (route.equals("mrest/followup")) {
            json(exchange, object != null ? r.followUpChild(object) : invalid());
        } else if (route.equals("mrest/zerochild")) {
            json(exchange, object != null ? r.registerZeroDose(object) : invalid());
        } else if (route.equals("mrest/womenEnrollment")) {
            json(exchange, object != null ? r.enrollWoman(object) : invalid());
        } else if (route.equals("mrest/womenFollowup")) {
            json(exchange, object != null ? r.followUpWoman(object) : invalid());
        } else if (route.equals("mrest/campaign/enrollment")) {
            json(exchange, object != null ? r.campaignChild(object) : invalid());
        } else if (route.startsWith("mrest/")) {
            json(exchange, object != null ? r.offlineForm(route.substring("mrest/".length()), object) : invalid());
        } else if (route.equals("stock/dailystats/add")) {
            text(exchange, r.stockUpload("daily", body, null));
        } else if (route.equals("stock/monthlystats/add")) {
            text(exchange, r.stockUpload("monthly", body, null));
        } else if (route.startsWith("stock/req/add/") && route.split("/").length == 5) {
            String[] parts = route.split("/");
            JsonObject extra = new JsonObject();
            extra.addProperty("userid", parts[3]);
            extra.addProperty("locationid", parts[4]);
            text(exchange, Records.toLong(parts[3]) != null && Records.toLong(parts[4]) != null
                    ? r.stockUpload("requisition", body, extra) : "0");
        } else if (route.equals("stock/ilrws/add")) {
            text(exchange, r.stockUpload("ilr", body, null));
        } else if (route.equals("dfm/addformdata/coldchain")) {
            text(exchange, r.stockUpload("coldchain", body, null));
        } else if (route.equals("api/tracking/addTracking")) {
            json(exchange, r.tracking(body));
        } else if (route.startsWith("api/attendance/")) {
            json(exchange, r.attendance(route.substring("api/attendance/".length()), body));
        } else {
            send(exchange, 404, "text/plain", ("No POST " + route).getBytes(StandardCharsets.UTF_8), false);
        }
    }

    /**
     * The endpoint path after the base URL's "aws/" segment, or null when the path holds none.
     */
    static String route(String path) {
        int from = 0;
        while (true) {
            int at = path.indexOf("/aws/", from);
            if (at < 0) {
                return null;
            }
            String rest = path.substring(at + "/aws/".length());
            for (String root : API_ROOTS) {
                if (rest.startsWith(root)) {
                    return rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
                }
            }
            from = at + 1;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * The search filter the app sends as JSON in childData / womenData.
     */
    private static JsonObject criteria(String json) {
        JsonElement e = json == null ? null : parse(json.getBytes(StandardCharsets.UTF_8));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonElement parse(byte[] raw) {
        if (raw.length == 0) {
            return null;
        }
        try {
            return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject invalid() {
        return Records.failure(Records.STATUS_INVALID_REQUEST, "Request body is not the expected JSON");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, JsonElement body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), false);
    }

    private static void text(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), false);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
