// Stand-in for the station's web services (not served here): news, video and weather feeds, search,
// closings, weather alerts, remote and ad configuration, what's new, push segments, userhub accounts and
// bookmarks (see Userhub), outbrain recommendations, images, pages, scripts and media. One HTTPS server on
// the loopback address serves every host of stubs/server/hosts and answers from the sample data in
// stubs/server/data by the request's host, path, query, headers and body.
// System properties: standin.data (data folder), standin.keystore / standin.keystorePassword (PKCS12 made
// by tools/prepare-android.sh), standin.port (443), standin.log (print each request).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final String STARTED = "standin.started";
    static final Path DATA = Paths.get(System.getProperty("standin.data", "stubs/server/data"));

    record Req(String method, String host, String path, String rawQuery, Map<String, String> query,
               Headers headers, byte[] body) {
        String q(String key) { return query.get(key); }
        String header(String key) { return headers.getFirst(key); }
        /** The request's URL without its page parameter. */
        String baseUrl() {
            String rest = rawQuery == null ? "" : Arrays.stream(rawQuery.split("&"))
                .filter(p -> !p.isEmpty() && !p.startsWith("page=")).collect(Collectors.joining("&"));
            return "https://" + host + path + (rest.isEmpty() ? "" : "?" + rest);
        }
        String pageUrl(int page) {
            String base = baseUrl();
            return page <= 1 ? base : base + (base.contains("?") ? "&" : "?") + "page=" + page;
        }
    }

    record Reply(int status, String type, byte[] body, Map<String, String> headers) {
        Reply(int status, String type, byte[] body) { this(status, type, body, Map.of()); }
    }

    private StandInServer() {}

    /** Starts the server once per JVM (class loaders of test sandboxes share the marker property). */
    public static void ensureStarted() {
        synchronized (System.class) {
            if (System.getProperty(STARTED) != null) return;
            try {
                start();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            System.setProperty(STARTED, "true");
        }
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("stand-in server listening on port " + Integer.getInteger("standin.port", 443));
    }

    private static void start() throws Exception {
        char[] password = System.getProperty("standin.keystorePassword", "standin").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(
                Paths.get(System.getProperty("standin.keystore", "target/standin/keystore.p12")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // the JDK's TLS classes set up their curves now, from the JDK's own providers: Robolectric
        // puts Conscrypt first among them later, which can't give the JDK every curve
        ssl.createSSLEngine();
        HttpsServer server = HttpsServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("standin.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = null;
        try (InputStream in = ex.getRequestBody()) {
            URI uri = ex.getRequestURI();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "")
                .toLowerCase(Locale.ROOT);
            req = new Req(ex.getRequestMethod(), host, uri.getPath(), uri.getRawQuery(), query(uri.getRawQuery()),
                ex.getRequestHeaders(), in.readAllBytes());
            reply = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, "text/plain", String.valueOf(e));
        }
        if (Boolean.getBoolean("standin.log")) {
            System.err.println("stand-in: " + ex.getRequestMethod() + " " + (req == null ? "?" : req.host())
                + ex.getRequestURI() + " -> " + reply.status());
        }
        reply.headers().forEach(ex.getResponseHeaders()::set);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        boolean noBody = reply.body().length == 0 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(reply.status(), noBody ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!noBody) out.write(reply.body());
        }
    }

    private static Reply route(Req r) throws IOException {
        switch (r.host()) {
            case "station.example": return station(r);
            case "userhub.example": return Userhub.route(r);
            case "push.example": return alertsService(r);
            case "outbrain.example": return recommendations(r);
            case "assets.mediacompany.example": return remoteConfiguration(r);
            default: return status(404);
        }
    }

    // ---- station.example

    private static Reply station(Req r) throws IOException {
        String p = r.path();
        if (!r.method().equals("GET") && !r.method().equals("HEAD")) return status(405);
        if (p.equals("/feeds/sections")) return file(r, "sections.json");
        if (p.equals("/feeds/shelves")) return file(r, "videos/shelves.json");
        if (p.equals("/feeds/videos") || p.startsWith("/feeds/videos/")) return videoFeed(r);
        if (p.startsWith("/feeds/")) return newsFeed(r, p.substring("/feeds/".length()));
        if (p.equals("/feedmachine-stories/search") || p.equals("/feedmachine-videos/search")) return search(r);
        if (p.equals("/weather/feed")) {
            String zip = r.q("zip");
            return zip == null || !zip.matches("\\d{5}") ? error(400) : file(r, "weather/" + zip + ".json");
        }
        if (p.equals("/whatsnew")) {
            String platform = r.q("platform");
            if (platform == null || r.q("version") == null || !platform.matches("[a-z]+")) return error(400);
            return file(r, "whatsnew/" + platform + ".json");
        }
        if (p.equals("/ad-config")) return file(r, "ad-config.json");
        if (p.startsWith("/ads/")) return file(r, "ads/" + p.substring("/ads/".length()) + ".xml");
        if (p.startsWith("/pages/")) return file(r, "pages/" + p.substring("/pages/".length()) + ".html");
        if (p.startsWith("/static/") || p.startsWith("/images/") || p.startsWith("/media/")) {
            return file(r, p.substring(1));
        }
        return status(404);
    }

    /** A NewsFeed3 page: listed ids, or items picked by type, link prefix and video tag, newest first. */
    private static Reply newsFeed(Req r, String slug) throws IOException {
        JsonObject def = slug.matches("[a-z0-9-]+") ? object("feeds/" + slug + ".json") : null;
        if (def == null) return error(404);
        List<JsonObject> items = new ArrayList<>();
        if (def.has("items")) {
            items.addAll(byIds(def.getAsJsonArray("items")));
        } else {
            List<String> types = strings(def.getAsJsonArray("types"));
            for (JsonObject item : items()) {
                if (types.contains(str(item, "type"))
                    && str(item, "link").startsWith(def.has("link_prefix") ? str(def, "link_prefix") : "")
                    && (!def.has("videotag") || str(def, "videotag").equals(videoTag(item)))) {
                    items.add(item);
                }
            }
            items.sort(NEWEST_FIRST);
        }
        int size = def.get("page_size").getAsInt();
        Integer page = page(r, items.size(), size);
        if (page == null) return error(404);
        JsonObject feed = new JsonObject();
        feed.addProperty("id", def.get("id").getAsInt());
        feed.addProperty("slug", slug);
        feed.addProperty("url", r.pageUrl(page));
        if (page > 1) feed.addProperty("prev", r.pageUrl(page - 1));
        if (page * size < items.size()) feed.addProperty("next", r.pageUrl(page + 1));
        feed.add("items", array(items.subList((page - 1) * size, Math.min(items.size(), page * size))));
        if (page == 1) {
            if (def.has("breaking")) feed.add("breaking", array(byIds(def.getAsJsonArray("breaking"))));
            if (def.has("ranked")) feed.add("ranked", array(byIds(def.getAsJsonArray("ranked"))));
            if (def.has("live_videos") && def.get("live_videos").getAsBoolean()) feed.add("live_videos", read("videos/live.json"));
        }
        return json(200, feed);
    }

    /** A legacy NewsFeed page of the video items, all of them or those of one shelf's video tag. */
    private static Reply videoFeed(Req r) throws IOException {
        String tag = r.path().length() > "/feeds/videos/".length() ? r.path().substring("/feeds/videos/".length()) : null;
        JsonObject shelf = null;
        int index = 0;
        for (JsonElement e : object("videos/shelves.json").getAsJsonArray("shelves")) {
            index++;
            String url = str(e.getAsJsonObject(), "url");
            if (url.equals("https://station.example" + r.path())) {
                shelf = e.getAsJsonObject();
                break;
            }
        }
        if (shelf == null) return error(404);
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject item : items()) {
            if (str(item, "type").equals("video") && (tag == null || tag.equals(videoTag(item)))) videos.add(item);
        }
        videos.sort(NEWEST_FIRST);
        int size = 4;
        Integer page = page(r, videos.size(), size);
        if (page == null) return error(404);
        List<JsonObject> shown = videos.subList((page - 1) * size, Math.min(videos.size(), page * size));
        JsonObject feed = new JsonObject();
        feed.addProperty("id", index);
        feed.addProperty("title", str(shelf, "title"));
        feed.addProperty("item_type", "feed");
        feed.addProperty("category", tag == null ? "" : tag);
        // the app keys the next page by this link: http, trailing slash
        feed.addProperty("link", "http://station.example" + r.path() + "/");
        feed.addProperty("url", r.pageUrl(page));
        feed.addProperty("page", page);
        if (page > 1) feed.addProperty("prev", r.pageUrl(page - 1));
        if (page * size < videos.size()) feed.addProperty("next", r.pageUrl(page + 1));
        long newest = videos.isEmpty() ? 0 : videos.get(0).get("published_at").getAsLong();
        feed.addProperty("pub_date", newest);
        feed.addProperty("update_date", newest);
        feed.addProperty("paywall_enabled", false);
        feed.addProperty("userhub_enabled", true);
        JsonArray legacy = new JsonArray();
        for (JsonObject v : shown) legacy.add(legacyVideo(v));
        feed.add("items", legacy);
        return json(200, feed);
    }

    /** The legacy NewsItem form of a video item. */
    private static JsonObject legacyVideo(JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Double.parseDouble(str(v, "cms_id")));
        o.addProperty("guid", str(v, "id"));
        o.addProperty("title", str(v, "title"));
        o.addProperty("description", stripTags(str(v, "body")));
        o.addProperty("item_type", "video");
        o.addProperty("type", "video");
        o.addProperty("category", videoTag(v));
        for (String key : new String[] {"link", "image_url", "thumbnail_url", "m3u8_url"}) o.addProperty(key, str(v, key));
        o.addProperty("url", str(v, "link"));
        // one media file for all; the query tells the videos apart (the player finds its start by stream URL)
        o.addProperty("stream_url", str(v, "m3u8_url") + "?v=" + str(v, "cms_id"));
        o.add("duration", v.get("duration"));
        o.add("published_at", v.get("published_at"));
        o.add("modified_at", v.get("modified_at"));
        o.addProperty("pub_date", v.get("published_at").getAsLong());
        o.addProperty("update_date", v.get("modified_at").getAsLong());
        JsonObject meta = new JsonObject();
        meta.addProperty("channel_slug", "");
        meta.addProperty("ga_stream_id", "");
        meta.addProperty("videotag", videoTag(v));
        o.add("meta", meta);
        return o;
    }

    /** Stories or videos whose text has every query word, headline matches first; or one story by path. */
    private static Reply search(Req r) throws IOException {
        boolean videos = r.path().startsWith("/feedmachine-videos/");
        String callLetters = r.q("call_letters");
        if (callLetters != null && !knownStation(callLetters)) return json(200, searchResponse(true, List.of(), null));
        String path = r.q("path");
        if (path != null && !videos) {
            String wanted = relativePath(path);
            for (JsonObject item : items()) {
                if (str(item, "type").equals("story") && relativePath(str(item, "link")).equals(wanted)) {
                    return json(200, searchResponse(false, List.of(item), null));
                }
            }
            return json(404, searchResponse(true, List.of(), null));
        }
        String query = r.q("query");
        String[] words = query == null ? new String[0] : Arrays.stream(
            query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toArray(String[]::new);
        if (words.length == 0 || callLetters == null) return json(400, searchResponse(true, List.of(), null));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject item : items()) {
            if (!str(item, "type").equals(videos ? "video" : "story")) continue;
            if (hasWords(str(item, "headline") + " " + stripTags(str(item, "body")) + " " + videoTag(item), words)) {
                hits.add(item);
            }
        }
        hits.sort(Comparator.comparing((JsonObject item) -> !hasWords(str(item, "headline"), words))
            .thenComparing(NEWEST_FIRST));
        int size = 5;
        Integer page = page(r, hits.size(), size);
        if (page == null) return json(404, searchResponse(true, List.of(), null));
        return json(200, searchResponse(false, hits.subList((page - 1) * size, Math.min(hits.size(), page * size)),
            page * size < hits.size() ? r.pageUrl(page + 1) : null));
    }

    /** Whether every query word starts a word of the text ("lane" finds "lanes", "the" not "weather"). */
    private static boolean hasWords(String text, String[] words) {
        List<String> textWords = List.of(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
        return Arrays.stream(words).allMatch(w -> textWords.stream().anyMatch(t -> t.startsWith(w)));
    }

    private static JsonObject searchResponse(boolean error, List<JsonObject> results, String next) {
        JsonObject response = new JsonObject();
        if (next != null) response.addProperty("next", next);
        response.add("results", array(results));
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.add("response", response);
        return o;
    }

    private static Reply weatherAlerts(Req r) throws IOException {
        String callLetters = r.q("call_letters");
        if (callLetters == null || !knownStation(callLetters)) return error(404);
        String token = pushToken(callLetters);
        String auth = r.header("Authorization");
        if (auth == null || !(auth.equals(token) || auth.equals("Token " + token))) return error(401);
        return file(r, "weather-alerts/" + callLetters.toLowerCase(Locale.ROOT) + ".json");
    }

    // ---- the other hosts

    private static Reply remoteConfiguration(Req r) throws IOException {
        String[] s = r.path().split("/");
        // /core-mobile-apps/configs/3.0/{CALL}/default-configuration.json
        if (s.length != 6 || !r.path().startsWith("/core-mobile-apps/configs/3.0/")
            || !s[5].equals("default-configuration.json") || !s[4].matches("[A-Za-z]+")) return status(404);
        return file(r, "remote-config/" + s[4] + ".json");
    }

    /** The station alerts service (push.endpoint): push segments, weather alerts and closings. */
    private static Reply alertsService(Req r) throws IOException {
        if (r.path().equals("/v1/weather-alerts")) return weatherAlerts(r);
        String[] s = r.path().split("/");
        // /v1/{call}/segments, /v1/{call}/closings
        if (s.length != 4 || !s[1].equals("v1") || !knownStation(s[2])) return error(404);
        if (s[3].equals("closings")) return file(r, "closings.json");
        if (!s[3].equals("segments")) return error(404);
        if (!("Token " + pushToken(s[2])).equals(r.header("Authorization"))) return error(401);
        return file(r, "push/" + s[2].toLowerCase(Locale.ROOT) + "-segments.json");
    }

    /** Other stories for an article: same section first, then newest. */
    private static Reply recommendations(Req r) throws IOException {
        JsonObject widget = r.path().equals("/recommendations") && r.q("widgetId") != null
            ? object("outbrain/widgets.json").getAsJsonObject(r.q("widgetId")) : null;
        if (widget == null) return error(404);
        if (r.q("url") == null) return error(400);
        String article = relativePath(r.q("url"));
        String section = article.replaceFirst("^(/[^/]+/[^/]+/).*", "$1");
        List<JsonObject> stories = new ArrayList<>();
        for (JsonObject item : items()) {
            if (str(item, "type").equals("story") && !relativePath(str(item, "link")).equals(article)) stories.add(item);
        }
        stories.sort(Comparator.comparing((JsonObject item) -> !relativePath(str(item, "link")).startsWith(section))
            .thenComparing(NEWEST_FIRST));
        JsonArray recs = new JsonArray();
        for (JsonObject item : stories.subList(0, Math.min(stories.size(), widget.get("count").getAsInt()))) {
            JsonObject rec = new JsonObject();
            rec.addProperty("content", str(item, "headline"));
            rec.addProperty("url", str(item, "link"));
            rec.addProperty("sourceName", str(item.getAsJsonArray("byline").get(0).getAsJsonObject(), "affiliation"));
            rec.addProperty("thumbnail", str(item.getAsJsonObject("promotable").getAsJsonObject("image"), "url"));
            // Each recommendation is unpaid and has no disclosure icon, while Outbrain's service
            // also returns paid recommendations, which come with a disclosure.
            rec.addProperty("paid", false);
            recs.add(rec);
        }
        JsonObject o = new JsonObject();
        o.add("recommendations", recs);
        return json(200, o);
    }

    // ---- data

    static final Comparator<JsonObject> NEWEST_FIRST =
        Comparator.comparingDouble((JsonObject item) -> -item.get("published_at").getAsDouble());

    static List<JsonObject> items() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : read("news/items.json").getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    static List<JsonObject> byIds(JsonArray ids) throws IOException {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject item : items()) byId.put(str(item, "id"), item);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) if (byId.containsKey(id.getAsString())) list.add(byId.get(id.getAsString()));
        return list;
    }

    static boolean knownStation(String callLetters) {
        return callLetters.matches("[A-Za-z]+")
            && Files.isRegularFile(DATA.resolve("remote-config/" + callLetters.toUpperCase(Locale.ROOT) + ".json"));
    }

    /** The push token of the station's configuration; the push and alert services check it. */
    private static String pushToken(String callLetters) throws IOException {
        return str(object("remote-config/" + callLetters.toUpperCase(Locale.ROOT) + ".json").getAsJsonObject("push"), "token");
    }

    static JsonElement read(String rel) throws IOException {
        try (Reader in = Files.newBufferedReader(DATA.resolve(rel))) {
            return JsonParser.parseReader(in);
        }
    }

    /** The JSON object of a data file, or null when there is none. */
    static JsonObject object(String rel) throws IOException {
        return Files.isRegularFile(DATA.resolve(rel)) ? read(rel).getAsJsonObject() : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String videoTag(JsonObject item) {
        return item.has("meta") ? str(item.getAsJsonObject("meta"), "videotag") : "";
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String stripTags(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    /** The path of a URL ("https://host/a/b" -> "/a/b"); a path stays as it is. */
    static String relativePath(String url) {
        String path = url.matches("^[a-z]+://.*") ? URI.create(url).getPath() : url;
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** The page asked (1 when none), or null when it is not a page of the list. */
    private static Integer page(Req r, int count, int size) {
        int page;
        try {
            page = r.q("page") == null ? 1 : Integer.parseInt(r.q("page"));
        } catch (NumberFormatException e) {
            return null;
        }
        return page >= 1 && (page == 1 || (page - 1) * size < count) ? page : null;
    }

    // ---- replies

    /** A data file; byte ranges are served for media players. */
    private static Reply file(Req r, String rel) throws IOException {
        Path file = DATA.resolve(rel).normalize();
        if (rel.contains("..") || !file.startsWith(DATA.normalize()) || !Files.isRegularFile(file)) {
            return rel.endsWith(".json") ? error(404) : status(404);
        }
        byte[] body = Files.readAllBytes(file);
        String type = contentType(rel);
        String range = r.header("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(ends[1]));
            if (from > to) return new Reply(416, type, new byte[0], Map.of("Content-Range", "bytes */" + body.length));
            return new Reply(206, type, Arrays.copyOfRange(body, from, to + 1),
                Map.of("Content-Range", "bytes " + from + "-" + to + "/" + body.length, "Accept-Ranges", "bytes"));
        }
        return new Reply(200, type, body);
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "xml": return "application/xml; charset=utf-8";
            case "png": return "image/png";
            case "mp4": return "video/mp4";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            default: return "application/octet-stream";
        }
    }

    static Reply json(int status, JsonElement body) {
        return text(status, "application/json; charset=utf-8", body.toString());
    }

    /** An error status with the {"error":true} body the station's services answer with. */
    static Reply error(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        return json(status, o);
    }

    static Reply status(int status) {
        return text(status, "text/plain", "");
    }

    static Reply text(int status, String type, String body) {
        return new Reply(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
