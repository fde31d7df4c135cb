// Stand-in for the app's API server: request dispatch, the {error, code, message, data} envelope,
// sign-in state (userid/token headers or userId/token fields), paging, images and web pages. The
// route table itself is in Routes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api {

    /** One endpoint: answers a JsonElement (sent as JSON) or a Server.Resp. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    final Store store;
    final Views views;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();

    /** The request being answered (requests are answered one at a time, under the store lock). */
    Req req;
    /** Its signed-in user, or null. */
    JsonObject me;

    Api(Store store) {
        this.store = store;
        this.views = new Views(this);
        Routes.register(this);
    }

    /** Registers a route; paths match without regard to case (the app sends both /user/setnickname and /user/SetNickname). */
    void on(String path, Handler h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    boolean hasRoute(String path) {
        return routes.containsKey(path.toLowerCase(Locale.ROOT));
    }

    Server.Resp handle(Req r) throws Exception {
        String path = r.path == null ? "/" : r.path;
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("/images/")) {
            return image(path.substring("/images/".length()), r);
        }
        if (store.failStatus != 0) {
            return Server.Resp.json(store.failStatus, fail(store.failStatus, "server error " + store.failStatus));
        }
        Handler h = routes.get(lower);
        if (h == null && lower.endsWith("/") && lower.length() > 1) {
            h = routes.get(lower.substring(0, lower.length() - 1));
        }
        if (h == null) {
            if (lower.startsWith("/apiv3/") || lower.startsWith("/apiv4/")) {
                return Server.Resp.json(404, fail(404, "unknown endpoint " + path));
            }
            return webPage(r);
        }
        Object out;
        synchronized (store) {
            req = r;
            me = currentUser(r);
            try {
                out = h.handle(r);
            } finally {
                req = null;
                me = null;
            }
        }
        if (out instanceof Server.Resp) {
            return (Server.Resp) out;
        }
        return Server.Resp.json(200, (JsonElement) out);
    }

    // ---------------------------------------------------------------- sign-in state

    /**
     * The user of a request: the "userid"/"token" headers (Global.getHeaders / getHeaders2) or the
     * "userId"/"token" fields many requests repeat; valid only when the token was issued to that
     * user.
     */
    private JsonObject currentUser(Req r) {
        String token = r.header("token");
        String uid = r.header("userid");
        if (token == null || token.isEmpty() || !store.sessions.containsKey(token)) {
            token = r.p("token");
            uid = r.any("userId", "current_user_id", "currentUserId");
        }
        if (token == null || token.isEmpty()) {
            return null;
        }
        String owner = store.sessions.get(token);
        if (owner == null) {
            return null;
        }
        if (uid != null && !uid.isEmpty() && !uid.equals(owner)) {
            return null;
        }
        return store.find("users", owner);
    }

    String myId() {
        return me == null ? "" : Store.str(me, "id");
    }

    // ---------------------------------------------------------------- envelope

    static JsonObject envelope(boolean error, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok() {
        return envelope(false, 0, "ok");
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject fail(String message) {
        return envelope(true, 1, message);
    }

    static JsonObject fail(int code, String message) {
        return envelope(true, code, message);
    }

    /** The answer to a request that needs a signed-in user and has no valid token: code -1. */
    static JsonObject needLogin() {
        return envelope(true, -1, "请先登录");
    }

    // ---------------------------------------------------------------- JSON helpers

    /** An object from key, value pairs; values may be String, Number, Boolean, JsonElement or null. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object it : items) {
            a.add(el(it));
        }
        return a;
    }

    static JsonArray a(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement it : items) {
            a.add(it);
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String s(JsonObject o, String key) {
        return Store.str(o, key);
    }

    static int n(JsonObject o, String key) {
        try {
            return Integer.parseInt(Store.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        String v = Store.str(o, key);
        return "true".equals(v) || "1".equals(v);
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Store.arr(o, key)) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    // ---------------------------------------------------------------- time

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long sec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(sec * 1000));
    }

    /** Stored "created" seconds as the text the app shows. */
    static String when(JsonObject o) {
        long t = 0;
        try {
            t = Long.parseLong(s(o, "created"));
        } catch (NumberFormatException ignored) {
            return s(o, "created");
        }
        return date(t);
    }

    // ---------------------------------------------------------------- urls

    /** An image path of the store ("/images/x.png") as a full url on this server. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        String base = req != null ? req.base : "http://127.0.0.1";
        return base + (path.startsWith("/") ? "" : "/") + path;
    }

    /** A web page of this server (webHost), e.g. page("/mobile/case/3"). */
    String page(String path) {
        return url(path);
    }

    // ---------------------------------------------------------------- paging

    /** One page of a list and its "pagination" object. */
    static class Page {
        final List<JsonObject> items;
        final JsonObject pagination;

        Page(List<JsonObject> items, JsonObject pagination) {
            this.items = items;
            this.pagination = pagination;
        }
    }

    /**
     * Pages through items: a non-zero cursor (last_id, last_match_id, ... naming the last item the
     * client holds) continues after that item; otherwise "page" (from 1) is used.
     */
    Page page(List<JsonObject> all, String cursorParam, String cursorKey, int size) {
        int current = Math.max(1, req.pi("page", 1));
        int from = (current - 1) * size;
        String cursor = cursorParam == null ? "" : req.p(cursorParam);
        if (!cursor.isEmpty() && !"0".equals(cursor)) {
            for (int i = 0; i < all.size(); i++) {
                if (cursor.equals(s(all.get(i), cursorKey))) {
                    from = i + 1;
                    current = from / size + 1;
                    break;
                }
            }
        }
        from = Math.min(from, all.size());
        int to = Math.min(all.size(), from + size);
        List<JsonObject> items = new ArrayList<>(all.subList(from, to));
        JsonObject p = new JsonObject();
        p.addProperty("current", current);
        p.addProperty("next", to < all.size() ? current + 1 : 0);
        p.addProperty("record_count", all.size());
        return new Page(items, p);
    }

    Page page(List<JsonObject> all) {
        return page(all, null, "id", 10);
    }

    // ---------------------------------------------------------------- images and pages

    private static final Pattern SIZE = Pattern.compile("(\\d{2,4})x(\\d{2,4})");

    /**
     * /images/NAME: an uploaded file when one has that name, else a placeholder PNG whose size
     * comes from "WxH" in the name (default 640x480) or the w/h query fields.
     */
    private Server.Resp image(String name, Req r) {
        byte[] up = store.fileBytes.get(name);
        if (up != null) {
            String type = store.fileTypes.getOrDefault(name, "image/jpeg");
            return new Server.Resp(200, type, up);
        }
        int w = 640;
        int h = 480;
        Matcher m = SIZE.matcher(name);
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        w = Math.min(1600, Math.max(8, r.pi("w", w)));
        h = Math.min(1600, Math.max(8, r.pi("h", h)));
        String key = name + "@" + w + "x" + h;
        byte[] png;
        synchronized (pngCache) {
            png = pngCache.get(key);
            if (png == null) {
                png = Png.placeholder(name, w, h);
                pngCache.put(key, png);
            }
        }
        return new Server.Resp(200, "image/png", png);
    }

    /** Any other path (webHost pages, share links, the ad-stats ping): a plain HTML page. */
    private Server.Resp webPage(Req r) {
        String path = r.path;
        String title = "Melvodex";
        StringBuilder body = new StringBuilder();
        synchronized (store) {
            req = r;
            try {
                body.append(Views.esc(Routes.webText(this, path)));
            } finally {
                req = null;
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + Views.esc(path) + "</h3><p>" + body + "</p></body></html>";
        return Server.Resp.text(200, "text/html; charset=utf-8", html);
    }
}
