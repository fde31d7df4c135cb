// Stand-in for the app's API server: the store it keeps. Named collections of JSON objects loaded
// from seed.json (users, cases, sections, photos, guides, questions, answers, comments, tags,
// collections, specials, goods, shops, companies, messages, follows, favourites, likes, history,
// banners, files ...), plus sessions, sent codes and uploaded file bytes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> cols = new LinkedHashMap<>();
    private long lastId;
    /** Free-form settings of the seed ("config"): start image, update info, hot words ... */
    JsonObject config = new JsonObject();
    /** token -> user id */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** mobile -> last code sent to it */
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** uploaded file name -> bytes / content type */
    final Map<String, byte[]> fileBytes = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    /** When true, sending a code first asks for the captcha (answer code 121). */
    volatile boolean captcha;
    /** When not 0, every API request (not images) is answered with this HTTP status and an error. */
    volatile int failStatus;

    private Store() {
        reset();
    }

    /** A fresh store holding the seed data of stubserver/seed.json. */
    public static Store load() {
        return new Store();
    }

    /** Puts the store back to the seed data (sessions, codes and uploads are dropped too). */
    public synchronized void reset() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        cols.clear();
        sessions.clear();
        codes.clear();
        fileBytes.clear();
        fileTypes.clear();
        lastId = 0;
        JsonObject cfg = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if ("config".equals(e.getKey())) {
                cfg = e.getValue().getAsJsonObject();
            } else if (e.getValue().isJsonArray()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    list.add(item.getAsJsonObject());
                }
                cols.put(e.getKey(), list);
            }
        }
        config = cfg;
        for (JsonObject s : all("sessions")) {
            sessions.put(s.get("token").getAsString(), s.get("user_id").getAsString());
        }
        captcha = cfg.has("captcha") && cfg.get("captcha").getAsBoolean();
        failStatus = 0;
    }

    /** The live list of a collection (created empty on first use). */
    public synchronized List<JsonObject> all(String col) {
        return cols.computeIfAbsent(col, k -> new ArrayList<>());
    }

    /** Items of a collection matching a test, in stored order. */
    public synchronized List<JsonObject> where(String col, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(col)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The item whose "id" is id, or null. */
    public synchronized JsonObject find(String col, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject o : all(col)) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    public synchronized JsonObject first(String col, Predicate<JsonObject> test) {
        for (JsonObject o : all(col)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    public synchronized int count(String col, Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject o : all(col)) {
            if (test.test(o)) {
                n++;
            }
        }
        return n;
    }

    /** Adds an item, giving it the next "id" when it has none; returns it. */
    public synchronized JsonObject add(String col, JsonObject o) {
        if (!o.has("id")) {
            o.addProperty("id", nextId(col));
        }
        all(col).add(o);
        return o;
    }

    public synchronized int remove(String col, Predicate<JsonObject> test) {
        List<JsonObject> list = all(col);
        int before = list.size();
        list.removeIf(test);
        return before - list.size();
    }

    /**
     * The next id. Ids are unique across all collections, so an id names one item whatever its
     * kind (the app sends "post_id" for comments, cases, guides and answers alike).
     */
    public synchronized String nextId(String col) {
        long max = lastId;
        for (List<JsonObject> list : cols.values()) {
            for (JsonObject o : list) {
                try {
                    max = Math.max(max, Long.parseLong(str(o, "id")));
                } catch (NumberFormatException ignored) {
                    // non-numeric ids do not take part
                }
            }
        }
        lastId = max + 1;
        return String.valueOf(lastId);
    }

    /** The last code sent to a mobile number (for tests and the log). */
    public String sentCode(String mobile) {
        return codes.get(mobile);
    }

    /** Makes the code-sending endpoints ask for the captcha first (code 121). */
    public void setCaptcha(boolean on) {
        captcha = on;
    }

    /** Makes the server answer every API request with this HTTP status (0: answer normally again). */
    public void setFailStatus(int status) {
        failStatus = status;
    }

    /** A token valid for the user, made when none exists yet. */
    public synchronized String tokenFor(String userId) {
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            if (e.getValue().equals(userId)) {
                return e.getKey();
            }
        }
        String token = "t" + userId + "-" + Long.toHexString(System.nanoTime());
        sessions.put(token, userId);
        return token;
    }

    static String str(JsonObject o, String key) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
