// Stand-in for the app's API server: shared helpers of the route classes (store access, sign-in
// checks, list answers with "pagination", toggles of favourites / likes / follows).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import static stubserver.Api.o;
import static stubserver.Api.s;

abstract class RouteKit {

    final Api api;
    final Store store;
    final Views v;

    RouteKit(Api api) {
        this.api = api;
        this.store = api.store;
        this.v = api.views;
    }

    abstract void register();

    void on(String path, Api.Handler h) {
        api.on(path, h);
    }

    JsonObject me() {
        return api.me;
    }

    String myId() {
        return api.myId();
    }

    static JsonObject ok() {
        return Api.ok();
    }

    static JsonObject ok(JsonElement data) {
        return Api.ok(data);
    }

    static JsonObject fail(String message) {
        return Api.fail(message);
    }

    static JsonObject needLogin() {
        return Api.needLogin();
    }

    /** Newest first (by numeric id). */
    static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort(Comparator.comparingLong((JsonObject x) -> num(s(x, "id"))).reversed());
        return out;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when any of the texts contains the query (case-insensitive); an empty query matches all. */
    static boolean matches(String q, String... texts) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        String needle = q.trim().toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** {pagination, <key>: [rendered page items]} for a stored list. */
    JsonObject listData(String key, List<JsonObject> all, String cursorParam, String cursorKey, int size,
                        Function<JsonObject, JsonObject> render) {
        Api.Page page = api.page(all, cursorParam, cursorKey, size);
        JsonArray items = new JsonArray();
        for (JsonObject x : page.items) {
            items.add(render.apply(x));
        }
        JsonObject data = new JsonObject();
        data.add("pagination", page.pagination);
        data.add(key, items);
        return data;
    }

    JsonObject listData(String key, List<JsonObject> all, Function<JsonObject, JsonObject> render) {
        return listData(key, all, null, "id", 10, render);
    }

    /** The search result counts block (SearchResultCount). */
    JsonObject counts(String q) {
        return o(
                "thread", store.count("guides", g -> matches(q, s(g, "subject"), s(g, "summary"))),
                "guide", store.count("guides", g -> matches(q, s(g, "subject"), s(g, "summary"))),
                "case", store.count("cases", c -> Api.b(c, "published") && matches(q, s(c, "title"), s(c, "content"))),
                "pic", store.count("photos", p -> matches(q, s(p, "content"), String.join(" ", Api.strs(p, "tags")))),
                "user", store.count("users", u -> matches(q, s(u, "name"), s(u, "signature"))),
                "sharing", store.count("goods", g -> matches(q, s(g, "title"))));
    }

    // ---------------------------------------------------------------- toggles

    /** Points given for a new favourite / like / comment (FavBaseData.score). */
    static final int SCORE = 2;

    private JsonObject relation(String col, String kind, String id) {
        String me = myId();
        return store.first(col, f -> me.equals(s(f, "user_id")) && kind.equals(s(f, "kind")) && id.equals(s(f, "target_id")));
    }

    /**
     * Sets the signed-in user's relation (favourites / likes / follows) to a target on or off and
     * answers {score}: SCORE when it was added, 0 otherwise.
     */
    JsonObject setRelation(String col, String kind, String id, boolean on) {
        JsonObject have = relation(col, kind, id);
        int score = 0;
        if (on && have == null) {
            store.add(col, o("user_id", myId(), "kind", kind, "target_id", id, "created", Api.nowSec()));
            score = SCORE;
            addScore(score);
            notifyOwner(col, kind, id);
        } else if (!on && have != null) {
            String me = myId();
            store.remove(col, f -> me.equals(s(f, "user_id")) && kind.equals(s(f, "kind")) && id.equals(s(f, "target_id")));
        }
        return o("score", score, "status", on ? "1" : "0",
                "count", "favourites".equals(col) ? v.favCount(kind, id) : "likes".equals(col) ? v.likeCount(kind, id) : 0);
    }

    boolean hasRelation(String col, String kind, String id) {
        return relation(col, kind, id) != null;
    }

    void addScore(int score) {
        JsonObject me = me();
        if (me != null && score > 0) {
            me.addProperty("score", Api.n(me, "score") + score);
        }
    }

    /** Leaves a message for the owner of something that was liked / favourited / followed. */
    void notifyOwner(String col, String kind, String id) {
        String owner = "user".equals(kind) ? id : v.ownerOf(kind, id);
        if (owner.isEmpty() || owner.equals(myId())) {
            return;
        }
        String group;
        String action;
        String typeId;
        switch (col) {
            case "likes": group = "zan"; action = "赞了你"; typeId = "1101"; break;
            case "follows": group = "follower"; action = "关注了你"; typeId = "614"; break;
            default: group = "like"; action = "收藏了你的内容"; typeId = "1201"; break;
        }
        store.add("messages", o("user_id", owner, "from_user_id", myId(), "group", group, "type_id", typeId,
                "action", action, "content", action, "target_kind", kind, "target_id", id, "created", Api.nowSec(),
                "readed", false));
    }

    /** Finds what a post_id names: a comment, case, guide, answer or photo; returns {kind, id}. */
    String[] postKind(String id, String... order) {
        for (String kind : order) {
            String col = colOf(kind);
            if (store.find(col, id) != null) {
                return new String[]{kind, id};
            }
        }
        return null;
    }

    static String colOf(String kind) {
        switch (kind) {
            case "case": return "cases";
            case "photo": return "photos";
            case "guide": return "guides";
            case "answer": return "answers";
            case "question": return "questions";
            case "sharing": return "goods";
            case "user": return "users";
            default: return "comments";
        }
    }
}
