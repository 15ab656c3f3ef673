// Stand-in for the app's API server, which can't be had: a plain HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver) answering the endpoints the app calls from its own catalog data file
// (stubs/backend/catalog.json). Each answer is computed from the request: lists by id, search by
// query, EPG segments around the current time, profile updates and playlist changes kept in memory,
// views and pingbacks counted, purchases without a receipt the store vouches for refused (a verified
// one makes the account premium in the config served), VAST documents and media files (Media)
// generated. "{{base}}" in the catalog stands for url().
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern MEDIA = Pattern.compile("(.+?)(?:_(init|\\d+))?\\.(mp4|m4s|mp3|m3u8|mpd|srt)");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final String url;
    private final JsonObject catalog;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> storeReceipts = ConcurrentHashMap.newKeySet();

    private BackendServer(int port, String catalogText) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        catalog = JsonParser.parseString(catalogText.replace("{{base}}", url)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on the port (0: a free one) with the catalog of stubs/backend (or -Dbackend.catalog). */
    public static BackendServer start(int port) {
        try {
            String file = System.getProperty("backend.catalog", "stubs/backend/catalog.json");
            Path path = Paths.get(file);
            if (Files.isRegularFile(path)) {
                return new BackendServer(port, Files.readString(path));
            }
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/catalog.json")) {
                if (in == null) {
                    throw new IOException("catalog not found: " + path.toAbsolutePath());
                }
                return new BackendServer(port, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL, e.g. http://127.0.0.1:PORT (no trailing slash); the config URL is url() + "/getconfiguration". */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The live catalog (its "config" is the remote config served); a test may change it. */
    public JsonObject catalog() {
        return catalog;
    }

    /** How often something happened: "views:ID", "video_start:ID", "pingback:EVENT", "track:EVENT", "vast_fill:TYPE", ... */
    public int count(String key) {
        return counts.getOrDefault(key, 0);
    }

    /** The requests served so far, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The store's side: only receipts it vouches for make a purchase (nothing is vouched for unless a test calls this). */
    public void acceptReceipt(String receipt) {
        storeReceipts.add(receipt);
    }

    /** Runs by hand: java ... backend.BackendServer [PORT] (default 8080, the settings file's port; 0 = a free one). */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.url() + " (config: " + s.url() + "/getconfiguration)");
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private static final class Reply {
        final int status;
        final String type;
        final byte[] data;

        Reply(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> q = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            JsonElement json = null;
            String trimmed = body.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                json = JsonParser.parseString(trimmed);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        q.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                parseForm(trimmed, q);
            }
            String uri = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
            requests.add(ex.getRequestMethod() + " " + uri);
            reply = answer(ex, URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8), q, json);
        } catch (RuntimeException e) {
            reply = error(500, e.toString());
        }
        byte[] data = reply.data;
        int status = reply.status;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range != null && status == 200 ? Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range) : null;
        if (m != null && m.matches() && !m.group(1).isEmpty()) {
            int from = Math.min(Integer.parseInt(m.group(1)), data.length);
            int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            data = java.util.Arrays.copyOfRange(data, from, Math.max(from, to + 1));
            status = 206;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(data);
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String type, String s) {
        return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private void bump(String key) {
        counts.merge(key, 1, Integer::sum);
    }

    // ---- routing: fixed paths first, else the request name is the last path segment ----

    private synchronized Reply answer(HttpExchange ex, String path, Map<String, String> q, JsonElement body) {
        String p = path.replaceAll("^/+|/+$", "");
        String[] seg = p.split("/");
        String last = seg[seg.length - 1];
        if (p.startsWith("media/")) {
            return media(last);
        } else if (p.startsWith("images/")) {
            bump("image");
            return new Reply(200, "image/png", Media.png(last, integer(q, 320, "w", "width"), integer(q, 180, "h", "height")));
        } else if (p.startsWith("vast/")) {
            return vast(last.replaceAll("\\.xml$", ""));
        } else if (p.startsWith("apps/series/") && seg.length == 3) {
            JsonObject show = object(seg[2]);
            return show != null && "show".equals(str(show, "type")) ? json(view(show)) : error(404, "no series " + seg[2]);
        } else if (p.startsWith("v2/playlists/") && seg.length == 3) {
            return json(page(children(object(seg[2]), null), q, title(object(seg[2]))));
        } else if (p.startsWith("v2/media/") && seg.length >= 3) {
            return jwMedia(seg[2]);
        } else if (p.startsWith("click/")) {
            bump("click:" + last);
            return text("text/html", "<html><body>" + last + "</body></html>");
        } else if (p.startsWith("content/") && seg.length >= 2) {
            JsonObject o = object(last);
            return json(page(o != null ? List.of(o) : List.of(), q, null));
        }
        switch (last) {
            case "dumpheaders":
                return dumpHeaders(ex, q);
            case "getconfiguration":
            case "getconfigurationlite":
                return json(config());
            case "messages":
                return json(page(list(catalog.getAsJsonObject("messages").getAsJsonArray(q.getOrDefault("context", ""))), q, null));
            case "get_app_versions":
                return json(catalog.get("app_versions"));
            case "get_qr_code":
                bump("qr_code");
                return new Reply(200, "image/png", Media.png(q.getOrDefault("url", ""), 150, 150));
            case "purchase":
            case "verify_purchases":
                return purchase(last, purchases(q, body));
            case "register_vast_fill":
                bump("vast_fill:" + q.getOrDefault("type", ""));
                return ok();
            case "video_start":
                bump("video_start:" + q.get("id"));
                return ok();
            case "increment_views":
            case "increment_audio_views": {
                bump("views:" + q.get("id"));
                JsonObject o = ok0();
                o.addProperty("views", count("views:" + q.get("id")));
                return json(o);
            }
            case "pingback":
                bump("pingback:" + first(q, "", "event", "action", "type"));
                return ok();
            case "register_vast_event":
                bump("vast_event:" + first(q, "", "event", "type"));
                return ok();
            case "register_push":
            case "register_push_token": {
                bump("push_token");
                // BooleanContent (the app's reading of this answer) takes "value".
                JsonObject o = ok0();
                o.addProperty("value", true);
                return json(o);
            }
            case "get_cues":
                return json(page(list(catalog.getAsJsonObject("cues").getAsJsonArray(first(q, "", "id", "primary_id"))), q, null));
            case "submit_poll":
                return poll(q);
            case "get_video_segments":
            case "getvideosegments":
                return json(page(segments(q), q, null));
            case "video_next":
            case "audio_next":
            case "playlist_next":
            case "video_previous":
            case "audio_previous":
            case "playlist_previous":
            case "jump":
                return json(page(navigate(last, q), q, null));
            case "suggestions":
                return suggestions(q);
            case "search":
            case "search_show":
            case "search_station":
            case "search_non_episode":
                return json(page(search(last, q), q, null));
            case "getcontent":
            case "getlist":
                return json(page(content(q), q, null));
            case "assets":
            case "assets_show":
            case "assets_collection":
            case "assets_playlist":
                return assets(q);
            case "add_to_playlist":
            case "remove_from_playlist":
                return playlistChange(last.startsWith("add"), q);
            case "profile":
                return json(catalog.get("profile"));
            case "profile_names":
                return json(catalog.get("profile_names"));
            case "profile_avatars":
                return json(page(list(catalog.getAsJsonArray("avatars")), q, null));
            case "profile_update":
                return profileUpdate(q);
            case "login":
            case "register": {
                // An account form: email and password are needed; the answer is the user (a new
                // profile's screen name and avatar, when sent, become the user's).
                if (first(q, "", "email").isEmpty() || first(q, "", "password").isEmpty()) {
                    return error(400, "Email and password are required");
                }
                bump(last);
                if (q.containsKey("screenname")) {
                    profileUpdate(q);
                }
                JsonObject user = catalog.getAsJsonObject("profile").deepCopy();
                user.addProperty("email", q.get("email"));
                return json(user);
            }
            case "feedback":
                if (first(q, "", "message").isEmpty()) {
                    return error(400, "A message is required");
                }
                bump("feedback");
                return ok();
            case "follow":
            case "unfollow":
                return follow(last.equals("follow"), q);
            case "report_post":
                bump("report_post:" + q.get("id"));
                return ok();
            case "delete_post":
                return deletePost(q);
            case "track":
                bump("track:" + q.get("event"));
                bump("track:" + q.get("ad") + ":" + q.get("event"));
                return text("text/plain", "");
            default:
                return error(404, "unknown endpoint " + path);
        }
    }

    /**
     * The remote config: the account's premium flag, a new session id, the products of the catalog, section
     * headers given by id filled in.
     */
    private JsonObject config() {
        JsonObject config = catalog.getAsJsonObject("config").deepCopy();
        // the account is premium once a verified purchase granted it a permission
        if (config.has("authentication") && !catalog.getAsJsonObject("profile").getAsJsonArray("permissions").isEmpty()) {
            config.getAsJsonObject("authentication").addProperty("premium", true);
        }
        if (!config.has("session_id")) {
            config.addProperty("session_id", UUID.randomUUID().toString());
        }
        JsonObject video = config.getAsJsonObject("video_service");
        if (video != null && !video.has("products")) {
            video.add("products", catalog.get("products"));
        }
        for (JsonObject section : list(config.getAsJsonArray("sections"))) {
            JsonArray headers = new JsonArray();
            for (JsonObject h : list(section.getAsJsonArray("headers"))) {
                headers.add(h.size() == 1 && object(str(h, "id")) != null ? view(object(str(h, "id"))) : h);
            }
            section.add("headers", headers);
        }
        return config;
    }

    private JsonObject ok0() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private Reply ok() {
        return json(ok0());
    }

    private Reply dumpHeaders(HttpExchange ex, Map<String, String> q) {
        JsonObject headers = new JsonObject();
        ex.getRequestHeaders().forEach((k, v) -> headers.addProperty(k.toLowerCase(Locale.ROOT), String.join(",", v)));
        headers.remove("cloudfront-viewer-country");
        headers.remove("x-forwarded-for");
        String country = ex.getRequestHeaders().getFirst("CloudFront-Viewer-Country");
        headers.addProperty("CloudFront-Viewer-Country",
                country != null ? country : q.getOrDefault("country", str(catalog, "viewer_country")));
        String client = ex.getRemoteAddress().getAddress().getHostAddress();
        String forwarded = ex.getRequestHeaders().getFirst("X-Forwarded-For");
        headers.addProperty("X-Forwarded-For", forwarded != null ? forwarded + ", " + client : client);
        JsonObject o = new JsonObject();
        o.add("headers", headers);
        o.add("sdks", catalog.get("sdks"));
        return json(o);
    }

    // ---- catalog helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String first(Map<String, String> q, String fallback, String... keys) {
        for (String k : keys) {
            String v = q.get(k);
            if (v != null && !v.isEmpty() && !"null".equals(v)) {
                return v;
            }
        }
        return fallback;
    }

    private static int integer(Map<String, String> q, int fallback, String... keys) {
        try {
            return Integer.parseInt(first(q, String.valueOf(fallback), keys));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    private List<JsonObject> all() {
        return list(catalog.getAsJsonArray("objects"));
    }

    private JsonObject object(String id) {
        for (JsonObject o : all()) {
            if (id != null && (id.equals(str(o, "id")) || id.equals(str(o, "primary_id")))) {
                return o;
            }
        }
        return null;
    }

    private static String title(JsonObject o) {
        return str(o, "name");
    }

    private static boolean playable(JsonObject o) {
        String type = str(o, "type");
        return ("video".equals(type) || "audio".equals(type)) && !"linear".equals(str(o, "video_type"));
    }

    /** A parent's children in order (a show's from its groups, or one group by title or index). */
    private List<JsonObject> children(JsonObject parent, String group) {
        List<JsonObject> out = new ArrayList<>();
        if (parent == null) {
            return out;
        }
        List<JsonObject> groups = parent.has("groups") ? list(parent.getAsJsonArray("groups")) : List.of(parent);
        for (int i = 0; i < groups.size(); i++) {
            if (group == null || group.equals(str(groups.get(i), "group_title")) || group.equals(String.valueOf(i))) {
                for (JsonElement id : groups.get(i).has("items") ? groups.get(i).getAsJsonArray("items") : new JsonArray()) {
                    JsonObject child = object(id.getAsString());
                    if (child != null) {
                        JsonObject copy = child.deepCopy();
                        if (!copy.has("parent_id")) {
                            copy.addProperty("parent_id", str(parent, "id"));
                            copy.addProperty("parent_type", str(parent, "type"));
                        }
                        copy.addProperty("content_index", out.size());
                        out.add(copy);
                    }
                }
            }
        }
        return out;
    }

    /** An object as served: the server's "items" lists left out, "children" counted. */
    private JsonObject view(JsonObject o) {
        JsonObject copy = o.deepCopy();
        if (copy.has("groups") || copy.has("items")) {
            List<JsonObject> children = children(o, null);
            copy.addProperty("children", children.size());
            if ("playlist".equals(str(o, "type"))) {
                copy.addProperty("total_duration", children.stream().mapToDouble(c -> c.has("duration") ? c.get("duration").getAsDouble() : 0).sum());
            }
            copy.remove("items");
            if (copy.has("groups")) {
                copy.getAsJsonArray("groups").forEach(g -> g.getAsJsonObject().remove("items"));
            }
        }
        return copy;
    }

    /** A page of a list: start/offset and limit/count (or page and per_page); total_results is the whole count. */
    private JsonObject page(List<JsonObject> items, Map<String, String> q, String title) {
        int limit = integer(q, items.size(), "limit", "count", "max", "per_page", "page_size");
        int start = integer(q, 0, "start", "offset");
        if (q.containsKey("page") && limit > 0) {
            start = Math.max(0, integer(q, 1, "page") - 1) * limit;
        }
        JsonArray objects = new JsonArray();
        for (int i = Math.max(0, start); i < items.size() && i < start + limit; i++) {
            objects.add(view(items.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("objects", objects);
        o.addProperty("total_results", items.size());
        if (title != null) {
            o.addProperty("title", title);
        }
        return o;
    }

    // ---- content ----

    /** Objects by ids / media_ids (comma list), a named list, a parent's children, a type or a category. */
    private List<JsonObject> content(Map<String, String> q) {
        JsonObject lists = catalog.getAsJsonObject("lists");
        String list = first(q, "", "list", "id");
        if (lists.has(list)) {
            return content(Map.of("ids", lists.get(list).getAsString()));
        }
        List<JsonObject> out = new ArrayList<>();
        if (q.containsKey("ids") || q.containsKey("media_ids") || q.containsKey("id")) {
            for (String id : first(q, "", "ids", "media_ids", "id").split(",")) {
                JsonObject o = object(id.trim());
                if (o != null) {
                    out.add(o);
                }
            }
            return out;
        }
        if (q.containsKey("parent_id")) {
            return children(object(q.get("parent_id")), q.get("group"));
        }
        for (JsonObject o : all()) {
            if ((!q.containsKey("type") || q.get("type").equals(str(o, "type")))
                    && (!q.containsKey("category") || q.get("category").equalsIgnoreCase(str(o, "category")))) {
                out.add(o);
            }
        }
        return out;
    }

    private List<JsonObject> search(String name, Map<String, String> q) {
        String query = first(q, "", "q", "query", "search", "term", "keyword", "text", "key").toLowerCase(Locale.ROOT);
        String filter = first(q, null, "filter", "type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all()) {
            String type = str(o, "type");
            boolean kind;
            switch (name) {
                case "search_show":
                    kind = "show".equals(type);
                    break;
                case "search_station":
                    kind = "linear".equals(str(o, "video_type"));
                    break;
                case "search_non_episode":
                    kind = playable(o) && !"show".equals(str(o, "parent_type"));
                    break;
                default:
                    kind = filter == null || filter.equals(type);
            }
            String text = (str(o, "name") + " " + str(o, "description") + " " + str(o, "category")).toLowerCase(Locale.ROOT);
            boolean match = name.equals("search_non_episode") && query.isEmpty() || !query.isEmpty() && text.contains(query);
            if (kind && match) {
                out.add(o);
            }
        }
        if ("new".equals(q.get("order"))) {
            out.sort(Comparator.comparing((JsonObject o) -> String.valueOf(str(o, "published"))).reversed());
        }
        return out;
    }

    /** Show, collection or playlist children (one group, paged), with suggestions; a playlist's itself. */
    private Reply assets(Map<String, String> q) {
        JsonObject parent = object(first(q, null, "parent_id", "id", "playlist_id"));
        if (parent == null) {
            return error(404, "no such parent");
        }
        JsonObject o = page(children(parent, first(q, null, "group", "group_title")), q, title(parent));
        o.add("parent", view(parent));
        if ("playlist".equals(str(parent, "type"))) {
            o.add("playlist", view(parent));
        }
        JsonArray suggested = new JsonArray();
        for (JsonObject s : all()) {
            if (s != parent && str(s, "type").equals(str(parent, "type")) && suggested.size() < integer(q, 4, "suggestions_max")) {
                suggested.add(view(s));
            }
        }
        o.add("suggested", suggested);
        return json(o);
    }

    private Reply playlistChange(boolean add, Map<String, String> q) {
        JsonObject playlist = object(first(q, null, "playlist_id", "parent_id"));
        String id = first(q, null, "media_id", "primary_id", "id");
        JsonObject o = new JsonObject();
        boolean done = false;
        if (playlist != null && "playlist".equals(str(playlist, "type")) && object(id) != null) {
            JsonArray items = playlist.getAsJsonArray("items");
            JsonPrimitive value = new JsonPrimitive(str(object(id), "id"));
            done = add != items.contains(value);
            if (done && add) {
                items.add(value);
            } else if (done) {
                items.remove(value);
            }
        }
        o.addProperty("value", done);
        o.addProperty("success", done);
        return json(o);
    }

    /** Follows (or unfollows) a user: its social.following kept in memory. */
    private Reply follow(boolean follow, Map<String, String> q) {
        JsonObject user = object(q.get("id"));
        if (user == null || !"user".equals(str(user, "type"))) {
            return error(404, "no user " + q.get("id"));
        }
        JsonObject social = user.has("social") ? user.getAsJsonObject("social") : new JsonObject();
        social.addProperty("following", follow);
        user.add("social", social);
        return ok();
    }

    /** Deletes a post: it leaves the objects and every list (and every post sharing it). */
    private Reply deletePost(Map<String, String> q) {
        JsonObject post = object(q.get("id"));
        if (post == null || !"post".equals(str(post, "type"))) {
            return error(404, "no post " + q.get("id"));
        }
        String id = str(post, "id");
        JsonArray kept = new JsonArray();
        for (JsonObject o : all()) {
            boolean shares = o.has("packages") && o.getAsJsonArray("packages").size() > 0
                    && id.equals(str(o.getAsJsonArray("packages").get(0).getAsJsonObject(), "id"));
            if (o != post && !shares) {
                kept.add(o);
            }
        }
        catalog.add("objects", kept);
        bump("delete_post:" + id);
        return ok();
    }

    /** The sequence a video plays in: its playlist, collection or show, else the top-level items of its type. */
    private List<JsonObject> navigate(String name, Map<String, String> q) {
        String id = first(q, "", "id", "video_id", "media_id", "primary_id");
        JsonObject current = object(id);
        String parentType = first(q, str(current, "parent_type"), "parent_type");
        JsonObject parent = object(first(q, str(current, "parent_id"), "parent_id"));
        List<JsonObject> seq = new ArrayList<>();
        if (parent != null && parentType != null && parentType.equals(str(parent, "type"))) {
            seq = children(parent, null);
        } else {
            for (JsonObject o : all()) {
                if (playable(o) && !"show".equals(str(o, "parent_type"))
                        && (current == null || str(o, "type").equals(str(current, "type")))) {
                    seq.add(o);
                }
            }
        }
        int i = -1;
        for (int k = 0; k < seq.size(); k++) {
            if (id.equals(str(seq.get(k), "id"))) {
                i = k;
            }
        }
        int target = name.equals("jump") ? (seq.isEmpty() ? -1 : (i + 1) % seq.size())
                : name.endsWith("next") ? i + 1 : i < 0 ? -1 : i - 1;
        return target >= 0 && target < seq.size() ? List.of(seq.get(target)) : List.of();
    }

    private Reply suggestions(Map<String, String> q) {
        JsonObject current = object(first(q, "", "id", "video_id", "media_id"));
        List<JsonObject> next = current == null ? List.of() : navigate("video_next", q);
        JsonArray suggested = new JsonArray();
        List<JsonObject> pool = new ArrayList<>(), others = new ArrayList<>();
        for (JsonObject o : all()) {
            if (playable(o) && o != current) {
                (current != null && String.valueOf(str(o, "category")).equals(str(current, "category")) ? pool : others).add(o);
            }
        }
        pool.addAll(others);
        for (int i = 0; i < pool.size() && i < integer(q, 4, "limit", "max"); i++) {
            suggested.add(view(pool.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("suggested_content", suggested);
        o.add("next_episode", current != null && "show".equals(str(current, "parent_type")) && !next.isEmpty()
                ? view(next.get(0)) : JsonNull.INSTANCE);
        return json(o);
    }

    /** EPG: each channel's schedule titles laid out in slots, from one slot before now, as news segments (the type whose segment times the app's EPG rows read). */
    private List<JsonObject> segments(Map<String, String> q) {
        String channel = first(q, null, "linear_channel_id", "channel_id", "id", "parent_id");
        JsonObject epg = catalog.getAsJsonObject("epg");
        long slot = epg.get("slot_minutes").getAsLong() * 60;
        long now = Long.parseLong(first(q, String.valueOf(System.currentTimeMillis() / 1000), "time", "timestamp"));
        long from = now - now % slot - slot;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : all()) {
            if (!"linear".equals(str(ch, "video_type")) || channel != null && object(channel) != null && object(channel) != ch) {
                continue;
            }
            JsonArray titles = ch.getAsJsonArray("schedule");
            for (int i = 0; i < epg.get("slots").getAsInt(); i++) {
                long start = from + i * slot;
                String name = titles.get((int) ((start / slot) % titles.size())).getAsString();
                JsonObject s = new JsonObject();
                s.addProperty("id", str(ch, "id") + "-" + start);
                s.addProperty("primary_id", str(ch, "id") + "-" + start);
                s.addProperty("type", "news");
                s.addProperty("video_type", "linear");
                s.addProperty("live", true);
                s.addProperty("name", name);
                s.addProperty("description", name + " on " + str(ch, "name"));
                s.addProperty("parent_id", str(ch, "id"));
                s.addProperty("parent_type", "linear_channel");
                s.addProperty("parent_name", str(ch, "name"));
                s.addProperty("linear_channel_id", str(ch, "id"));
                s.add("playback_url", ch.get("playback_url"));
                s.addProperty("thumbnail_url", url + "/images/" + name.replace(' ', '_') + ".png");
                s.addProperty("segment_start_time", String.valueOf(start));
                s.addProperty("segment_end_time", String.valueOf(start + slot));
                s.addProperty("segment_duration", String.valueOf(slot));
                s.addProperty("live_start_time", start);
                s.addProperty("live_end_time", start + slot);
                out.add(s);
            }
        }
        return out;
    }

    /** A JW-style media answer for the adapter path v2/media/ID. */
    private Reply jwMedia(String id) {
        JsonObject video = object(id);
        if (video == null) {
            return error(404, "no media " + id);
        }
        JsonObject source = new JsonObject();
        source.add("file", video.get("playback_url"));
        JsonObject item = new JsonObject();
        item.addProperty("mediaid", id);
        item.add("title", video.get("name"));
        item.add("image", video.get("thumbnail_url"));
        JsonArray sources = new JsonArray();
        sources.add(source);
        item.add("sources", sources);
        JsonArray playlist = new JsonArray();
        playlist.add(item);
        JsonObject o = new JsonObject();
        o.add("title", video.get("name"));
        o.add("playlist", playlist);
        return json(o);
    }

    // ---- polls, profile, purchases ----

    private Reply poll(Map<String, String> q) {
        String pollId = first(q, "", "poll_id", "id");
        String choice = first(q, "", "choice_id", "choice", "answer");
        for (Map.Entry<String, JsonElement> video : catalog.getAsJsonObject("cues").entrySet()) {
            for (JsonObject pkg : list(video.getValue().getAsJsonArray()).stream()
                    .flatMap(cue -> list(cue.getAsJsonArray("packages")).stream()).toArray(JsonObject[]::new)) {
                if (pollId.equals(str(pkg, "id"))) {
                    bump("poll:" + pollId + ":" + choice);
                    JsonObject result = pkg.deepCopy();
                    result.addProperty("poll_mode", "results");
                    result.addProperty("poll_state", "completed");
                    for (JsonObject c : list(result.getAsJsonArray("packages"))) {
                        c.addProperty("votes", count("poll:" + pollId + ":" + str(c, "id")));
                        c.addProperty("selected", str(c, "id").equals(choice));
                    }
                    return json(result);
                }
            }
        }
        return error(404, "no poll " + pollId);
    }

    private Reply profileUpdate(Map<String, String> q) {
        JsonObject profile = catalog.getAsJsonObject("profile");
        String name = first(q, null, "screenname", "screen_name", "name");
        String avatarId = first(q, null, "avatar", "avatar_id");
        JsonObject avatar = null;
        for (JsonObject a : list(catalog.getAsJsonArray("avatars"))) {
            if (a.get("id").getAsString().equals(avatarId)) {
                avatar = a;
            }
        }
        if (name == null || avatarId != null && avatar == null) {
            return error(400, name == null ? "A screen name is required" : "Unknown avatar " + avatarId);
        }
        profile.addProperty("screenname", name);
        profile.addProperty("name", name);
        if (avatar != null) {
            profile.addProperty("avatar_id", avatarId);
            profile.add("avatar", avatar.get("thumbnail_url"));
        }
        bump("profile_update");
        return json(profile);
    }

    /** The purchases sent: a JSON list (or {"purchases": [...]}, or one object), or sku/receipt parameters. */
    private static List<JsonObject> purchases(Map<String, String> q, JsonElement body) {
        if (body == null && q.containsKey("purchases")) {
            body = JsonParser.parseString(q.get("purchases"));
        }
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("purchases")) {
            body = body.getAsJsonObject().get("purchases");
        }
        if (body != null && body.isJsonArray()) {
            return list(body.getAsJsonArray());
        } else if (body != null && body.isJsonObject()) {
            return List.of(body.getAsJsonObject());
        }
        JsonObject one = new JsonObject();
        q.forEach(one::addProperty);
        return q.containsKey("sku") ? List.of(one) : List.of();
    }

    /** Only a receipt the store vouches for (acceptReceipt) verifies; the rest are refused. */
    private Reply purchase(String name, List<JsonObject> sent) {
        JsonObject profile = catalog.getAsJsonObject("profile");
        JsonArray verified = new JsonArray();
        String message = sent.isEmpty() ? "No purchase sent" : null;
        for (JsonObject p : sent) {
            String receipt = str(p, "receipt");
            JsonObject product = null;
            for (JsonObject candidate : list(catalog.getAsJsonArray("products"))) {
                if (candidate.get("sku").getAsString().equals(str(p, "sku"))) {
                    product = candidate;
                }
            }
            if (receipt == null || receipt.isEmpty()) {
                message = "A store receipt is required";
            } else if (!storeReceipts.contains(receipt)) {
                message = "The store does not know this receipt";
            } else if (product == null) {
                message = "Unknown product " + str(p, "sku");
            } else {
                JsonObject v = new JsonObject();
                v.add("sku", product.get("sku"));
                v.add("reference_id", product.get("reference_id"));
                v.add("purchase_type", product.get("purchase_type"));
                v.add("permissions", product.get("permissions"));
                verified.add(v);
                product.getAsJsonArray("permissions").forEach(perm -> {
                    if (!profile.getAsJsonArray("permissions").contains(perm)) {
                        profile.getAsJsonArray("permissions").add(perm);
                    }
                });
            }
        }
        bump(name + (verified.size() > 0 ? ":verified" : ":refused"));
        JsonObject o = new JsonObject();
        o.addProperty("success", verified.size() > 0);
        o.addProperty("message", verified.size() > 0 ? "Verified " + verified.size() : message);
        o.add("user", profile.deepCopy());
        o.add("purchases", verified);
        return json(o);
    }

    // ---- VAST and media ----

    /** A VAST document from the catalog's "ads": inline ads (one, or a pod), a wrapper of another, or empty. */
    private Reply vast(String name) {
        JsonObject ads = catalog.getAsJsonObject("ads");
        if (!ads.has(name)) {
            return error(404, "no VAST " + name);
        }
        bump("vast:" + name);
        JsonObject entry = ads.getAsJsonObject(name);
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n");
        if (entry.has("wrapper")) {
            x.append(" <Ad id=\"").append(name).append("\">\n  <Wrapper>\n   <AdSystem>Backend stand-in</AdSystem>\n")
                    .append("   <VASTAdTagURI><![CDATA[").append(url).append("/vast/").append(str(entry, "wrapper"))
                    .append(".xml]]></VASTAdTagURI>\n").append(creative(name, null)).append("  </Wrapper>\n </Ad>\n");
        } else if (entry.has("media") || entry.has("pod")) {
            JsonArray pod = entry.has("pod") ? entry.getAsJsonArray("pod") : new JsonArray();
            if (pod.isEmpty()) {
                pod.add(name);
            }
            for (int i = 0; i < pod.size(); i++) {
                String id = pod.get(i).getAsString();
                JsonObject ad = ads.getAsJsonObject(id);
                x.append(" <Ad id=\"").append(id).append("\" sequence=\"").append(i + 1).append("\">\n  <InLine>\n")
                        .append("   <AdSystem>Backend stand-in</AdSystem>\n   <AdTitle>").append(str(ad, "title"))
                        .append("</AdTitle>\n").append(creative(id, ad)).append("  </InLine>\n </Ad>\n");
            }
        }
        return text("application/xml; charset=utf-8", x.append("</VAST>\n").toString());
    }

    /** Impression and linear creative of an ad (tracking only for a wrapper; an interactive ad's config), every URL counted by /track. */
    private String creative(String id, JsonObject ad) {
        String t = url + "/track?ad=" + id + "&event=";
        StringBuilder x = new StringBuilder("   <Impression><![CDATA[" + t + "impression]]></Impression>\n"
                + "   <Creatives>\n    <Creative sequence=\"1\">\n     <Linear>\n");
        if (ad != null) {
            x.append(String.format(Locale.US, "      <Duration>00:00:%02d</Duration>\n", ad.get("duration").getAsInt()));
        }
        x.append("      <TrackingEvents>\n");
        for (String e : new String[]{"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            x.append("       <Tracking event=\"").append(e).append("\"><![CDATA[").append(t).append(e)
                    .append("]]></Tracking>\n");
        }
        x.append("      </TrackingEvents>\n");
        if (ad != null && ad.has("config")) {
            x.append("      <AdParameters><![CDATA[{\"vast_config_url\": \"").append(str(ad, "config")).append("\"}]]></AdParameters>\n");
        }
        if (ad != null) {
            x.append("      <VideoClicks><ClickThrough><![CDATA[").append(str(ad, "click")).append("]]></ClickThrough></VideoClicks>\n")
                    .append("      <MediaFiles>\n       <MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\"")
                    .append(" height=\"360\"><![CDATA[").append(str(ad, "media")).append("]]></MediaFile>\n      </MediaFiles>\n");
        }
        return x.append("     </Linear>\n    </Creative>\n   </Creatives>\n").toString();
    }

    /** NAME.mp4 (whole), NAME_init.mp4 / NAME_N.m4s (DASH), NAME.mp3 / NAME_N.mp3 (HLS), .m3u8, .mpd, .srt: as long as
     *  the video NAME (its duration), in its audio languages (DASH: the server's own field audio_languages, else English). */
    private Reply media(String file) {
        Matcher m = MEDIA.matcher(file);
        if (!m.matches()) {
            return error(404, "no media " + file);
        }
        bump("media:" + file);
        String name = m.group(1), part = m.group(2), ext = m.group(3);
        int index = part != null && !part.equals("init") ? Integer.parseInt(part) : -1;
        JsonObject o = object(name);
        int segments = o != null && o.has("duration") ? (int) Math.max(1, Math.round(o.get("duration").getAsDouble() / Media.SEG_SECONDS))
                : Media.SEGMENTS;
        List<String> languages = new ArrayList<>(List.of("en"));
        if (o != null && o.has("audio_languages")) {
            languages.clear();
            o.getAsJsonArray("audio_languages").forEach(l -> languages.add(l.getAsString()));
        }
        byte[] data;
        switch (ext) {
            case "m3u8":
                return text("application/vnd.apple.mpegurl", Media.hls(name, segments));
            case "mpd":
                return text("application/dash+xml", Media.dash(name, segments, languages));
            case "srt":
                return text("application/x-subrip; charset=utf-8", Media.srt(o != null ? title(o) : name));
            case "mp3":
                data = part == null ? Media.mp3(Media.SEG_FRAMES * segments) : Media.mp3Segment(index, segments);
                return data == null ? error(404, "no segment " + file) : new Reply(200, "audio/mpeg", data);
            default:
                data = "init".equals(part) ? Media.mp4Init() : part == null && ext.equals("mp4") ? Media.mp4(segments)
                        : Media.mp4Segment(index, segments);
                return data == null ? error(404, "no segment " + file) : new Reply(200, "video/mp4", data);
        }
    }
}
