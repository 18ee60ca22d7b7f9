// Stand-in for the app's server: answers every request from the files in stubs/data (routes and keys in mapping.json).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static volatile String address;

    private StandInServer() {
    }

    /** Starts the server once, on 127.0.0.1 and a free port; sets and returns "erionix.server". */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::handle);
            server.start();
            address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            REPORTS.clear();
        }
        System.setProperty("erionix.server", address);
        return address;
    }

    /** The query strings of the report requests received so far (percent-decoded). */
    public static List<String> reports() {
        synchronized (REPORTS) {
            return new ArrayList<String>(REPORTS);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("report")) {
                String query = exchange.getRequestURI().getQuery();
                REPORTS.add(query == null ? "" : query);
            }
            JSONObject mapping = new JSONObject(text("mapping.json"));
            String file = path.contains("images/") ? mapping.getString("image") : mapping.getJSONObject("files").optString(path, null);
            if (file != null) {
                type = mapping.getJSONObject("types").getString(file.substring(file.lastIndexOf('.')));
                body = file.endsWith(".png") ? Files.readAllBytes(Paths.get(dataFolder(), file)) : text(file).getBytes(StandardCharsets.UTF_8);
            } else {
                JSONObject answer = answer(mapping.getJSONArray("feeds"), path, params(exchange.getRequestURI().getRawQuery()));
                if (answer == null) {
                    status = 404;
                    type = "text/plain; charset=utf-8";
                }
                body = (answer == null ? "no such route: " + path : answer.toString()).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One object with an array per feed of this route that the query selects; null if no feed has the route. */
    private static JSONObject answer(JSONArray feeds, String path, Map<String, String> params) throws Exception {
        JSONObject answer = null;
        for (int i = 0; i < feeds.length(); i++) {
            JSONObject feed = feeds.getJSONObject(i);
            if (!feed.getString("route").equals(path)) {
                continue;
            }
            if (answer == null) {
                answer = new JSONObject();
            }
            if (selected(feed, params)) {
                answer.put(feed.getString("array"), items(feed, params));
            }
        }
        return answer;
    }

    /** "when": every named parameter has that value ("" = empty or absent); "match": its parameter is not empty. */
    private static boolean selected(JSONObject feed, Map<String, String> params) throws Exception {
        JSONObject when = feed.optJSONObject("when");
        for (Iterator<String> it = when == null ? Collections.<String>emptyIterator() : when.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!when.getString(name).equals(param(params, name))) {
                return false;
            }
        }
        JSONObject match = feed.optJSONObject("match");
        return match == null || !param(params, match.getString("param")).isEmpty();
    }

    private static JSONArray items(JSONObject feed, Map<String, String> params) throws Exception {
        JSONArray source = new JSONArray(text(feed.getString("source")));
        JSONObject match = feed.optJSONObject("match");
        JSONObject keys = feed.getJSONObject("keys");
        JSONObject nameMarks = feed.optJSONObject("nameMarks");
        JSONObject linkMarks = feed.optJSONObject("linkMarks");
        JSONArray items = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject item = source.getJSONObject(i);
            if (match != null && !matches(match, item, param(params, match.getString("param")))) {
                continue;
            }
            JSONObject out = new JSONObject();
            for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
                String key = it.next();
                String field = keys.getString(key);
                Object value = item.get(field);
                if (field.equals("name") && nameMarks != null && nameMarks.has(item.optString("player"))) {
                    value = value + " " + nameMarks.getString(item.optString("player"));
                }
                if (field.equals("link") && linkMarks != null && linkMarks.has(item.optString("label"))) {
                    value = value + "?" + linkMarks.getString(item.optString("label"));
                }
                out.put(key, value);
            }
            items.put(out);
        }
        return items;
    }

    /** "equals": the item's field is the parameter; "contains": it holds the parameter, ignoring case. */
    private static boolean matches(JSONObject match, JSONObject item, String value) throws Exception {
        String field = item.optString(match.getString("field"));
        if (match.getString("op").equals("contains")) {
            return field.toLowerCase().contains(value.toLowerCase());
        }
        return field.equals(value);
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A data file as text, with "{server}" replaced by this server's address. */
    private static String text(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFolder(), file)), StandardCharsets.UTF_8);
        return text.replace("{server}", address);
    }

    private static String dataFolder() {
        return System.getProperty("erionix.data", "stubs/data");
    }
}
