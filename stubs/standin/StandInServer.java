// Stand-in for the two remote services the app talks to: the news site's WordPress REST API
// (/wp-json/wp/v2/posts) and the YouTube Data API v3 (/youtube/v3/search, commentThreads,
// channels, videos). Runs on 127.0.0.1 only and computes every answer from a JSON data file.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TOKEN_PREFIX = "offset:";

    private final Data data;
    private String base = "";

    private StandInServer(Data data) {
        this.data = data;
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port; read it back from
     * server.getAddress().getPort()) with the data read once from dataFile.
     */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        StandInServer standIn = new StandInServer(load(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        standIn.base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    /** Arguments: [port [data file]]; the port defaults to 0 and the data to stubs/standin/data.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/standin/data.json");
        HttpServer server = start(port, dataFile);
        int actual = server.getAddress().getPort();
        System.out.println("Stand-in server at http://127.0.0.1:" + actual + "/"
                + " (WordPress base http://127.0.0.1:" + actual + "/wp-json/), data " + dataFile);
    }

    // ---- data file ----

    static final class Data {
        List<Post> posts;
        Channel channel;
        List<Video> videos;
    }

    static final class Post {
        int id;
        String date;
        List<Integer> categories;
        String title;
        String content;
        String image;
    }

    static final class Channel {
        String id;
        String title;
        String subscriberCount;
    }

    static final class Video {
        String id;
        String publishedAt;
        String title;
        String description;
        String thumbnail;
        Map<String, String> statistics;
        List<Comment> comments;
    }

    static final class Comment {
        String author;
        String avatar;
        String text;
    }

    private static Data load(Path dataFile) throws IOException {
        Data data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        } catch (JsonParseException e) {
            throw new IOException("Cannot read " + dataFile + ": " + e.getMessage(), e);
        }
        if (data == null || data.posts == null || data.channel == null || data.channel.id == null
                || data.videos == null) {
            throw new IOException(dataFile + " needs \"posts\", \"channel\" (with an id) and \"videos\"");
        }
        Set<Integer> postIds = new HashSet<>();
        for (Post p : data.posts) {
            if (!postIds.add(p.id) || p.date == null || p.categories == null || p.title == null || p.content == null) {
                throw new IOException("Post " + p.id + " is repeated or lacks date, categories, title or content");
            }
            postDate(p);
        }
        Set<String> videoIds = new HashSet<>();
        for (Video v : data.videos) {
            if (v.id == null || !videoIds.add(v.id) || v.title == null || v.publishedAt == null) {
                throw new IOException("Video " + v.id + " is repeated or lacks id, title or publishedAt");
            }
            videoDate(v);
            if (v.statistics == null) {
                v.statistics = new HashMap<>();
            }
            for (Map.Entry<String, String> stat : v.statistics.entrySet()) {
                if (!stat.getValue().matches("[0-9]+")) {
                    throw new IOException("Video " + v.id + " has a bad " + stat.getKey() + ": " + stat.getValue());
                }
            }
            if (v.comments == null) {
                v.comments = new ArrayList<>();
            }
        }
        return data;
    }

    private static LocalDateTime postDate(Post p) throws IOException {
        try {
            return LocalDateTime.parse(p.date);
        } catch (DateTimeParseException e) {
            throw new IOException("Post " + p.id + " has a bad date: " + p.date);
        }
    }

    private static Instant videoDate(Video v) throws IOException {
        try {
            return Instant.parse(v.publishedAt);
        } catch (DateTimeParseException e) {
            throw new IOException("Video " + v.id + " has a bad publishedAt: " + v.publishedAt);
        }
    }

    // ---- HTTP ----

    /** An answer: the HTTP status and the JSON body. */
    private static final class Reply {
        final int status;
        final Object body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Every GET is served without any key parameter, while the YouTube Data API refuses requests
     * that lack a valid API key. Any other method gets 405 here, though both real services accept
     * POST on some of these paths, such as creating WordPress posts or inserting comment threads.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                reply = routeError(path, 405, "Method not allowed: " + exchange.getRequestMethod());
            } else if (path.equals("/wp-json/wp/v2/posts")) {
                reply = posts(query);
            } else if (path.equals("/youtube/v3/search")) {
                reply = search(query);
            } else if (path.equals("/youtube/v3/commentThreads")) {
                reply = commentThreads(query);
            } else if (path.equals("/youtube/v3/channels")) {
                reply = channels(query);
            } else if (path.equals("/youtube/v3/videos")) {
                reply = videos(query);
            } else {
                reply = routeError(path, 404, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            reply = youtubeError(500, "internalError", "Stand-in server error: " + e);
        }
        byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes a query string; a name given twice keeps its first value, a bare name gets "". */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(name, value);
        }
        return query;
    }

    /** A path on this server ("/media/x.jpg") becomes an absolute URL on it; anything else stays. */
    private String absolute(String link) {
        return link != null && link.startsWith("/") ? base + link : link;
    }

    private static Reply routeError(String path, int status, String message) {
        if (path.startsWith("/wp-json")) {
            return wordpressError(status, "rest_no_route", message);
        }
        return youtubeError(status, status == 405 ? "methodNotAllowed" : "notFound", message);
    }

    private static Reply wordpressError(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject errorData = new JsonObject();
        errorData.addProperty("status", status);
        error.add("data", errorData);
        return new Reply(status, error);
    }

    private static Reply youtubeError(int status, String reason, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Reply(status, body);
    }

    /** A whole number parameter, or the fallback when it is absent or empty; null when it is not a number. */
    private static Integer intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A parameter that counts as absent when it is sent empty. */
    private static String param(Map<String, String> query, String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    private static boolean hasPart(Map<String, String> query, String part) {
        String parts = query.get("part");
        if (parts == null) {
            return false;
        }
        for (String each : parts.split(",")) {
            if (each.trim().equals(part)) {
                return true;
            }
        }
        return false;
    }

    // ---- WordPress: /wp-json/wp/v2/posts ----

    private Reply posts(Map<String, String> query) {
        Integer page = intParam(query, "page", 1);
        Integer perPage = intParam(query, "per_page", 10);
        if (page == null || page < 1) {
            return wordpressError(400, "rest_invalid_param", "Invalid parameter(s): page");
        }
        if (perPage == null || perPage < 1 || perPage > 100) {
            return wordpressError(400, "rest_invalid_param", "Invalid parameter(s): per_page");
        }
        Set<Integer> wanted = new HashSet<>();
        String categories = param(query, "categories");
        if (categories != null) {
            try {
                for (String id : categories.split(",")) {
                    wanted.add(Integer.parseInt(id.trim()));
                }
            } catch (NumberFormatException e) {
                return wordpressError(400, "rest_invalid_param", "Invalid parameter(s): categories");
            }
        }

        List<Post> matching = new ArrayList<>();
        for (Post p : data.posts) {
            if (wanted.isEmpty() || p.categories.stream().anyMatch(wanted::contains)) {
                matching.add(p);
            }
        }
        matching.sort(Comparator.comparing((Post p) -> LocalDateTime.parse(p.date)).reversed()
                .thenComparing(Comparator.comparingInt((Post p) -> p.id).reversed()));

        int total = matching.size();
        int totalPages = (total + perPage - 1) / perPage;
        if (total > 0 && page > totalPages) {
            return wordpressError(400, "rest_post_invalid_page_number",
                    "The page number requested is larger than the number of pages available.");
        }
        JsonArray body = new JsonArray();
        int from = Math.min((page - 1) * perPage, total);
        for (Post p : matching.subList(from, Math.min(from + perPage, total))) {
            body.add(postJson(p));
        }
        Reply reply = new Reply(200, body);
        reply.headers.put("X-WP-Total", String.valueOf(total));
        reply.headers.put("X-WP-TotalPages", String.valueOf(totalPages));
        return reply;
    }

    private JsonObject postJson(Post p) {
        JsonObject json = new JsonObject();
        json.addProperty("id", p.id);
        json.addProperty("date", p.date);
        JsonArray categories = new JsonArray();
        for (Integer c : p.categories) {
            categories.add(c);
        }
        json.add("categories", categories);
        json.add("title", rendered(p.title));
        json.add("content", rendered(p.content));
        JsonObject embedded = new JsonObject();
        if (p.image != null) {
            JsonObject item = new JsonObject();
            // The image URL goes into link alone; a real wp:featuredmedia item holds the file's
            // URL in source_url, and its link points at the attachment page.
            item.addProperty("link", absolute(p.image));
            JsonArray media = new JsonArray();
            media.add(item);
            embedded.add("wp:featuredmedia", media);
        }
        // _embedded is added to every post here, even as an empty object, whereas WordPress
        // includes it only when the request carries _embed.
        json.add("_embedded", embedded);
        return json;
    }

    private static JsonObject rendered(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("rendered", text);
        return json;
    }

    // ---- YouTube: /youtube/v3/search ----

    private Reply search(Map<String, String> query) {
        Integer maxResults = intParam(query, "maxResults", 5);
        if (maxResults == null || maxResults < 0 || maxResults > 50) {
            return youtubeError(400, "invalidParameter", "maxResults must be between 0 and 50");
        }
        int offset = 0;
        String pageToken = param(query, "pageToken");
        if (pageToken != null) {
            Integer decoded = decodeToken(pageToken);
            if (decoded == null) {
                return youtubeError(400, "invalidPageToken", "The request specifies an invalid page token.");
            }
            offset = decoded;
        }
        String channelId = param(query, "channelId");
        String q = param(query, "q");
        String needle = q == null ? null : q.toLowerCase(Locale.ROOT);

        List<Video> matching = new ArrayList<>();
        if (channelId == null || channelId.equals(data.channel.id)) {
            for (Video v : data.videos) {
                // q matches only a case-insensitive substring of the title; the real search is not
                // limited to titles.
                if (needle == null || v.title.toLowerCase(Locale.ROOT).contains(needle)) {
                    matching.add(v);
                }
            }
        }
        // Results come newest first whatever the order parameter says, while the real search
        // defaults to relevance.
        matching.sort(Comparator.comparing((Video v) -> Instant.parse(v.publishedAt)).reversed());

        int total = matching.size();
        int from = Math.min(offset, total);
        int to = Math.min(from + maxResults, total);
        JsonArray items = new JsonArray();
        // A request without part gets bare ids here, and the other YouTube routes never demand
        // part either, while the real API rejects any call that lacks this required parameter.
        boolean snippet = hasPart(query, "snippet");
        for (Video v : matching.subList(from, to)) {
            items.add(searchItem(v, snippet));
        }
        JsonObject body = new JsonObject();
        body.addProperty("kind", "youtube#searchListResponse");
        if (to < total) {
            body.addProperty("nextPageToken", encodeToken(to));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", total);
        pageInfo.addProperty("resultsPerPage", maxResults);
        body.add("pageInfo", pageInfo);
        body.add("items", items);
        return new Reply(200, body);
    }

    private JsonObject searchItem(Video v, boolean withSnippet) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", "youtube#video");
        id.addProperty("videoId", v.id);
        JsonObject item = new JsonObject();
        item.addProperty("kind", "youtube#searchResult");
        item.add("id", id);
        if (withSnippet) {
            JsonObject high = new JsonObject();
            high.addProperty("url", absolute(v.thumbnail));
            high.addProperty("width", 480);
            high.addProperty("height", 360);
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("high", high);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("publishedAt", v.publishedAt);
            snippet.addProperty("channelId", data.channel.id);
            snippet.addProperty("title", v.title);
            snippet.addProperty("description", v.description == null ? "" : v.description);
            snippet.add("thumbnails", thumbnails);
            snippet.addProperty("channelTitle", data.channel.title);
            item.add("snippet", snippet);
        }
        return item;
    }

    private static String encodeToken(int offset) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString((TOKEN_PREFIX + offset).getBytes(StandardCharsets.UTF_8));
    }

    private static Integer decodeToken(String token) {
        try {
            String text = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            if (!text.startsWith(TOKEN_PREFIX)) {
                return null;
            }
            int offset = Integer.parseInt(text.substring(TOKEN_PREFIX.length()));
            return offset < 0 ? null : offset;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- YouTube: /youtube/v3/commentThreads ----

    private Reply commentThreads(Map<String, String> query) {
        String videoId = param(query, "videoId");
        if (videoId == null) {
            return youtubeError(400, "missingRequiredParameter", "No filter selected. Expected: videoId");
        }
        Integer maxResults = intParam(query, "maxResults", 20);
        if (maxResults == null || maxResults < 1 || maxResults > 100) {
            return youtubeError(400, "invalidParameter", "maxResults must be between 1 and 100");
        }
        JsonArray items = new JsonArray();
        // An unknown videoId gives an empty list here, where the real API answers 404
        // videoNotFound. pageToken is never read and no nextPageToken is sent, so comments beyond
        // maxResults cannot be reached.
        Video video = findVideo(videoId);
        if (video != null) {
            for (int i = 0; i < video.comments.size() && i < maxResults; i++) {
                items.add(commentThread(video, i));
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("kind", "youtube#commentThreadListResponse");
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", maxResults);
        body.add("pageInfo", pageInfo);
        body.add("items", items);
        return new Reply(200, body);
    }

    private JsonObject commentThread(Video video, int index) {
        Comment c = video.comments.get(index);
        String id = video.id + "-c" + (index + 1);
        JsonObject commentSnippet = new JsonObject();
        commentSnippet.addProperty("videoId", video.id);
        commentSnippet.addProperty("textDisplay", c.text);
        commentSnippet.addProperty("textOriginal", c.text);
        commentSnippet.addProperty("authorDisplayName", c.author);
        commentSnippet.addProperty("authorProfileImageUrl", absolute(c.avatar));
        JsonObject topLevelComment = new JsonObject();
        topLevelComment.addProperty("kind", "youtube#comment");
        topLevelComment.addProperty("id", id);
        topLevelComment.add("snippet", commentSnippet);
        JsonObject snippet = new JsonObject();
        snippet.addProperty("videoId", video.id);
        snippet.add("topLevelComment", topLevelComment);
        snippet.addProperty("totalReplyCount", 0);
        JsonObject thread = new JsonObject();
        thread.addProperty("kind", "youtube#commentThread");
        thread.addProperty("id", id);
        thread.add("snippet", snippet);
        return thread;
    }

    // ---- YouTube: /youtube/v3/channels and /youtube/v3/videos ----

    private Reply channels(Map<String, String> query) {
        JsonArray items = new JsonArray();
        if (idsOf(query).contains(data.channel.id)) {
            long views = 0;
            for (Video v : data.videos) {
                views += count(v.statistics.get("viewCount"));
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#channel");
            item.addProperty("id", data.channel.id);
            if (hasPart(query, "statistics")) {
                JsonObject statistics = new JsonObject();
                statistics.addProperty("viewCount", String.valueOf(views));
                statistics.addProperty("subscriberCount", data.channel.subscriberCount);
                statistics.addProperty("hiddenSubscriberCount", false);
                statistics.addProperty("videoCount", String.valueOf(data.videos.size()));
                item.add("statistics", statistics);
            }
            items.add(item);
        }
        return listReply("youtube#channelListResponse", items);
    }

    private Reply videos(Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (String id : idsOf(query)) {
            Video v = findVideo(id);
            if (v == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#video");
            item.addProperty("id", v.id);
            if (hasPart(query, "statistics")) {
                JsonObject statistics = new JsonObject();
                statistics.addProperty("viewCount", String.valueOf(count(v.statistics.get("viewCount"))));
                statistics.addProperty("likeCount", String.valueOf(count(v.statistics.get("likeCount"))));
                statistics.addProperty("favoriteCount", "0");
                statistics.addProperty("commentCount", String.valueOf(v.comments.size()));
                item.add("statistics", statistics);
            }
            items.add(item);
        }
        return listReply("youtube#videoListResponse", items);
    }

    private static Reply listReply(String kind, JsonArray items) {
        JsonObject body = new JsonObject();
        body.addProperty("kind", kind);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", items.size());
        body.add("pageInfo", pageInfo);
        body.add("items", items);
        return new Reply(200, body);
    }

    /** The comma-separated ids of the "id" parameter, in order. */
    private static List<String> idsOf(Map<String, String> query) {
        List<String> ids = new ArrayList<>();
        String value = param(query, "id");
        if (value != null) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private Video findVideo(String id) {
        for (Video v : data.videos) {
            if (v.id.equals(id)) {
                return v;
            }
        }
        return null;
    }

    /** A statistic from the data file (checked to be digits when loaded); a missing one is 0. */
    private static long count(String value) {
        return value == null ? 0 : Long.parseLong(value);
    }
}
