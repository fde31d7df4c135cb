// Stand-in for the app's API server: routes of the start screen, home feeds, cases, photos,
// comments and the like / favourite toggles.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Api.a;
import static stubserver.Api.b;
import static stubserver.Api.n;
import static stubserver.Api.o;
import static stubserver.Api.s;
import static stubserver.Api.strs;

class RoutesContent extends RouteKit {

    RoutesContent(Api api) {
        super(api);
    }

    @Override
    void register() {
        // ---------------------------------------------------------------- start / guide
        on("/apiv3/global/startimage", r -> {
            JsonObject c = store.config.getAsJsonObject("start_image");
            long now = Api.nowSec();
            return ok(o("title", s(c, "title"), "image", api.url(s(c, "image")),
                    "size", o("width", "1080", "height", "1920"), "type", s(c, "type"), "data", s(c, "data"),
                    "data_ext", v.dataExt(s(c, "data"), "8"), "start", now - 86400, "end", now + 30L * 86400, "delay", "3"));
        });
        on("/apiv3/global/alertimage", r -> {
            JsonObject c = store.config.getAsJsonObject("alert_image");
            long now = Api.nowSec();
            return ok(o("image", api.url(s(c, "image")), "title", s(c, "title"), "type", s(c, "type"),
                    "data", s(c, "data"), "data_ext", v.dataExt(s(c, "data"), "8"),
                    "start", now - 86400, "end", now + 30L * 86400));
        });
        on("/apiv4/user/getdecorationstatus", r -> {
            if (me() == null) {
                return needLogin();
            }
            JsonObject out = ok(o("status", n(me(), "decoration_status")));
            out.addProperty("status", n(me(), "decoration_status"));
            return out;
        });
        on("/apiv4/user/setdecorationstatus", r -> {
            if (me() == null) {
                return needLogin();
            }
            if (!r.has("status")) {
                return fail("请选择装修状态");
            }
            me().addProperty("decoration_status", r.pi("status", 0));
            return ok();
        });

        // ---------------------------------------------------------------- home feeds
        on("/apiv4/homepage/indexv430", r -> indexFeed());
        on("/apiv3/recommend/homepage3430", r -> homeOld());
        on("/apiv3/recommend", r -> selection());
        on("/apiv4/fitment", r -> decorating());
        on("/apiv4/homepage/followindex", r -> followFeed());
        on("/apiv4/user/modelmasters", r -> ok(modelUsers()));
        on("/apiv3/global/loginscore", r -> {
            if (me() == null) {
                return needLogin();
            }
            String today = Api.date(Api.nowSec()).substring(0, 10);
            int score = today.equals(s(me(), "last_login_day")) ? 0 : SCORE;
            me().addProperty("last_login_day", today);
            addScore(score);
            return ok(o("score", score));
        });

        // ---------------------------------------------------------------- cases
        on("/apiv3/case/list", r -> ok(caseList(published(), r)));
        on("/apiv3/case/tags", r -> {
            // the case filters, then the sort options behind the list's "more" tab (caseList orders by them)
            JsonArray groups = allFirst(v.filterGroups("case"));
            groups.add(o("key", "order", "name", "排序", "title", "排序", "is_group", false, "groups", new JsonArray(),
                    "son_tags", a(o("key", "order", "value", "0", "title", "最新", "name", "最新"),
                            o("key", "order", "value", "1", "title", "最热", "name", "最热"))));
            return ok(o("tags", groups));
        });
        on("/apiv3/case/albumtags", r -> ok(o("tags", allFirst(v.filterGroups("photo")))));
        on("/apiv3/photo/activitetags", r -> {
            // the photo tab: its filter groups, then the sort options behind its "more" tab
            JsonArray groups = v.filterGroups("photo");
            groups.add(o("key", "order", "name", "排序", "title", "排序", "is_group", false, "groups", new JsonArray(),
                    "son_tags", a(o("key", "order", "value", "3", "title", "最新", "name", "最新"),
                            o("key", "order", "value", "1", "title", "最热", "name", "最热"))));
            return ok(o("tags", groups));
        });
        on("/apiv3/newcase/detail", r -> caseDetail(r.p("id"), true));
        on("/apiv3/case/detail", r -> caseDetail(r.p("id"), false));
        on("/apiv3/case/commentsv2", r -> commentList("case", r.p("id")));
        on("/apiv3/photo/comments", r -> commentList("photo", r.p("match_id")));
        on("/apiv3/community/comments", r -> commentList("guide", r.p("tid")));
        on("/apiv3/case/like", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.any("caseId", "case_id", "id");
            if (store.find("cases", id) == null) {
                return fail("案例不存在");
            }
            // status is the current state: "1" (liked) removes, "0" adds.
            return ok(setRelation("favourites", "case", id, !"1".equals(r.p("status"))));
        });
        on("/apiv3/case/zan", r -> zan(r, "comment", "case", "photo"));
        on("/apiv3/community/zan", r -> zan(r, "comment", "guide"));
        on("/apiv3/ask/zan", r -> zan(r, "answer", "comment"));
        on("/apiv3/photo/zan", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.any("match_id", "post_id");
            if (store.find("photos", id) == null) {
                return fail("图片不存在");
            }
            return ok(setRelation("likes", "photo", id, "1".equals(r.p("status"))));
        });
        on("/apiv4/case/delcase", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.any("case_id", "id");
            JsonObject c = store.find("cases", id);
            if (c == null) {
                return fail("案例不存在");
            }
            if (!myId().equals(s(c, "user_id"))) {
                return fail("只能删除自己的案例");
            }
            deleteCase(id);
            return ok();
        });
        on("/apiv4/case/delcomment", r -> deleteComment(r.any("id", "pid", "post_id")));
        on("/apiv4/guide/delcomment", r -> deleteComment(r.any("pid", "id", "post_id")));
        on("/apiv3/community/delcomment", r -> deleteComment(r.any("pid", "id", "post_id")));
        on("/apiv3/ask/delcomment", r -> deleteComment(r.any("post_id", "pid", "id")));
        on("/apiv3/message/deletecasecomment", r -> deleteComment(r.any("groupId", "id", "pid")));

        // ---------------------------------------------------------------- photos
        on("/apiv3/case/album", r -> photoList(r, null));
        on("/apiv3/case/searchphoto", r -> photoList(r, r.p("q")));
        on("/apiv3/newcase/caseimages", r -> {
            String caseId = r.p("case_id");
            List<JsonObject> ps = caseId.isEmpty() ? store.where("photos", p -> myId().equals(s(p, "user_id")))
                    : v.casePhotos(caseId);
            return ok(listData("pics", newest(ps), "last_match_id", "id", 20, v::photo));
        });
        on("/apiv3/newcase/historyimage", r -> {
            if (me() == null) {
                return needLogin();
            }
            List<JsonObject> ps = store.where("photos", p -> myId().equals(s(p, "user_id")));
            return ok(listData("pics", newest(ps), null, "id", 20, v::photo));
        });
        on("/apiv3/user/images", r -> {
            String uid = r.any("userId", "user_id");
            List<JsonObject> ps = store.where("photos", p -> uid.equals(s(p, "user_id")));
            return ok(photoData(newest(ps)));
        });
        on("/apiv3/shop/images", r -> {
            JsonObject shop = store.find("shops", r.p("shop_id"));
            String uid = shop == null ? r.p("shop_id") : s(shop, "user_id");
            List<JsonObject> ps = store.where("photos", p -> uid.equals(s(p, "user_id")) || sharesShop(p, r.p("shop_id")));
            return ok(photoData(newest(ps)));
        });
        on("/apiv3/case/photodetail", r -> photoDetail(r));
        on("/apiv3/photo/getsimilar", r -> {
            JsonObject p = store.find("photos", r.p("match_id"));
            List<String> tags = p == null ? new ArrayList<>() : strs(p, "tags");
            List<JsonObject> similar = store.where("photos", x -> p != null && !s(x, "id").equals(s(p, "id"))
                    && (strs(x, "tags").stream().anyMatch(tags::contains) || s(x, "case_id").equals(s(p, "case_id"))));
            return ok(photoData(newest(similar)));
        });
        on("/apiv3/case/photolike", r -> {
            if (me() == null) {
                return needLogin();
            }
            if (store.find("photos", r.p("match_id")) == null) {
                return fail("图片不存在");
            }
            return ok(setRelation("favourites", "photo", r.p("match_id"), true));
        });
        on("/apiv3/case/delphotolike", r -> {
            if (me() == null) {
                return needLogin();
            }
            return ok(setRelation("favourites", "photo", r.p("match_id"), false));
        });
        on("/apiv3/case/deldailyhome", r -> {
            if (me() == null) {
                return needLogin();
            }
            String group = r.any("group_id", "match_id");
            int removed = store.remove("photos", p -> myId().equals(s(p, "user_id"))
                    && (group.equals(s(p, "group_id")) || group.equals(s(p, "id"))));
            if (removed == 0) {
                return fail("内容不存在");
            }
            return ok();
        });
        on("/apiv3/case/getshareimage", r -> {
            JsonObject p = store.find("photos", r.p("match_id"));
            if (p == null) {
                return fail("图片不存在");
            }
            return ok(Api.el(api.url(s(p, "image"))));
        });
    }

    // ------------------------------------------------------------------ helpers

    List<JsonObject> published() {
        return store.where("cases", c -> b(c, "published"));
    }

    private boolean sharesShop(JsonObject p, String shopId) {
        for (String gid : strs(p, "sharing_ids")) {
            if (shopId.equals(s(store.find("goods", gid), "shop_id"))) {
                return true;
            }
        }
        return false;
    }

    JsonObject photoData(List<JsonObject> ps) {
        JsonObject d = listData("pics", ps, "last_match_id", "id", 20, v::photo);
        d.addProperty("tag", "");
        d.addProperty("refresh_page", 0);
        d.addProperty("ad_count", "0");
        d.add("count", counts(api.req.any("q", "keyword")));
        return d;
    }

    /** The case and photo filters take each group's first option as "all" (value "0": no filter on that key). */
    private JsonArray allFirst(JsonArray groups) {
        for (JsonElement g : groups) {
            JsonArray sons = new JsonArray();
            sons.add(o("key", s(g.getAsJsonObject(), "key"), "value", "0", "title", "全部", "name", "全部"));
            sons.addAll(g.getAsJsonObject().getAsJsonArray("son_tags"));
            g.getAsJsonObject().add("son_tags", sons);
        }
        return groups;
    }

    /** Filters cases by the tag fields the filter screens send (style, area, budget, size ...) and orders them. */
    JsonObject caseList(List<JsonObject> cases, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cases) {
            boolean keep = true;
            for (String key : new String[]{"style", "area", "budget", "size"}) {
                String want = r.p(key);
                if (!want.isEmpty() && !"0".equals(want) && !want.equals(s(c, key + "_id")) && !want.equals(s(c, key))) {
                    keep = false;
                }
            }
            if (keep && matches(r.any("q", "keyword"), s(c, "title"), s(c, "content"))) {
                list.add(c);
            }
        }
        list = newest(list);
        if ("1".equals(r.p("order"))) {
            list.sort((x, y) -> Integer.compare(v.favCount("case", s(y, "id")), v.favCount("case", s(x, "id"))));
        }
        JsonObject d = listData("cases", list, "last_group_id", "id", 10, v::caseEntity);
        d.addProperty("tag", "");
        d.add("count", counts(r.p("q")));
        return d;
    }

    private JsonObject caseDetail(String id, boolean newStyle) {
        JsonObject c = store.find("cases", id);
        if (c == null || (!b(c, "published") && !myId().equals(s(c, "user_id")))) {
            return fail("案例不存在或已删除");
        }
        if ("1".equals(api.req.p("addvisit"))) {
            c.addProperty("views", n(c, "views") + 1);
            addHistory("case", id);
        }
        JsonObject entity = v.caseEntity(c);
        JsonArray related = new JsonArray();
        for (JsonObject other : newest(published())) {
            if (!s(other, "id").equals(id) && related.size() < 4) {
                related.add(v.related(Views.T_CASE, s(other, "id"), s(other, "title"), v.caseCover(other), "案例", 202));
            }
        }
        JsonArray rewards = new JsonArray();
        for (JsonObject f : store.where("likes", x -> "case".equals(s(x, "kind")) && id.equals(s(x, "target_id")))) {
            rewards.add(v.reward(s(f, "user_id")));
        }
        JsonObject data = o(
                "info", entity,
                "case", entity,
                "menu", a(strs(c, "spaces").stream().filter(sp -> !v.sections(id, sp).isEmpty()).toArray()),
                "spaces", v.spaces(c),
                "author_info", v.authorInfo(c),
                "reward_users", rewards,
                "comments", a(v.comments(v.commentsOf("case", id))),
                "comment_preview", v.commentPreview("case", id),
                "related", related,
                "matches", a(v.photos(v.casePhotos(id))),
                "now_time", String.valueOf(Api.nowSec()),
                "ad_count", String.valueOf(goodsOfCase(id).size()),
                "share_info", v.shareInfo(s(c, "title"), s(c, "content"), v.caseCover(c), "/mobile/case/" + id),
                "pagination", o("current", 1, "next", 0, "record_count", v.commentCount("case", id)));
        return ok(data);
    }

    /** The goods the case's photos carry: its shopping list, and the related goods of its list (itemrecommend/case). */
    List<JsonObject> goodsOfCase(String caseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : v.casePhotos(caseId)) {
            for (String gid : strs(p, "sharing_ids")) {
                JsonObject g = store.find("goods", gid);
                if (g != null && !out.contains(g)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    void addHistory(String kind, String id) {
        if (me() == null) {
            return;
        }
        String uid = myId();
        store.remove("history", h -> uid.equals(s(h, "user_id")) && kind.equals(s(h, "kind")) && id.equals(s(h, "target_id")));
        store.add("history", o("user_id", uid, "kind", kind, "target_id", id, "created", Api.nowSec()));
    }

    private JsonObject commentList(String kind, String id) {
        if (store.find(colOf(kind), id) == null) {
            return fail("内容不存在");
        }
        List<JsonObject> all = v.commentsOf(kind, id);
        JsonObject d = listData("comments", all, v::comment);
        JsonArray hot = new JsonArray();
        List<JsonObject> byZan = new ArrayList<>(all);
        byZan.sort((x, y) -> Integer.compare(v.likeCount("comment", s(y, "id")), v.likeCount("comment", s(x, "id"))));
        for (JsonObject c : byZan) {
            if (hot.size() < 3 && v.likeCount("comment", s(c, "id")) > 0 && api.req.pi("page", 1) == 1) {
                hot.add(v.comment(c));
            }
        }
        d.add("hot", hot);
        d.add("posts", d.get("comments"));
        return ok(d);
    }

    /** "status" 1 likes (zan) and 0 takes it back; post_id names a comment or the item itself. */
    private JsonObject zan(Req r, String... kinds) {
        if (me() == null) {
            return needLogin();
        }
        String id = r.any("post_id", "pid", "id");
        if (id.startsWith("p") && store.find("guides", id.substring(1)) != null) {
            id = id.substring(1); // an article's first post ("p" + its id, see Views.guidePost)
        }
        String[] k = postKind(id, kinds);
        if (k == null) {
            return fail("内容不存在");
        }
        return ok(setRelation("likes", k[0], k[1], !"0".equals(r.p("status"))));
    }

    private JsonObject deleteComment(String id) {
        if (me() == null) {
            return needLogin();
        }
        JsonObject c = store.find("comments", id);
        if (c == null) {
            JsonObject ans = store.find("answers", id);
            if (ans != null && myId().equals(s(ans, "user_id"))) {
                store.remove("answers", x -> id.equals(s(x, "id")));
                return ok();
            }
            return fail("评论不存在");
        }
        String owner = v.ownerOf(s(c, "kind"), s(c, "target_id"));
        if (!myId().equals(s(c, "user_id")) && !myId().equals(owner)) {
            return fail("只能删除自己的评论");
        }
        store.remove("comments", x -> id.equals(s(x, "id")) || id.equals(s(x, "quote_id")));
        return ok();
    }

    void deleteCase(String id) {
        store.remove("cases", c -> id.equals(s(c, "id")));
        store.remove("sections", x -> id.equals(s(x, "case_id")));
        store.remove("photos", p -> id.equals(s(p, "case_id")));
        store.remove("comments", c -> "case".equals(s(c, "kind")) && id.equals(s(c, "target_id")));
        store.remove("favourites", f -> "case".equals(s(f, "kind")) && id.equals(s(f, "target_id")));
    }

    /** Photos filtered the way the photo screens ask: tag keys, a user's favourites, a text query, a case. */
    private JsonObject photoList(Req r, String q) {
        List<JsonObject> ps = new ArrayList<>(store.all("photos"));
        String fav = r.p("userfav");
        if (!fav.isEmpty()) {
            List<JsonObject> favs = new ArrayList<>();
            for (JsonObject f : newest(store.where("favourites", x -> fav.equals(s(x, "user_id")) && "photo".equals(s(x, "kind"))))) {
                JsonObject p = store.find("photos", s(f, "target_id"));
                if (p != null) {
                    favs.add(p);
                }
            }
            return ok(photoData(favs));
        }
        if (r.has("case_id")) {
            String cid = r.p("case_id");
            ps.removeIf(p -> !cid.equals(s(p, "case_id")));
        }
        if (r.has("dailyhome")) {
            ps.removeIf(p -> !b(p, "dailyhome"));
        }
        String query = q != null ? q : r.any("q", "keyword");
        if (!query.isEmpty()) {
            ps.removeIf(p -> !matches(query, s(p, "content"), String.join(" ", strs(p, "tags"))));
        }
        for (JsonObject tag : store.where("tags", t -> "photo".equals(s(t, "kind")))) {
            String key = s(tag, "group");
            String want = r.p(key);
            if (!want.isEmpty() && !"0".equals(want) && (want.equals(s(tag, "value")) || want.equals(s(tag, "id")))) {
                String name = s(tag, "name");
                ps.removeIf(p -> !strs(p, "tags").contains(name));
            }
        }
        List<JsonObject> list = newest(ps);
        if ("1".equals(r.p("order"))) {
            list.sort((x, y) -> Integer.compare(v.favCount("photo", s(y, "id")), v.favCount("photo", s(x, "id"))));
        }
        JsonObject d = photoData(list);
        d.add("count", counts(query));
        return ok(d);
    }

    private JsonObject photoDetail(Req r) {
        String id = r.any("match_id", "id");
        JsonObject p = store.find("photos", id);
        if (p == null) {
            return fail("图片不存在或已删除");
        }
        if ("1".equals(r.p("addvisit"))) {
            p.addProperty("views", n(p, "views") + 1);
            addHistory("photo", id);
        }
        JsonArray rewards = new JsonArray();
        for (JsonObject f : store.where("likes", x -> "photo".equals(s(x, "kind")) && id.equals(s(x, "target_id")))) {
            rewards.add(v.reward(s(f, "user_id")));
        }
        return ok(o("pic", v.photo(p), "ad_count", "0", "comment_preview", v.commentPreview("photo", id),
                "reward_users", rewards, "rewards", rewards));
    }

    // ------------------------------------------------------------------ feeds

    /** Feed entries of everything published, newest first. */
    List<JsonObject> feed(String userFilter) {
        List<JsonObject[]> all = new ArrayList<>();
        for (JsonObject c : published()) {
            all.add(new JsonObject[]{o("kind", "case"), c});
        }
        for (JsonObject g : store.all("guides")) {
            all.add(new JsonObject[]{o("kind", "guide"), g});
        }
        for (JsonObject ans : store.all("answers")) {
            all.add(new JsonObject[]{o("kind", "answer"), ans});
        }
        for (JsonObject p : store.all("photos")) {
            if (b(p, "dailyhome")) {
                all.add(new JsonObject[]{o("kind", "photo"), p});
            }
        }
        all.removeIf(x -> userFilter != null && !userFilter.contains("," + s(x[1], "user_id") + ","));
        all.sort((x, y) -> Long.compare(num(s(y[1], "created")), num(s(x[1], "created"))));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject[] x : all) {
            JsonObject item = v.feedItem(s(x[0], "kind"), x[1]);
            item.addProperty("id", s(item, "last_id"));
            out.add(item);
        }
        return out;
    }

    private JsonObject indexFeed() {
        List<JsonObject> items = feed(null);
        Api.Page page = api.page(items, "last_id", "last_id", 10);
        JsonArray recommend = new JsonArray();
        for (JsonObject it : page.items) {
            recommend.add(it);
        }
        JsonObject data = new JsonObject();
        data.add("pagination", page.pagination);
        data.add("recommend", recommend);
        boolean first = !api.req.has("last_id") || "0".equals(api.req.p("last_id"));
        data.add("banner", first ? banners("index") : new JsonArray());
        data.add("nav", first ? navs() : new JsonArray());
        data.add("horizontal", first ? horizontals() : new JsonArray());
        data.addProperty("toast", "1".equals(api.req.p("manual_refresh")) ? "为你推荐了" + recommend.size() + "条新内容" : "");
        return ok(data);
    }

    JsonArray banners(String place) {
        JsonArray out = new JsonArray();
        for (JsonObject bn : store.where("banners", x -> place.equals(s(x, "place")))) {
            out.add(o("banner_id", s(bn, "id"), "title", s(bn, "title"), "type", s(bn, "type"), "image", api.url(s(bn, "image")),
                    "attr", s(bn, "attr"), "data_ext", o("case_id", s(bn, "attr"), "type", "8")));
        }
        return out;
    }

    private JsonArray navs() {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.arr(store.config, "nav")) {
            JsonObject n = e.getAsJsonObject();
            out.add(o("title", s(n, "title"), "name", s(n, "title"), "image", api.url(s(n, "image")), "icon", api.url(s(n, "image")),
                    "jump", Views.jump(s(n, "type_id"), s(n, "data")), "type_id", s(n, "type_id"), "type", s(n, "type_id"),
                    "data", s(n, "data")));
        }
        return out;
    }

    private JsonArray horizontals() {
        JsonArray out = new JsonArray();
        JsonArray cols = new JsonArray();
        for (JsonObject c : store.all("collections")) {
            JsonObject it = v.collectionItem(c);
            cols.add(it);
        }
        out.add(o("title", "图片征集", "fixed_position", 2, "list", cols, "jump", Views.jump(Views.T_COLLECTION_LIST, o("tagname", "").toString())));
        JsonArray sps = new JsonArray();
        for (JsonObject sp : store.all("specials")) {
            JsonObject it = v.specialItem(sp);
            sps.add(it);
        }
        out.add(o("title", "专题", "fixed_position", 4, "list", sps, "jump", Views.jump(Views.T_SPECIAL_LIST, o("tagname", "").toString())));
        JsonArray qs = new JsonArray();
        for (JsonObject q : newest(store.all("questions"))) {
            JsonObject it = v.question(q);
            it.add("jump", Views.jump(Views.T_QUESTION, s(q, "id")));
            qs.add(it);
        }
        out.add(o("title", "话题", "fixed_position", 6, "list", qs, "jump", Views.jump(Views.T_TOPIC_LIST, "")));
        return out;
    }

    private JsonObject homeOld() {
        JsonArray masters = new JsonArray();
        for (JsonObject c : newest(published())) {
            String uid = s(c, "user_id");
            masters.add(o("case_id", s(c, "id"), "case_type", "8", "user_id", uid, "user_pic", v.avatar(uid),
                    "pic", api.url(v.caseCover(c))));
        }
        JsonArray nav = new JsonArray();
        for (JsonObject t : store.where("tags", t -> "case".equals(s(t, "kind")) && "style".equals(s(t, "group")))) {
            nav.add(o("title", s(t, "name"), "key", "style", "value", s(t, "id")));
        }
        return ok(o("banner", banners("index"), "master", masters, "nav", nav));
    }

    private JsonObject selection() {
        JsonArray rec = new JsonArray();
        for (JsonObject it : feed(null)) {
            rec.add(o("id", s(it, "data"), "data", s(it, "data"), "type", s(it, "type_id"), "subtype", s(it, "subtype"),
                    "type_name", s(it, "subtype"), "topic", s(it, "title"), "subject", s(it, "title"),
                    "subtitle", s(it, "summary"), "cover", s(it, "cover"), "author", s(it, "author"),
                    "authorid", s(it, "authorid"), "user_pic", s(it, "user_pic"), "inner_header", s(it, "inner_header"),
                    "click_num", s(it, "click_num"), "sharing_num", s(it, "sharing_num"), "data_ext", it.get("data_ext")));
        }
        return ok(o("recommend", rec));
    }

    private JsonObject decorating() {
        JsonObject d = store.config.getAsJsonObject("decorating");
        JsonArray nav = new JsonArray();
        JsonArray acts = new JsonArray();
        JsonArray process = new JsonArray();
        for (JsonElement e : Store.arr(d, "nav")) {
            JsonObject x = e.getAsJsonObject();
            nav.add(o("title", s(x, "title"), "image", api.url(s(x, "image")), "jump", Views.jump(s(x, "type_id"), s(x, "data"))));
        }
        for (JsonElement e : Store.arr(d, "activitys")) {
            JsonObject x = e.getAsJsonObject();
            acts.add(o("title", s(x, "title"), "image", api.url(s(x, "image")), "jump", Views.jump(s(x, "type_id"), s(x, "data"))));
        }
        for (JsonElement e : Store.arr(d, "process")) {
            JsonObject x = e.getAsJsonObject();
            process.add(o("title", s(x, "title"), "image", api.url(s(x, "image")), "jump", Views.jump(s(x, "type_id"), s(x, "data"))));
        }
        JsonArray qs = new JsonArray();
        for (JsonObject q : newest(store.all("questions"))) {
            JsonObject it = v.question(q);
            it.add("jump", Views.jump(Views.T_QUESTION, s(q, "id")));
            qs.add(it);
        }
        JsonObject questions = o("title", "装修问答", "fixed_position", 0, "list", qs,
                "jump", Views.jump(Views.T_TOPIC_LIST, ""));
        return ok(o("nav", nav, "questions", questions, "activitys", acts, "process", process));
    }

    /** The follow feed's row of people to follow (type 1701): certified users one does not follow yet. */
    private JsonObject modelUsers() {
        JsonArray masters = new JsonArray();
        for (JsonObject u : store.where("users", u -> !s(u, "role").isEmpty() && !s(u, "id").equals(myId())
                && !v.follows(myId(), "user", s(u, "id")))) {
            masters.add(v.userCard(u));
        }
        return o("type_id", "1701", "data", "", "from_title", "推荐关注", "do_title", "推荐关注", "masters", masters);
    }

    private JsonObject followFeed() {
        if (me() == null) {
            return needLogin();
        }
        StringBuilder ids = new StringBuilder(",");
        for (JsonObject f : store.where("follows", f -> myId().equals(s(f, "user_id")) && "user".equals(s(f, "kind")))) {
            ids.append(s(f, "target_id")).append(',');
        }
        List<JsonObject> items = feed(ids.toString());
        JsonObject d = listData("follow_content", items, x -> x);
        JsonObject models = modelUsers();
        JsonArray page = d.getAsJsonArray("follow_content");
        if (api.req.pi("page", 1) == 1 && models.getAsJsonArray("masters").size() > 0 && page.size() > 0) {
            // the row of people to follow, after the first cards of the first page
            JsonArray withModels = new JsonArray();
            for (int i = 0; i < page.size(); i++) {
                withModels.add(page.get(i));
                if (i == Math.min(2, page.size()) - 1) {
                    withModels.add(models);
                }
            }
            d.add("follow_content", withModels);
        }
        d.addProperty("score", String.valueOf(n(me(), "score")));
        JsonArray hot = new JsonArray();
        for (JsonObject t : store.where("tags", t -> "interest".equals(s(t, "kind")))) {
            JsonObject f = v.filterTag(t);
            f.addProperty("key", "tag_id");
            f.addProperty("status", v.follows(myId(), "tag", s(t, "id")) ? "1" : "0");
            hot.add(f);
        }
        d.add("hotTags", o("name", "热门标签", "tags", hot));
        return ok(d);
    }
}
