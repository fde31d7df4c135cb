// Stand-in for the app's API server: renders the stored records as the JSON objects the app's
// entity classes read (key names as in their @SerializedName / field names). Counts and flags
// (favourites, likes, comments, follows) are computed from the store on every read.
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

class Views {

    /** Content type ids the app dispatches on (PushIntentFactory / IntentUtils). */
    static final String T_CASE = "202";
    static final String T_CASE_LIST = "201";
    static final String T_GOODS = "302";
    static final String T_GUIDE = "402";
    static final String T_GUIDE_LIST = "401";
    static final String T_USER = "611";
    static final String T_PHOTO = "1002";
    static final String T_COLLECTION = "1200";
    static final String T_COLLECTION_LIST = "1201";
    static final String T_SPECIAL_LIST = "1301";
    static final String T_SPECIAL = "1302";
    static final String T_TOPIC_LIST = "1401";
    static final String T_QUESTION = "1402";
    static final String T_ANSWER = "1403";

    private final Api api;
    private final Store store;

    Views(Api api) {
        this.api = api;
        this.store = api.store;
    }

    private String img(String path) {
        return api.url(path);
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ counts and flags

    int favCount(String kind, String id) {
        return store.count("favourites", f -> kind.equals(s(f, "kind")) && id.equals(s(f, "target_id")));
    }

    boolean faved(String kind, String id) {
        String me = api.myId();
        return !me.isEmpty() && store.first("favourites", f -> me.equals(s(f, "user_id"))
                && kind.equals(s(f, "kind")) && id.equals(s(f, "target_id"))) != null;
    }

    int likeCount(String kind, String id) {
        return store.count("likes", f -> kind.equals(s(f, "kind")) && id.equals(s(f, "target_id")));
    }

    boolean liked(String kind, String id) {
        String me = api.myId();
        return !me.isEmpty() && store.first("likes", f -> me.equals(s(f, "user_id"))
                && kind.equals(s(f, "kind")) && id.equals(s(f, "target_id"))) != null;
    }

    int commentCount(String kind, String id) {
        return store.count("comments", c -> kind.equals(s(c, "kind")) && id.equals(s(c, "target_id")));
    }

    boolean follows(String userId, String kind, String targetId) {
        return store.first("follows", f -> userId.equals(s(f, "user_id")) && kind.equals(s(f, "kind"))
                && targetId.equals(s(f, "target_id"))) != null;
    }

    /** "-1" self, "0" none, "1" I follow them, "2" they follow me, "3" both (CommonUtil.setFollowStatus). */
    String followStatus(String userId) {
        String me = api.myId();
        if (me.isEmpty()) {
            return "0";
        }
        if (me.equals(userId)) {
            return "-1";
        }
        boolean mine = follows(me, "user", userId);
        boolean theirs = follows(userId, "user", me);
        return mine && theirs ? "3" : mine ? "1" : theirs ? "2" : "0";
    }

    JsonObject user(String id) {
        JsonObject u = store.find("users", id);
        return u == null ? o("id", id, "name", "用户" + id, "avatar", "/images/avatar-" + id + "-200x200.png", "role", "") : u;
    }

    String userName(String id) {
        return s(user(id), "name");
    }

    String avatar(String id) {
        return img(s(user(id), "avatar"));
    }

    String role(String id) {
        return s(user(id), "role");
    }

    // ------------------------------------------------------------------ small shared objects

    JsonObject info(JsonObject photo) {
        return o("width", Math.max(1, n(photo, "width")), "height", Math.max(1, n(photo, "height")));
    }

    static JsonObject jump(String typeId, String data) {
        return o("type_id", Integer.parseInt(typeId), "data", data, "type", typeId);
    }

    static JsonObject tagJump(String typeId, String data) {
        return o("type_id", typeId, "type", typeId, "data", data, "title", "");
    }

    JsonObject shareInfo(String title, String desc, String cover, String pagePath) {
        String url = api.page(pagePath);
        JsonObject ch = o("title", title, "desc", desc, "url", url, "cover", img(cover), "user_name", "", "path", "",
                "minip", o("ori", "", "path", ""));
        return o("wechat", ch, "wechat_moments", ch.deepCopy(), "qq", ch.deepCopy(), "weibo", ch.deepCopy(),
                "card", o("title", title, "desc", desc, "cover", img(cover), "url", url, "qrcode", url));
    }

    JsonObject roleDesc(JsonObject u) {
        return o("title", s(u, "role_title"), "detail", s(u, "role_detail"));
    }

    JsonObject dataExt(String caseId, String type) {
        return o("case_id", caseId, "answer_id", "", "group_id", caseId, "pid", "", "type", type, "is_passed", true);
    }

    // ------------------------------------------------------------------ users

    /** A user as YDTUserInfo reads it (sign-in answers, /user/info, profile). */
    JsonObject userInfo(JsonObject u, boolean withToken) {
        String id = s(u, "id");
        int following = store.count("follows", f -> id.equals(s(f, "user_id")) && "user".equals(s(f, "kind")));
        int followers = store.count("follows", f -> id.equals(s(f, "target_id")) && "user".equals(s(f, "kind")));
        JsonObject shop = shopOfUser(id);
        JsonObject out = o(
                "userId", id,
                "user_id", id,
                "token", withToken ? store.tokenFor(id) : "",
                "user_name", s(u, "name"),
                "name", s(u, "name"),
                "pic", img(s(u, "avatar")),
                "user_pic", img(s(u, "avatar")),
                "avatar", img(s(u, "avatar")),
                "cover", img(s(u, "cover")),
                "user_role", s(u, "role"),
                "user_role_detail", roleDesc(u),
                "role_type", n(u, "role_type"),
                "mobile", s(u, "mobile"),
                "source", s(u, "source").isEmpty() ? "mobile" : s(u, "source"),
                "sex", s(u, "sex"),
                "signature", s(u, "signature"),
                "city", s(u, "city"),
                "refresh", "0",
                "follow_num", String.valueOf(following),
                "follower_num", String.valueOf(followers),
                "follow_status", followStatus(id),
                "vip", s(u, "vip").isEmpty() ? "0" : s(u, "vip"),
                "score", n(u, "score"),
                "designer", designerInfo(u),
                "shop", shop == null ? null : shopInfo(shop));
        return out;
    }

    JsonObject designerInfo(JsonObject u) {
        JsonObject d = u.has("designer") && u.get("designer").isJsonObject() ? u.getAsJsonObject("designer") : new JsonObject();
        return o("mobile", s(d, "mobile"), "price", s(d, "price"), "service_area", s(d, "service_area"),
                "introduce", s(d, "introduce"));
    }

    JsonObject shopOfUser(String userId) {
        return store.first("shops", sh -> userId.equals(s(sh, "user_id")));
    }

    JsonObject shopInfo(JsonObject sh) {
        return o("shop_id", s(sh, "id"), "tb_shop_id", s(sh, "tb_shop_id"), "cover", img(s(sh, "cover")),
                "introduction", s(sh, "intro"), "shop_url", api.page("/mobile/shop/" + s(sh, "id")),
                "tel", s(sh, "tel"), "vip", b(sh, "vip") ? (b(sh, "offline") ? "2" : "1") : "0", "is_online", !b(sh, "offline"),
                "role_desc", o("title", s(sh, "name"), "detail", s(sh, "intro")),
                "name", s(sh, "name"), "address", s(sh, "address"), "city", s(sh, "city"),
                "logo", img(s(sh, "logo")));
    }

    /** A short user for follower lists, search and "model masters". */
    JsonObject userCard(JsonObject u) {
        String id = s(u, "id");
        int followers = store.count("follows", f -> id.equals(s(f, "target_id")) && "user".equals(s(f, "kind")));
        return o("user_id", id, "userId", id, "id", id, "data", id, "type_id", T_USER,
                "user_name", s(u, "name"), "name", s(u, "name"),
                "user_pic", img(s(u, "avatar")), "avatar", img(s(u, "avatar")), "pic", img(s(u, "avatar")),
                "user_role", s(u, "role"), "sex", s(u, "sex"), "signature", s(u, "signature"),
                "introduction", s(u, "signature"), "city", s(u, "city"),
                "follow_status", followStatus(id), "follower_num", String.valueOf(followers),
                "case_num", String.valueOf(store.count("cases", c -> id.equals(s(c, "user_id")) && b(c, "published"))),
                "highlight", o("user_name", s(u, "name"), "name", s(u, "name"), "introduction", s(u, "signature")));
    }

    // ------------------------------------------------------------------ photos

    JsonArray tagSpots(JsonObject p) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (String tag : strs(p, "tags")) {
            int w = Math.max(1, n(p, "width")), h = Math.max(1, n(p, "height"));
            out.add(o("keyword", tag, "subtitle", tag, "tag_type", "1", "tagid", tagIdOf(tag), "x", (int) (w * (0.3 + 0.2 * i)), "y", (int) (h * 0.4),
                    "current_image_width", w, "current_image_height", h,
                    "jump", tagJump(T_COLLECTION, o("keyword", tag).toString())));
            i++;
        }
        return out;
    }

    String tagIdOf(String name) {
        JsonObject t = store.first("tags", x -> name.equals(s(x, "name")));
        return t == null ? "" : s(t, "id");
    }

    /** A photo as PhotoMatch (and HistoryPicture / NewCaseMatch) reads it. */
    JsonObject photo(JsonObject p) {
        String id = s(p, "id");
        String caseId = s(p, "case_id");
        JsonObject c = store.find("cases", caseId);
        String uid = s(p, "user_id");
        String image = img(s(p, "image"));
        JsonArray sharings = new JsonArray();
        for (String gid : strs(p, "sharing_ids")) {
            JsonObject g = store.find("goods", gid);
            if (g != null) {
                sharings.add(sharing(g));
            }
        }
        JsonArray keywords = new JsonArray();
        for (String tag : strs(p, "tags")) {
            keywords.add(o("keyword", tag, "jump_keyword", tag, "tag_type", "1",
                    "jump", jump(T_COLLECTION, o("keyword", tag).toString())));
        }
        JsonObject spots = new JsonObject();
        int i = 0;
        for (JsonElement e : sharings) {
            JsonObject g = e.getAsJsonObject();
            spots.add(String.valueOf(i++), o("match_title", s(g, "title"), "price", s(g, "price"),
                    "sharing_id", s(g, "sharing_id"), "key_id", s(g, "key_id"), "is_offline", false,
                    "ad_type", "0", "is_show_title", true,
                    "x", Math.max(1, n(p, "width")) / 2, "y", Math.max(1, n(p, "height")) / 2));
        }
        return o(
                "match_id", id,
                "id", id,
                "case_id", caseId.isEmpty() ? s(p, "group_id") : caseId, // a daily-home record: its group
                "group_id", s(p, "group_id").isEmpty() ? caseId : s(p, "group_id"),
                "user_id", uid,
                "user_pic", avatar(uid),
                "user_name", userName(uid),
                "user_role", role(uid),
                "case_title", c == null ? s(p, "content") : s(c, "title"),
                "case_title_true", c == null ? "" : s(c, "title"),
                "case_content", s(p, "content"), // the photo's own text (edited as such)
                "case_type", "8",
                "is_like", faved("photo", id),
                "is_zan", liked("photo", id),
                "zan_num", String.valueOf(likeCount("photo", id)),
                "favtimes", String.valueOf(favCount("photo", id)),
                "replies", String.valueOf(commentCount("photo", id)),
                "small_image", image,
                "share_image", image,
                "normal_image", image,
                "image", image,
                "width", Math.max(1, n(p, "width")),
                "height", Math.max(1, n(p, "height")),
                "is_dailyhome", b(p, "dailyhome"),
                "created", s(p, "created"),
                "last_time", s(p, "created"),
                "content", s(p, "content"),
                "description", s(p, "content"),
                "sharing_num", sharings.size(),
                "sharing_ids", String.join(",", strs(p, "sharing_ids")),
                "show_sharing", sharings.size() > 0 ? "1" : "0",
                "shop_ids", "",
                "sharings", sharings,
                "similarSharings", new JsonArray(),
                "jump_type", "",
                "jump_data", "",
                "app_order", "",
                "original", s(p, "original").isEmpty() ? "1" : s(p, "original"),
                "follow_status", followStatus(uid),
                "content_keyword", keywords,
                "highlight", o("case_content", s(p, "content"), "content", s(p, "content")),
                "share_info", shareInfo(c == null ? "图片" : s(c, "title"), s(p, "content"), s(p, "image"), "/mobile/photo/" + id),
                "data", o("info", info(p), "tag_spots", tagSpots(p), "spots", spots));
    }

    List<JsonObject> photos(List<JsonObject> ps) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ps) {
            out.add(photo(p));
        }
        return out;
    }

    // ------------------------------------------------------------------ cases

    List<JsonObject> casePhotos(String caseId) {
        return store.where("photos", p -> caseId.equals(s(p, "case_id")));
    }

    String caseCover(JsonObject c) {
        if (!s(c, "cover").isEmpty()) {
            return s(c, "cover");
        }
        List<JsonObject> ps = casePhotos(s(c, "id"));
        return ps.isEmpty() ? "/images/case-" + s(c, "id") + "-800x600.png" : s(ps.get(0), "image");
    }

    /** A case as CaseEntity reads it. */
    JsonObject caseEntity(JsonObject c) {
        String id = s(c, "id");
        String uid = s(c, "user_id");
        String cover = img(caseCover(c));
        int sharingNum = 0;
        for (JsonObject p : casePhotos(id)) {
            sharingNum += strs(p, "sharing_ids").size();
        }
        return o(
                "group_id", id,
                "id", id,
                "case_id", id,
                "title", s(c, "title"),
                "type", "8",
                "image", cover,
                "cover", cover,
                "header_image", cover,
                "content", s(c, "content"),
                "summary", s(c, "content"),
                "user_id", uid,
                "user_name", userName(uid),
                "user_pic", avatar(uid),
                "user_role", role(uid),
                "is_like", faved("case", id),
                "like_num", String.valueOf(favCount("case", id)),
                "is_zan", liked("case", id),
                "zan_num", String.valueOf(likeCount("case", id)),
                "comment_num", String.valueOf(commentCount("case", id)),
                "sharing_num", String.valueOf(sharingNum),
                "views", String.valueOf(n(c, "views")),
                "area_id", s(c, "area_id"),
                "style_id", s(c, "style_id"),
                "budget_id", s(c, "budget_id"),
                "size_id", s(c, "size_id"),
                "area", s(c, "area"),
                "budget", s(c, "budget"),
                "style", s(c, "style"),
                "size", s(c, "size"),
                "city", s(c, "city"),
                "created", s(c, "created"),
                "last_edited", s(c, "edited").isEmpty() ? s(c, "created") : s(c, "edited"),
                "relation_designer", s(c, "relation_designer"),
                "designer_name", s(c, "designer_name"),
                "decoration_id", s(c, "decoration_id"),
                "decoration_name", s(c, "decoration_name"),
                "original", s(c, "original").isEmpty() ? "1" : s(c, "original"),
                "follow_status", followStatus(uid),
                "highlight", o("title", s(c, "title"), "content", s(c, "content")));
    }

    /** A case as a draft entry (Draft / CaseMatch style). */
    JsonObject draft(JsonObject c) {
        JsonObject e = caseEntity(c);
        e.addProperty("match_id", "");
        return e;
    }

    /** One section of a case as SpaceContentItem reads it (section plus its photo). */
    JsonObject section(JsonObject sec) {
        JsonObject p = store.find("photos", s(sec, "match_id"));
        JsonObject match = p == null ? null : caseMatch(p, sec);
        return o("section_id", s(sec, "id"), "id", s(sec, "id"), "space", s(sec, "space"),
                "match_id", s(sec, "match_id"), "question", s(sec, "question"), "text", s(sec, "text"),
                "content", s(sec, "text"), "created", s(sec, "created"), "match", match);
    }

    /** A photo inside a case (NewCaseMatch / CaseMatch). */
    JsonObject caseMatch(JsonObject p, JsonObject sec) {
        JsonObject out = photo(p);
        JsonObject relate = sec != null && sec.has("relate_sharings") && sec.get("relate_sharings").isJsonObject()
                ? sec.getAsJsonObject("relate_sharings") : new JsonObject();
        JsonArray tagList = sec != null ? Store.arr(sec, "tag_list") : new JsonArray();
        out.add("data_ext", o("relate_sharings", relate, "tag_list", tagList));
        out.addProperty("index", 0);
        return out;
    }

    /** Spaces of a case in order: space name -> its sections. */
    JsonObject spaces(JsonObject c) {
        JsonObject out = new JsonObject();
        for (String space : strs(c, "spaces")) {
            JsonArray items = new JsonArray();
            List<JsonObject> secs = sections(s(c, "id"), space);
            for (JsonObject sec : secs) {
                items.add(section(sec));
            }
            out.add(space, items);
        }
        return out;
    }

    List<JsonObject> sections(String caseId, String space) {
        List<JsonObject> secs = store.where("sections", x -> caseId.equals(s(x, "case_id")) && space.equals(s(x, "space")));
        secs.sort((x, y) -> Integer.compare(n(x, "order"), n(y, "order")));
        return secs;
    }

    JsonObject authorInfo(JsonObject c) {
        JsonObject ai = c.has("author_info") && c.get("author_info").isJsonObject() ? c.getAsJsonObject("author_info") : new JsonObject();
        return o("id", 0, "caseId", s(c, "id"), "case_id", s(c, "id"), "profession", s(ai, "profession"),
                "age", s(ai, "age"), "city", s(ai, "city"), "self_intro", s(ai, "self_intro"));
    }

    JsonObject reward(String uid) {
        return o("type", "1", "receiver_id", uid, "sender_id", uid, "true_name", userName(uid), "pic", avatar(uid),
                "total_score", "0", "shop_url", "", "vip_shop", "0", "user_role", role(uid), "shop_type", "",
                "remote_shop_id", "", "shop_level", "");
    }

    // ------------------------------------------------------------------ comments

    /** A comment as CommentCase / CommentCommunity / CommunityDetail / TopicAnswer comments read it. */
    JsonObject comment(JsonObject cm) {
        String id = s(cm, "id");
        String uid = s(cm, "user_id");
        String quoteId = s(cm, "quote_id");
        JsonObject quote = quoteId.isEmpty() ? null : store.find("comments", quoteId);
        String quoteUid = quote == null ? "" : s(quote, "user_id");
        String owner = ownerOf(s(cm, "kind"), s(cm, "target_id"));
        String photoId = "photo".equals(s(cm, "kind")) ? s(cm, "target_id") : s(cm, "for_match");
        JsonObject p = photoId.isEmpty() ? null : store.find("photos", photoId);
        int replies = store.count("comments", x -> id.equals(s(x, "quote_id")));
        return o(
                "post_id", id,
                "pid", id,
                "id", id,
                "tid", s(cm, "target_id"),
                "user_id", uid,
                "authorid", uid,
                "author", userName(uid),
                "user_name", userName(uid),
                "user_pic", avatar(uid),
                "user_role", role(uid),
                "created", s(cm, "created"),
                "content", s(cm, "content"),
                "message", s(cm, "content"),
                "is_owner", uid.equals(owner),
                "is_zan", liked("comment", id),
                "zan_num", String.valueOf(likeCount("comment", id)),
                "is_like", faved("comment", id),
                "like_num", String.valueOf(favCount("comment", id)),
                "reply_num", String.valueOf(replies),
                "quote_id", quoteId,
                "quote_author", quote == null ? "" : userName(quoteUid),
                "quote_author_id", quoteUid,
                "quote_message", quote == null ? "" : s(quote, "content"),
                "is_quote_is_owner", quote != null && quoteUid.equals(owner),
                "quote_is_owner", quote != null && quoteUid.equals(owner),
                "group_id", "case".equals(s(cm, "kind")) ? s(cm, "target_id") : "",
                "for_macth", p == null ? "" : s(p, "id"),
                "for_macth_image", p == null ? "" : img(s(p, "image")),
                "for_macth_size", p == null ? null : info(p),
                "for_match", p == null ? "" : s(p, "id"),
                "for_match_image", p == null ? "" : img(s(p, "image")),
                "category_title", "",
                "ask_point", null);
    }

    String ownerOf(String kind, String id) {
        String col;
        switch (kind) {
            case "case": col = "cases"; break;
            case "photo": col = "photos"; break;
            case "guide": col = "guides"; break;
            case "answer": col = "answers"; break;
            case "question": col = "questions"; break;
            default: return "";
        }
        return s(store.find(col, id), "user_id");
    }

    List<JsonObject> commentsOf(String kind, String id) {
        List<JsonObject> list = store.where("comments", c -> kind.equals(s(c, "kind")) && id.equals(s(c, "target_id")));
        list.sort((x, y) -> Long.compare(Long.parseLong("0" + s(y, "id")), Long.parseLong("0" + s(x, "id"))));
        return list;
    }

    List<JsonObject> comments(List<JsonObject> cms) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cms) {
            out.add(comment(c));
        }
        return out;
    }

    JsonObject commentPreview(String kind, String id) {
        List<JsonObject> list = commentsOf(kind, id);
        return o("note", "评论 (" + list.size() + ")", "comments", a(comments(list.subList(0, Math.min(3, list.size())))));
    }

    // ------------------------------------------------------------------ goods and shops

    /** A goods item as Sharing / GoodsDetailSharing / RelateSharing / DetailSharing read it. */
    JsonObject sharing(JsonObject g) {
        String id = s(g, "id");
        JsonObject shop = store.find("shops", s(g, "shop_id"));
        String by = s(g, "user_id");
        String image = img(s(g, "image"));
        return o(
                "sharing_id", id,
                "key_id", id,
                "id", id,
                "title", s(g, "title"),
                "price", s(g, "price"),
                "image", image,
                "normal_image", image,
                "cover", image,
                "imgs", a(image),
                "url", s(g, "url"),
                "extended_url", s(g, "url").isEmpty() ? api.page("/mobile/goods/" + id) : s(g, "url"),
                "ad_id", "",
                "type", 1,
                "detail_to", 0,
                "is_like", faved("sharing", id),
                "like_count", String.valueOf(favCount("sharing", id)),
                "is_vip", b(g, "vip"),
                "is_offline", b(g, "offline"),
                "is_recommend", b(g, "recommend"),
                "shop_id", s(g, "shop_id"),
                "shop_name", shop == null ? "" : s(shop, "name"),
                "detailed_address", shop == null ? "" : s(shop, "address"),
                "info", o("width", 600, "height", 600),
                "discount_hint", "",
                "discounts", new JsonArray(),
                "jump", b(g, "offline") && shop != null ? jump("621", s(shop, "id")) : jump(T_GOODS, id),
                "share_by", by.isEmpty() ? null : o("user_id", by, "user_name", userName(by), "user_pic", avatar(by),
                        "user_role", role(by)),
                "highlight", o("title", s(g, "title"), "shop_name", shop == null ? "" : s(shop, "name")),
                "share_info", shareInfo(s(g, "title"), s(g, "price"), s(g, "image"), "/mobile/goods/" + id));
    }

    List<JsonObject> sharings(List<JsonObject> gs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : gs) {
            out.add(sharing(g));
        }
        return out;
    }

    // ------------------------------------------------------------------ guides (articles)

    /** A guide as Worthiness (list items) reads it. */
    JsonObject guide(JsonObject g) {
        String id = s(g, "id");
        String uid = s(g, "user_id");
        JsonObject u = user(uid);
        return o(
                "tid", id,
                "id", id,
                "subject", s(g, "subject"),
                "title", s(g, "subject"),
                "summary", s(g, "summary"),
                "feature", img(s(g, "cover")),
                "cover", img(s(g, "cover")),
                "header_image", img(s(g, "cover")),
                "tagname", s(g, "tagname"),
                "tagid", s(g, "tag_id"),
                "views", String.valueOf(n(g, "views")),
                "replies", commentCount("guide", id),
                "favtimes", String.valueOf(favCount("guide", id)),
                "author", s(u, "name"),
                "authorid", uid,
                "user_pic", img(s(u, "avatar")),
                "user_role", s(u, "role"),
                "vip", n(u, "vip"),
                "sharings", String.valueOf(strs(g, "sharing_ids").size()),
                "created", s(g, "created"),
                "highlight", o("subject", s(g, "subject"), "summary", s(g, "summary")));
    }

    /** The first post of a guide as CommunityDetail reads it. */
    JsonObject guidePost(JsonObject g) {
        String id = s(g, "id");
        String uid = s(g, "user_id");
        JsonArray goods = new JsonArray();
        for (String gid : strs(g, "sharing_ids")) {
            JsonObject x = store.find("goods", gid);
            if (x != null) {
                goods.add(sharing(x));
            }
        }
        JsonArray images = new JsonArray();
        int i = 0;
        for (String im : strs(g, "images")) {
            images.add(o("aid", String.valueOf(++i), "image", img(im), "url", img(im), "info", o("width", 800, "height", 600)));
        }
        JsonArray tags = new JsonArray();
        if (!s(g, "tagname").isEmpty()) {
            tags.add(o("tagid", s(g, "tag_id"), "name", s(g, "tagname")));
        }
        JsonArray related = new JsonArray();
        for (JsonObject other : store.where("guides", x -> !id.equals(s(x, "id")))) {
            if (related.size() < 3) {
                related.add(related(T_GUIDE, s(other, "id"), s(other, "subject"), s(other, "cover"), "文章", 402));
            }
        }
        return o(
                "pid", "p" + id,
                "fid", "1",
                "tid", id,
                "first", "1",
                "author", userName(uid),
                "authorid", uid,
                "subject", s(g, "subject"),
                "created", s(g, "created"),
                "useip", "",
                "port", "",
                "invisible", "0",
                "anonymous", "0",
                "attachment", "0",
                "user_pic", avatar(uid),
                "user_role", role(uid),
                "quote_id", "",
                "quote_message", "",
                "quote_author", "",
                "message", s(g, "html"),
                "share_image", img(s(g, "cover")),
                "views", String.valueOf(n(g, "views")),
                "replies", String.valueOf(commentCount("guide", id)),
                "favtimes", String.valueOf(favCount("guide", id)),
                "is_like", faved("guide", id),
                "is_zan", liked("guide", id),
                "zan_num", String.valueOf(likeCount("guide", id)),
                "images", images,
                "sharings", goods,
                "show_sharing", goods.size() > 0 ? "1" : "0",
                "tags", tags,
                "related", related,
                "lastpost", s(g, "created"),
                "source", s(g, "source"));
    }

    /** A related item (DetailRelated). */
    JsonObject related(String typeId, String id, String topic, String cover, String typeName, int type) {
        return o("id", id, "type", type, "type_id", typeId, "data", id, "topic", topic, "title", topic, "subject", topic,
                "cover", img(cover), "type_name", typeName, "data_ext", dataExt(id, "8"));
    }

    // ------------------------------------------------------------------ questions and answers

    JsonObject question(JsonObject q) {
        String id = s(q, "id");
        String uid = s(q, "user_id");
        int answers = store.count("answers", x -> id.equals(s(x, "question_id")));
        int followers = store.count("follows", f -> "question".equals(s(f, "kind")) && id.equals(s(f, "target_id")));
        String me = api.myId();
        return o(
                "id", id,
                "question_id", id,
                "type_id", T_QUESTION,
                "data", id,
                "title", s(q, "title"),
                "keyword", s(q, "title"),
                "subtitle", s(q, "tagname"),
                "introduction", s(q, "content"),
                "content", s(q, "content"),
                "headimage", img(s(q, "image")),
                "cover", img(s(q, "image")),
                "image_size", o("w", "800", "h", "450"),
                "tagname", s(q, "tagname"),
                "user_id", uid,
                "author", userName(uid),
                "authorid", uid,
                "user_pic", avatar(uid),
                "user_role", role(uid),
                "answer_num", String.valueOf(answers),
                "answers", String.valueOf(answers),
                "follow_num", String.valueOf(followers),
                "follow_status", !me.isEmpty() && follows(me, "question", id) ? "1" : "0",
                "new_answers", 0,
                "participants", a(participants("answers", "question_id", id).toArray()),
                "sections", a(o("subtitle", s(q, "tagname"), "content", s(q, "content"), "is_html", false,
                        "image", img(s(q, "image")), "image_size", o("w", 800, "h", 450))),
                "created", s(q, "created"),
                "share_info", shareInfo(s(q, "title"), s(q, "content"), s(q, "image"), "/mobile/question/" + id));
    }

    List<Object> participants(String col, String key, String id) {
        List<Object> out = new ArrayList<>();
        for (JsonObject x : store.where(col, y -> id.equals(s(y, key)))) {
            String av = avatar(s(x, "user_id"));
            if (!out.contains(av) && out.size() < 5) {
                out.add(av);
            }
        }
        return out;
    }

    /** An answer as TopicAnswer (a CommentCase) and AnswerContent read it. */
    JsonObject answer(JsonObject ans) {
        String id = s(ans, "id");
        String uid = s(ans, "user_id");
        JsonObject q = store.find("questions", s(ans, "question_id"));
        JsonArray attachments = new JsonArray();
        for (String im : strs(ans, "images")) {
            attachments.add(o("image", img(im), "thumbnail", img(im), "url", img(im), "width", 800, "height", 600));
        }
        return o(
                "post_id", id,
                "pid", id,
                "id", id,
                "type_id", T_ANSWER,
                "data", id,
                "title", s(q, "title"),
                "summary", s(ans, "content"),
                "question_id", s(ans, "question_id"),
                "question_title", s(q, "title"),
                "thread_id", s(ans, "question_id"),
                "user_id", uid,
                "author", userName(uid),
                "authorid", uid,
                "user_name", userName(uid),
                "user_pic", avatar(uid),
                "user_role", role(uid),
                "created", s(ans, "created"),
                "content", s(ans, "content"),
                "message", s(ans, "content"),
                "is_owner", uid.equals(s(q, "user_id")),
                "is_zan", liked("answer", id),
                "zan_num", String.valueOf(likeCount("answer", id)),
                "is_like", faved("answer", id),
                "like_num", String.valueOf(favCount("answer", id)),
                "reply_num", String.valueOf(commentCount("answer", id)),
                "quote_id", "",
                "quote_author", "",
                "quote_author_id", "",
                "quote_message", "",
                "is_quote_is_owner", false,
                "category_title", "",
                "attachments", attachments,
                "tag_jump", tagJump(T_QUESTION, s(ans, "question_id")),
                "share_info", shareInfo(s(q, "title"), s(ans, "content"), "", "/mobile/answer/" + id));
    }

    // ------------------------------------------------------------------ feed items

    /**
     * One feed entry (IndexEntity / IndexRecommend / UserHistory / FollowFlowContent / Dynamic /
     * SubjectContentItem) for a stored item of a kind: case, photo, guide, question, answer; a
     * from_title stored with it is sent as stored.
     */
    JsonObject feedItem(String kind, JsonObject x) {
        String id = s(x, "id");
        String uid = s(x, "user_id");
        String typeId;
        String title;
        String summary;
        String cover;
        String favKind = kind;
        int replies;
        JsonObject imgInfo = null;
        JsonArray attachments = new JsonArray();
        JsonObject dataExt;
        JsonObject tagJump = null;
        String tagname;
        switch (kind) {
            case "case":
                typeId = T_CASE;
                title = s(x, "title");
                summary = s(x, "content");
                cover = caseCover(x);
                replies = commentCount("case", id);
                dataExt = dataExt(id, "8");
                tagname = s(x, "style");
                tagJump = tagJump(T_CASE_LIST, o("style", s(x, "style_id")).toString());
                break;
            case "photo":
                typeId = T_PHOTO;
                title = s(x, "content");
                summary = s(x, "content");
                cover = s(x, "image");
                replies = commentCount("photo", id);
                dataExt = dataExt(s(x, "case_id"), "8");
                imgInfo = o("normal_image", img(cover), "data", o("info", info(x), "tag_spots", tagSpots(x)));
                tagname = strs(x, "tags").isEmpty() ? "" : strs(x, "tags").get(0);
                tagJump = tagJump(T_COLLECTION, o("keyword", tagname).toString());
                break;
            case "guide":
                typeId = T_GUIDE;
                title = s(x, "subject");
                summary = s(x, "summary");
                cover = s(x, "cover");
                replies = commentCount("guide", id);
                dataExt = dataExt("", "");
                tagname = s(x, "tagname");
                tagJump = tagJump(T_GUIDE_LIST, s(x, "tag_id"));
                break;
            case "question":
                typeId = T_QUESTION;
                title = s(x, "title");
                summary = s(x, "content");
                cover = s(x, "image");
                replies = store.count("answers", y -> id.equals(s(y, "question_id")));
                dataExt = dataExt("", "");
                tagname = s(x, "tagname");
                break;
            default: // answer
                kind = "answer";
                favKind = "answer";
                typeId = T_ANSWER;
                JsonObject q = store.find("questions", s(x, "question_id"));
                title = s(q, "title");
                summary = s(x, "content");
                cover = strs(x, "images").isEmpty() ? "" : strs(x, "images").get(0);
                replies = commentCount("answer", id);
                for (String im : strs(x, "images")) {
                    attachments.add(o("image", img(im), "thumbnail", img(im), "url", img(im)));
                }
                dataExt = o("case_id", "", "answer_id", id, "group_id", "", "pid", id, "type", "", "is_passed", true);
                tagname = s(q, "tagname");
                tagJump = tagJump(T_QUESTION, s(x, "question_id"));
                break;
        }
        JsonObject u = user(uid);
        return o(
                "type_id", typeId,
                "data", id,
                "id", id,
                "pid", id,
                "last_id", kind + "-" + id,
                "title", title,
                "name", title,
                "summary", summary,
                "subtitle", summary,
                "cover", img(cover),
                "image", img(cover),
                "img_info", imgInfo,
                "images", "case".equals(kind) ? a(photos(casePhotos(id).subList(0, Math.min(3, casePhotos(id).size())))) : new JsonArray(),
                "author", s(u, "name"),
                "authorid", uid,
                "user_pic", img(s(u, "avatar")),
                "user_role", s(u, "role"),
                "inner_header", img(cover),
                "click_num", String.valueOf(n(x, "views")),
                "views", String.valueOf(n(x, "views")),
                "sharing_num", "0",
                "subtype", kind,
                "case_type", "8",
                "tagname", tagname,
                "tag_jump", tagJump,
                "title_label", "",
                "data_ext", dataExt,
                "date", Api.date(Long.parseLong("0" + s(x, "created"))).substring(0, 10),
                "date_diff", "",
                "created", s(x, "created"),
                "jump", jump(typeId, id),
                "is_like", faved(favKind, id),
                "favtimes", favCount(favKind, id),
                "is_zan", liked(favKind, id),
                "zan_num", likeCount(favKind, id),
                "replies", replies,
                "attachments", attachments,
                "from_title", s(x, "from_title"),
                "do_title", "",
                "follow_status", followStatus(uid),
                "is_change_follow_status", false,
                "masters", new JsonArray(),
                "info", imgInfo == null ? o("width", 800, "height", 600) : info(x),
                "participants", new JsonArray(),
                "thumbs", new JsonArray(),
                "view_type", 0,
                "share_info", shareInfo(title, summary, cover, "/mobile/" + kind + "/" + id));
    }

    // ------------------------------------------------------------------ messages

    /** A message as YDTMessage reads it; a data_ext stored with it (null too) is sent as stored. */
    JsonObject message(JsonObject m) {
        String from = s(m, "from_user_id");
        JsonObject sender = from.isEmpty() ? o("name", "系统消息", "avatar", "/images/system-200x200.png", "role", "") : user(from);
        String targetKind = s(m, "target_kind");
        String targetId = s(m, "target_id");
        String image = "";
        String caseId = "";
        if ("photo".equals(targetKind)) {
            JsonObject p = store.find("photos", targetId);
            image = p == null ? "" : s(p, "image");
            caseId = p == null ? "" : s(p, "case_id");
        } else if ("case".equals(targetKind)) {
            JsonObject c = store.find("cases", targetId);
            image = c == null ? "" : caseCover(c);
            caseId = targetId;
        } else if ("guide".equals(targetKind)) {
            image = s(store.find("guides", targetId), "cover");
        }
        return o(
                "id", s(m, "id"),
                "message_id", s(m, "id"),
                "type_id", s(m, "type_id"),
                "group", s(m, "group"),
                "created", s(m, "created"),
                "send_time", s(m, "created"),
                "readed", b(m, "readed") ? "1" : "0",
                "message", s(m, "content"),
                "content", s(m, "content"),
                "action", s(m, "action"),
                "title", s(m, "action"),
                "subject", s(m, "action"),
                "source_text", s(m, "source_text"),
                "image", img(image),
                "cover", img(image),
                "is_removed", false,
                "user_role", s(sender, "role"),
                "user_pic", img(s(sender, "avatar")),
                "true_name", s(sender, "name"),
                "sender", o("user_id", from, "name", s(sender, "name"), "pic", img(s(sender, "avatar")),
                        "role", s(sender, "role"), "user_role", s(sender, "role")),
                "quote", o("quote_author", s(m, "quote_author"), "quote_message", s(m, "quote_message")),
                "data", targetId,
                "data_ext", m.has("data_ext") ? m.get("data_ext") : o("case_id", caseId, "answer_id", "answer".equals(targetKind) ? targetId : "",
                        "group_id", caseId, "pid", s(m, "pid").isEmpty() ? targetId : s(m, "pid"),
                        "type", "8", "is_passed", true));
    }

    // ------------------------------------------------------------------ tags

    /** A tag as RecordTag reads it. */
    JsonObject recordTag(JsonObject t) {
        return o("keyword", s(t, "name"), "subtitle", s(t, "subtitle"), "tag_type", s(t, "tag_type").isEmpty() ? "1" : s(t, "tag_type"),
                "tagid", s(t, "id"), "checked", false, "name", s(t, "name"), "id", s(t, "id"));
    }

    /** A filter option (CaseFilterEntity / CommunityTag / WorthinessTag). */
    JsonObject filterTag(JsonObject t) {
        return o("id", s(t, "id"), "tagid", s(t, "id"), "tag_id", s(t, "id"), "key", s(t, "group"),
                "value", s(t, "value").isEmpty() ? s(t, "id") : s(t, "value"), "title", s(t, "name"), "name", s(t, "name"),
                "image", img(s(t, "image")), "icon", img(s(t, "image")), "position", 0);
    }

    /** Filter groups of a tag kind: [{key, name, title, son_tags:[...]}] in seed order. */
    JsonArray filterGroups(String kind) {
        JsonArray out = new JsonArray();
        List<String> groups = new ArrayList<>();
        for (JsonObject t : store.where("tags", x -> kind.equals(s(x, "kind")))) {
            if (!groups.contains(s(t, "group"))) {
                groups.add(s(t, "group"));
            }
        }
        for (String g : groups) {
            JsonArray sons = new JsonArray();
            String title = g;
            for (JsonObject t : store.where("tags", x -> kind.equals(s(x, "kind")) && g.equals(s(x, "group")))) {
                sons.add(filterTag(t));
                if (!s(t, "group_title").isEmpty()) {
                    title = s(t, "group_title");
                }
            }
            out.add(o("key", g, "name", title, "title", title, "is_group", false, "son_tags", sons,
                    "groups", new JsonArray()));
        }
        return out;
    }

    // ------------------------------------------------------------------ collections and specials

    /** A photo collection (YDT collection / huati topic) as TopicDesc reads it. */
    JsonObject topicDesc(JsonObject col) {
        return o("id", s(col, "id"), "headimage", img(s(col, "cover")), "keyword", s(col, "keyword"),
                "keyword_en", "", "subtitle", s(col, "title"), "introduction", s(col, "intro"),
                "block1_title", "", "block1_content", "", "block2_title", "", "block2_content", "",
                "block2_image", "", "block3_title", "", "block3_content", "",
                "block2_image_size", o("w", "800", "h", "450"),
                "share_info", shareInfo(s(col, "keyword"), s(col, "intro"), s(col, "cover"), "/mobile/collection/" + s(col, "id")));
    }

    List<JsonObject> collectionPhotos(JsonObject col) {
        String kw = s(col, "keyword");
        return store.where("photos", p -> strs(p, "tags").contains(kw));
    }

    /** A collection in lists (YDTCollectionListItem / IndexHorizentalInfo / SearchYDTCollection). */
    JsonObject collectionItem(JsonObject col) {
        List<Object> thumbs = new ArrayList<>();
        List<Object> people = new ArrayList<>();
        for (JsonObject p : collectionPhotos(col)) {
            if (thumbs.size() < 3) {
                thumbs.add(img(s(p, "image")));
            }
            String av = avatar(s(p, "user_id"));
            if (!people.contains(av) && people.size() < 5) {
                people.add(av);
            }
        }
        String data = o("keyword", s(col, "keyword")).toString();
        return o("id", s(col, "id"), "type_id", T_COLLECTION, "data", data, "keyword", s(col, "keyword"),
                "title", s(col, "keyword"), "subtitle", s(col, "title"), "introduction", s(col, "intro"),
                "cover", img(s(col, "cover")), "thumbs", a(thumbs.toArray()), "participants", a(people.toArray()),
                "count", String.valueOf(collectionPhotos(col).size()), "jump", jump(T_COLLECTION, data),
                "highlight", o("title", s(col, "keyword"), "introduction", s(col, "intro")));
    }

    /** A special subject in lists. */
    JsonObject specialItem(JsonObject sp) {
        return o("id", s(sp, "id"), "type_id", T_SPECIAL, "data", s(sp, "id"), "title", s(sp, "title"),
                "title_label", "专题", "cover", img(s(sp, "cover")), "author", "", "authorid", "", "user_pic", "",
                "user_role", "", "inner_header", img(s(sp, "cover")), "click_num", String.valueOf(n(sp, "views")),
                "sharing_num", "0", "info", o("width", 800, "height", 450), "participants", new JsonArray(),
                "thumbs", new JsonArray(), "jump", jump(T_SPECIAL, s(sp, "id")), "tag_jump", null, "view_type", 0,
                "summary", s(sp, "intro"));
    }
}
