/*
 * Answers HTTP requests from a JSON catalogue read once in the constructor, so edits to
 * stubs/catalogue.json reach only a newly built server. startAsProxy starts the server on a port
 * the system picks and only then sets the proxy properties, so it must run before the app sends
 * anything. serve routes on whatever follows /api/v1/. For home, it wraps each catalogue part and
 * its categories in a "data" object. For a list request, it filters the items one by one, sorts
 * them only when order_by is given, and then cuts them to one page. A JSONException or
 * RuntimeException, such as a non-numeric limit, becomes a 400 carrying the error text, and any
 * other path gets a 404.
 */
package mediaapi;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the media API server, which can't be had here. It serves GET /api/v1/home and
 * GET /api/v1/{movies,videos,channels,music} from stubs/catalogue.json and does the filtering for
 * real: title=*x* (wildcards, any case), category=id, genre=title and Print=quality (All or all:
 * any; the app's own "All" categories also send the id 0), order_by=field,dir|field,dir, limit (at most maxPage) and page, with links.next the
 * absolute URL of the next page, or JSON null on the last. The app reaches it through the JVM's
 * http.proxyHost and http.proxyPort, so requests name the app's own hosts.
 */
public class ApiServer extends NanoHTTPD {

    private static final List<String> LISTS = Arrays.asList("movies", "videos", "channels", "music");

    private final JSONObject catalogue;
    /** The most items that one page holds, whatever limit asks for. */
    public int maxPage = 250;

    public ApiServer() throws IOException, JSONException {
        super("127.0.0.1", 0);
        catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8));
    }

    /** Starts a server on a free loopback port and points the JVM's HTTP proxy at it. */
    public static ApiServer startAsProxy() throws IOException, JSONException {
        ApiServer server = new ApiServer();
        server.start(SOCKET_READ_TIMEOUT, true);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getListeningPort()));
        return server;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String path = uri.contains("/api/v1/") ? uri.substring(uri.indexOf("/api/v1/") + "/api/v1/".length()) : "";
        try {
            if (path.equals("home")) {
                return json(home());
            } else if (LISTS.contains(path)) {
                return json(page(session, path));
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        } catch (JSONException | RuntimeException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
    }

    private static Response json(JSONObject body) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", body.toString());
    }

    private static JSONObject data(Object value) throws JSONException {
        return new JSONObject().put("data", value);
    }

    private JSONObject home() throws JSONException {
        JSONObject home = new JSONObject().put("slider", data(catalogue.getJSONArray("slider")));
        JSONObject genres = new JSONObject();
        for (String type : LISTS) {
            home.put(type, data(catalogue.getJSONArray(type)));
            genres.put(type, data(catalogue.getJSONObject("categories").getJSONArray(type)));
        }
        home.put("genres", genres).put("update", data(catalogue.getJSONObject("update")));
        return new JSONObject().put("status", 200).put("data", home);
    }

    private JSONObject page(IHTTPSession session, String type) throws JSONException {
        Map<String, String> query = session.getParms();
        JSONArray all = catalogue.getJSONArray(type);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (titleMatches(item, query.get("title")) && categoryMatches(item, query.get("category"))
                    && listed(query.get("genre"), item.optString("genre").split(", "))
                    && listed(query.get("Print"), item.optString("print"))) {
                items.add(item);
            }
        }
        if (query.containsKey("order_by")) {
            items.sort(order(query.get("order_by")));
        }
        int limit = Math.min(query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : maxPage, maxPage);
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        int from = Math.min((page - 1) * limit, items.size());
        int to = Math.min(from + limit, items.size());
        Object next = JSONObject.NULL;
        if (to < items.size()) {
            String host = session.getHeaders().get("host");
            String url = session.getUri().startsWith("http") ? session.getUri() : "http://" + host + session.getUri();
            String rest = session.getQueryParameterString().replaceAll("&?\\bpage=\\d+", "");
            next = url + "?" + rest + "&page=" + (page + 1);
        }
        return new JSONObject().put("status", 200).put("data", new JSONArray(items.subList(from, to)))
                .put("links", new JSONObject().put("next", next));
    }

    private static boolean any(String value) {
        return value == null || value.equalsIgnoreCase("all") || value.equals("0");
    }

    private static boolean titleMatches(JSONObject item, String pattern) throws JSONException {
        if (pattern == null) {
            return true;
        }
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("\\*", -1)) {
            regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(part));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(item.getString("title")).matches();
    }

    private static boolean categoryMatches(JSONObject item, String id) throws JSONException {
        JSONArray categories = item.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return any(id);
    }

    private static boolean listed(String wanted, String... values) {
        for (String value : values) {
            if (value.equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return any(wanted);
    }

    /** "adate,desc|id,desc": by each field in turn, numbers as numbers. */
    private static Comparator<JSONObject> order(String orderBy) {
        Comparator<JSONObject> order = (a, b) -> 0;
        for (String key : orderBy.split("\\|")) {
            String[] field = key.split(",");
            Comparator<JSONObject> byField = (a, b) -> {
                Object x = a.opt(field[0]), y = b.opt(field[0]);
                return x instanceof Number && y instanceof Number
                        ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                        : String.valueOf(x).compareTo(String.valueOf(y));
            };
            order = order.thenComparing(field.length > 1 && field[1].equals("desc") ? byField.reversed() : byField);
        }
        return order;
    }
}
