package adserver;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.data.ApiUrls;
import ad.init.AdManager;

/**
 * Stand-in for the ad server the ad code talks to (a plain HTTP server on 127.0.0.1, not the real
 * service). It answers from the data file stubs/server/data.json, serves the placeholder files in
 * stubs/server/files/ under /files/, and records every request it receives.
 */
public class AdServer {
    /** Answers one request: the response body, or null for 404. */
    public interface Route {
        String handle(AdServer server, String query, String body) throws Exception;
    }

    public final JSONObject data;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    private AdServer() throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        route("/api/v1/config", AdServer::config);
        route("/api/v1/reqAd", AdServer::reqAd);
        route("/api/v1/report", (server, query, body) -> "");
    }

    private final Map<String, Integer> served = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The ads of the position asked for (data file "ads", by position id; none for an unknown one),
     * starting one further at each request so a refresh gets the next ad. Each answer gets its own
     * request id, and /files/ paths become full URLs.
     */
    private static String reqAd(AdServer server, String query, String body) throws Exception {
        String posId = String.valueOf(param(query, "posId"));
        JSONArray ads = server.data.getJSONObject("ads").optJSONArray(posId);
        JSONArray answer = new JSONArray();
        int count = ads == null ? 0 : ads.length();
        int first = server.served.merge(posId, 1, Integer::sum) - 1;
        for (int i = 0; i < count; i++) {
            JSONObject ad = (JSONObject) absolute(server, new JSONObject(ads.getJSONObject((first + i) % count).toString()));
            answer.put(ad.put("requestId", posId + "-" + first));
        }
        return new JSONObject().put("ads", answer).toString();
    }

    private static Object absolute(AdServer server, Object value) throws Exception {
        if (value instanceof String && ((String) value).startsWith("/files/")) {
            return server.url((String) value);
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, absolute(server, object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, absolute(server, array.get(i)));
            }
        }
        return value;
    }

    /**
     * The media config of the media id asked for: its count and, per position of its list, the
     * position's name and priority (2 = frozen). An unknown media id gets a 404.
     */
    private static String config(AdServer server, String query, String body) throws Exception {
        JSONObject media = server.data.getJSONObject("media").optJSONObject(String.valueOf(param(query, "mediaId")));
        if (media == null) {
            return null;
        }
        JSONObject items = new JSONObject();
        JSONArray ids = media.getJSONArray("positions");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject position = server.data.getJSONObject("positions").getJSONObject(ids.getString(i));
            items.put(ids.getString(i), new JSONObject().put("name", position.getString("name"))
                    .put("priority", position.getInt("priority")));
        }
        return new JSONObject().put("count", media.getInt("count")).put("items", items).toString();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static AdServer start() throws Exception {
        AdServer server = new AdServer();
        server.http.start();
        return server;
    }

    /**
     * Starts a server, points the vivo ad code at it (media config, ad requests, reports) and initialises the vivo
     * SDK for the data file's media; returns once the media config is in.
     */
    public static AdServer startVivo(Application app) throws Exception {
        AdServer server = start();
        ApiUrls.configUrl = server.url("/api/v1/config");
        ApiUrls.reqAdUrl = server.url("/api/v1/reqAd");
        ApiUrls.reportUrl = server.url("/api/v1/report");
        AdManager.getInstance().init(app, "vivo-media");
        for (int i = 0; i < 600 && AdManager.getInstance().getResponse() == null; i++) {
            Thread.sleep(25);
        }
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The full URL of a path on this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    /** Every request received so far, as "METHOD path?query body". */
    public List<String> received() {
        return Collections.unmodifiableList(received);
    }

    public AdServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        received.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
                + (body.isEmpty() ? "" : " " + body));
        byte[] out = null;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/files/")) {
                File file = new File("stubs/server/files", path.substring("/files/".length()));
                if (file.isFile()) {
                    out = Files.readAllBytes(file.toPath());
                    type = file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
                }
            } else if (routes.containsKey(path)) {
                String answer = routes.get(path).handle(this, query == null ? "" : query, body);
                out = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            out = null;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (out == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    /** The value of one parameter of a query string, or null. */
    public static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }
}
