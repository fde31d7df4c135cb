// Stand-in for the app's API server: routes of guides (articles / community threads), questions
// and answers, goods and shops, photo collections, special subjects and search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Api.a;
import static stubserver.Api.b;
import static stubserver.Api.n;
import static stubserver.Api.o;
import static stubserver.Api.s;
import static stubserver.Api.strs;

class RoutesMore extends RouteKit {

    private final RoutesContent content;

    RoutesMore(Api api, RoutesContent content) {
        super(api);
        this.content = content;
    }

    @Override
    void register() {
        // ---------------------------------------------------------------- guides
        on("/apiv4/guide/list", r -> guideList(r));
        on("/apiv3/community/guide", r -> guideList(r));
        on("/apiv3/community/guiderecommend", r -> guideList(r));
        on("/apiv3/community/threads", r -> threads(byTag(r.p("tagid"))));
        on("/apiv3/community/userthreads", r -> threads(byUser(r.any("userId", "user_id"))));
        on("/apiv3/community/myfavs", r -> threads(favGuides(r.any("userId", "user_id"))));
        on("/apiv3/community/myfavguide", r -> ok(guideData(favGuides(r.any("userId", "user_id")))));
        on("/apiv3/community/userguides", r -> ok(guideData(byUser(r.any("userId", "user_id")))));
        on("/apiv3/community/guidetags", r -> ok(guideTagGroups()));
        on("/apiv3/community/tags", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : store.where("tags", t -> "guide".equals(s(t, "kind")))) {
                out.add(v.filterTag(t));
            }
            return ok(out);
        });
        on("/apiv4/guide/guidetags", r -> {
            String top = r.any("tagid", "tag_id", "top_tag", "tagname");
            JsonArray sons = new JsonArray();
            for (JsonObject t : store.where("tags", t -> "guide".equals(s(t, "kind")))) {
                JsonObject f = v.filterTag(t);
                f.addProperty("key", "tagid");
                sons.add(f);
            }
            // the top tag's name heads the screen; its id is the one asked for
            JsonObject topTag = top.isEmpty() ? null : store.find("tags", top);
            String topName = top.isEmpty() ? "全部" : topTag == null ? top : s(topTag, "name");
            return ok(o("tags", o("info", o("top_tag", topName, "tag_id", top),
                    "sonTags", sons, "son_tags", sons)));
        });
        on("/apiv3/community/detailhtml", r -> guideDetail(r));
        on("/apiv3/community/addfav", r -> guideFav(r, true));
        on("/apiv3/community/delfav", r -> guideFav(r, false));
        on("/apiv3/community/comment", r -> {
            if (me() == null) {
                return needLogin();
            }
            String tid = r.p("tid");
            if (store.find("guides", tid) == null) {
                return fail("文章不存在");
            }
            String text = r.any("message", "content");
            if (text.isEmpty()) {
                return fail("请输入评论内容");
            }
            return ok(addComment("guide", tid, text, r.p("quote_id"), ""));
        });
        on("/apiv4/guide/delthread", r -> deleteGuide(r.p("tid")));
        on("/apiv3/community/delthread", r -> deleteGuide(r.p("tid")));
        on("/apiv3/community/publish", r -> {
            if (me() == null) {
                return needLogin();
            }
            if (r.p("subject").isEmpty() || r.p("message").isEmpty()) {
                return fail("标题和内容不能为空");
            }
            JsonObject tag = store.find("tags", r.p("tagid"));
            // the editor's html: <p>text</p> blocks and <img src=".." class="data_ID"/> of pictures uploaded before
            JsonArray body = new JsonArray();
            List<Object> images = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            Matcher m = Pattern.compile("<p>(.*?)</p>|<img[^>]*>", Pattern.DOTALL).matcher(r.p("message"));
            while (m.find()) {
                if (m.group(1) != null) {
                    body.add(m.group(1));
                    text.append(m.group(1));
                } else {
                    Matcher src = Pattern.compile("src=\"([^\"]*)\"").matcher(m.group());
                    Matcher data = Pattern.compile("class=\"data_([^\"]*)\"").matcher(m.group());
                    JsonObject photo = data.find() ? store.find("photos", data.group(1)) : null;
                    String image = photo != null ? s(photo, "image") : src.find() ? src.group(1) : "";
                    body.add(o("image", image));
                    images.add(image);
                }
            }
            if (body.size() == 0) {
                body.add(r.p("message"));
                text.append(r.p("message"));
            }
            JsonObject g = store.add("guides", o("user_id", myId(), "subject", r.p("subject"), "summary", text.toString(),
                    "cover", images.isEmpty() ? "" : images.get(0), "tag_id", r.p("tagid"), "tagname", s(tag, "name"),
                    "created", Api.nowSec(), "views", 0, "body", body, "images", a(images.toArray())));
            return ok(o("tid", s(g, "id")));
        });
        on("/apiv3/community/usercomments", r -> {
            String uid = r.any("userId", "user_id");
            List<JsonObject> list = newest(store.where("comments", c -> uid.equals(s(c, "user_id")) && "guide".equals(s(c, "kind"))));
            return ok(listData("comments", list, c -> {
                JsonObject out = v.comment(c);
                JsonObject g = store.find("guides", s(c, "target_id"));
                out.addProperty("fid", "1");
                out.addProperty("subject", s(g, "subject"));
                out.addProperty("image", api.url(s(g, "cover")));
                return out;
            }));
        });
        on("/apiv3/community/search", r -> {
            List<JsonObject> list = newest(store.where("guides", g -> matches(r.p("q"), s(g, "subject"), s(g, "summary"))));
            JsonObject d = listData("threads", list, this::thread);
            d.add("count", counts(r.p("q")));
            return ok(d);
        });

        // ---------------------------------------------------------------- questions and answers
        on("/apiv3/ask/answer", r -> {
            String qid = r.any("question_id", "id");
            JsonObject q = store.find("questions", qid);
            if (q == null) {
                return fail("话题不存在");
            }
            List<JsonObject> answers = newest(store.where("answers", x -> qid.equals(s(x, "question_id"))));
            if ("1".equals(r.p("order"))) {
                answers.sort((x, y) -> Integer.compare(v.likeCount("answer", s(y, "id")), v.likeCount("answer", s(x, "id"))));
            }
            JsonObject d = listData("answers", answers, "last_post_id", "id", 10, v::answer);
            d.add("question", v.question(q));
            return ok(d);
        });
        on("/apiv3/ask/comments", r -> {
            String pid = r.any("pid", "post_id");
            JsonObject ans = store.find("answers", pid);
            if (ans == null) {
                return fail("回答不存在");
            }
            List<JsonObject> list = v.commentsOf("answer", pid);
            JsonObject d = listData("comments", list, "last_post_id", "id", 10, v::comment);
            d.add("answer", v.answer(ans));
            d.add("question", v.question(store.find("questions", s(ans, "question_id"))));
            return ok(d);
        });
        on("/apiv3/ask/comment", r -> {
            if (me() == null) {
                return needLogin();
            }
            String text = r.p("content");
            if (text.isEmpty()) {
                return fail("请输入内容");
            }
            String quote = r.p("quote_id");
            if (quote.isEmpty()) {
                String qid = r.p("question_id");
                if (store.find("questions", qid) == null) {
                    return fail("话题不存在");
                }
                JsonObject ans = store.add("answers", o("question_id", qid, "user_id", myId(), "content", text,
                        "images", new JsonArray(), "created", Api.nowSec()));
                addScore(SCORE);
                return ok(o("score", SCORE, "comment", v.answer(ans)));
            }
            JsonObject ans = store.find("answers", quote);
            if (ans != null) {
                JsonObject c = addComment("answer", quote, text, "", "");
                return ok(o("score", n(c, "score"), "comment", c.get("comment")));
            }
            JsonObject parent = store.find("comments", quote);
            if (parent == null) {
                return fail("回复的内容不存在");
            }
            JsonObject c = addComment(s(parent, "kind"), s(parent, "target_id"), text, quote, "");
            return ok(o("score", n(c, "score"), "comment", c.get("comment")));
        });
        on("/apiv3/ask/favanswer", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.p("post_id");
            if (store.find("answers", id) == null) {
                return fail("回答不存在");
            }
            return ok(setRelation("favourites", "answer", id, !"1".equals(r.p("status"))));
        });
        on("/apiv4/user/questionfollow", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.p("question_id");
            if (store.find("questions", id) == null) {
                return fail("话题不存在");
            }
            boolean on = !"0".equals(r.p("action"));
            setRelation("follows", "question", id, on);
            return ok(o("status", on ? "1" : "0"));
        });
        on("/apiv4/activity/questionlist", r -> questionList(r, false));
        on("/apiv4/user/followquestions", r -> questionList(r, true));
        // new answers (by others) in the questions the user follows, since the follow or the last clear
        on("/apiv4/user/newanswercount", r -> {
            if (me() == null) {
                return needLogin();
            }
            int count = 0;
            for (JsonObject f : store.where("follows", f -> myId().equals(s(f, "user_id")) && "question".equals(s(f, "kind")))) {
                long seen = Math.max(num(s(f, "created")), num(s(f, "seen")));
                count += store.count("answers", a -> s(f, "target_id").equals(s(a, "question_id"))
                        && !myId().equals(s(a, "user_id")) && num(s(a, "created")) > seen);
            }
            return ok(o("new_answer_count", String.valueOf(count)));
        });
        on("/apiv4/user/clearnewanswer", r -> {
            if (me() == null) {
                return needLogin();
            }
            String q = r.p("question_id");
            for (JsonObject f : store.where("follows", f -> myId().equals(s(f, "user_id")) && "question".equals(s(f, "kind"))
                    && ("1".equals(r.p("clear_all")) || q.equals(s(f, "target_id"))))) {
                f.addProperty("seen", Api.nowSec());
            }
            return ok();
        });
        on("/apiv3/user/likedanswers", r -> {
            String uid = r.any("user_id", "userId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : newest(store.where("favourites", f -> uid.equals(s(f, "user_id")) && "answer".equals(s(f, "kind"))))) {
                JsonObject ans = store.find("answers", s(f, "target_id"));
                if (ans != null) {
                    list.add(ans);
                }
            }
            return ok(listData("answers", list, x -> v.feedItem("answer", x)));
        });

        // ---------------------------------------------------------------- goods and shops
        on("/apiv3/sharing/detailnew", r -> {
            String id = r.p("id");
            JsonObject g = store.find("goods", id);
            if (g == null) {
                return fail("商品不存在");
            }
            if ("1".equals(r.p("addvisit"))) {
                g.addProperty("views", n(g, "views") + 1);
                content.addHistory("sharing", id);
            }
            List<JsonObject> used = newest(store.where("photos", p -> strs(p, "sharing_ids").contains(id)));
            JsonObject d = listData("pics", used, v::photo);
            d.add("sharing", v.sharing(g));
            d.addProperty("ad_count", "0");
            return ok(d);
        });
        on("/apiv3/sharing/like", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.any("sharingId", "sharing_id", "id");
            if (store.find("goods", id) == null) {
                return fail("商品不存在");
            }
            return ok(setRelation("favourites", "sharing", id, !"1".equals(r.p("status"))));
        });
        on("/apiv3/case/sharings", r -> ok(listData("sharings", content.goodsOfCase(r.p("id")), v::sharing)));
        on("/apiv3/community/sharings", r -> ok(listData("sharings", goodsOfGuide(r.p("tid")), v::sharing)));
        on("/apiv3/itemrecommend/case", r -> relateList(content.goodsOfCase(r.p("id"))));
        on("/apiv3/itemrecommend/guide", r -> relateList(goodsOfGuide(r.p("id"))));
        on("/apiv3/itemrecommend/photo", r -> {
            JsonObject p = store.find("photos", r.p("id"));
            List<JsonObject> gs = new ArrayList<>();
            for (String gid : strs(p, "sharing_ids")) {
                JsonObject g = store.find("goods", gid);
                if (g != null) {
                    gs.add(g);
                }
            }
            return relateList(gs);
        });
        on("/apiv3/itemrecommend/sharing", r -> {
            JsonObject g = store.find("goods", r.p("id"));
            return relateList(store.where("goods", x -> g != null && !s(x, "id").equals(s(g, "id"))
                    && (s(x, "shop_id").equals(s(g, "shop_id")) || s(x, "tag").equals(s(g, "tag")))));
        });
        on("/apiv3/sharing/goods", r -> {
            // a category (recommend_cat) or a goods tag (tag/tagid) may come as the tag's id or name
            JsonObject tag = store.find("tags", r.any("recommend_cat", "tag", "tagid"));
            String name = tag != null ? s(tag, "name") : r.any("recommend_cat", "tag", "tagid");
            return ok(sharingIndex(newest(store.where("goods", g -> matches(name, s(g, "tag"))))));
        });
        on("/apiv3/sharing/goodstags", r -> {
            JsonArray tags = new JsonArray();
            for (JsonObject t : store.where("tags", t -> "goods".equals(s(t, "kind")))) {
                JsonObject f = v.filterTag(t);
                f.add("sun_tags", new JsonArray());
                f.add("son_tags", new JsonArray());
                tags.add(f);
            }
            return ok(o("tags", tags, "pagination", o("current", 1, "next", 0, "record_count", tags.size())));
        });
        on("/apiv3/sharing/recommendcat", r -> {
            JsonArray cats = new JsonArray();
            for (JsonObject t : store.where("tags", t -> "goods".equals(s(t, "kind")))) {
                List<JsonObject> gs = store.where("goods", g -> s(t, "name").equals(s(g, "tag")));
                List<Object> avatars = new ArrayList<>();
                for (JsonObject g : gs) {
                    if (!s(g, "user_id").isEmpty()) {
                        avatars.add(v.avatar(s(g, "user_id")));
                    }
                }
                cats.add(o("id", s(t, "id"), "name", s(t, "name"), "title", s(t, "name"), "avatars", a(avatars.toArray()),
                        "sharings", a(v.sharings(gs))));
            }
            return ok(o("cats", cats, "ad_position", "0", "pagination", o("current", 1, "next", 0, "record_count", cats.size())));
        });
        on("/apiv3/sharing/collect", r -> {
            if (me() == null) {
                return needLogin();
            }
            String tpwd = r.any("tpwd", "url");
            if (tpwd.isEmpty()) {
                return fail("请粘贴商品链接或口令");
            }
            JsonObject g = store.first("goods", x -> tpwd.equals(s(x, "url")) || tpwd.contains(s(x, "title")));
            if (g == null) {
                g = store.add("goods", o("title", tpwd.length() > 20 ? tpwd.substring(0, 20) : tpwd, "price", "0",
                        "image", "/images/goods-new-600x600.png", "url", tpwd, "user_id", myId(), "created", Api.nowSec()));
            }
            JsonObject out = ok(o("id", s(g, "id"), "sharing_id", s(g, "id"), "normal_image", api.url(s(g, "image")),
                    "price", s(g, "price"), "extended_url", s(g, "url"), "title", s(g, "title")));
            out.addProperty("alert", "");
            return out;
        });
        on("/apiv3/shop/info", r -> {
            JsonObject shop = store.find("shops", r.p("shop_id"));
            if (shop == null) {
                return fail("店铺不存在");
            }
            JsonObject u = store.find("users", s(shop, "user_id"));
            JsonObject info = u == null ? o() : v.userInfo(u, false);
            return ok(o("user", info, "shop", v.shopInfo(shop)));
        });
        on("/apiv3/shop/items", r -> ok(sharingIndex(newest(store.where("goods", g -> r.p("shop_id").equals(s(g, "shop_id")))))));
        on("/apiv3/offlineshop/items", r -> ok(listData("items",
                newest(store.where("goods", g -> r.p("shop_id").equals(s(g, "shop_id")))), g -> {
                    JsonObject out = v.sharing(g);
                    out.addProperty("cover", api.url(s(g, "image")));
                    return out;
                })));
        on("/apiv3/shop/gaode2shop", r -> {
            JsonObject c = store.first("companies", x -> r.p("gaode_id").equals(s(x, "gaode_id")) && "shop".equals(s(x, "kind")));
            if (c == null) {
                return fail("未找到该店铺");
            }
            return ok(o("shop_id", s(c, "shop_id"), "name", s(c, "name")));
        });
        on("/apiv3/shop/gaodesearch", r -> {
            JsonArray pois = new JsonArray();
            for (JsonObject c : store.where("companies", x -> matches(r.p("keywords"), s(x, "name")))) {
                pois.add(o("id", s(c, "gaode_id"), "name", s(c, "name"), "pname", s(c, "province"), "cityname", s(c, "city"),
                        "adname", s(c, "district"), "address", s(c, "address")));
            }
            return ok(o("pois", pois, "count", pois.size()));
        });
        on("/apiv4/decoration/gaode2decoration", r -> gaode(r, "decoration"));
        on("/apiv4/designer/gaode2designer", r -> gaode(r, "designer"));
        on("/apiv4/decoration/search", r -> companySearch(r, "decoration"));
        on("/apiv4/designer/search", r -> companySearch(r, "designer"));

        // ---------------------------------------------------------------- collections and specials
        on("/apiv3/activity/topictop", r -> {
            String kw = r.p("keyword");
            JsonObject col = store.first("collections", c -> kw.equals(s(c, "keyword")));
            if (col == null) {
                return ok(o("topic", null, "topic_exists", false, "share_info", null));
            }
            return ok(o("topic", v.topicDesc(col), "topic_exists", true, "share_info", v.topicDesc(col).get("share_info"),
                    "pagination", o("current", 1, "next", 0, "record_count", v.collectionPhotos(col).size())));
        });
        on("/apiv3/activity/topicphoto", r -> {
            String kw = r.p("keyword");
            List<JsonObject> ps = newest(store.where("photos", p -> strs(p, "tags").contains(kw)));
            if ("1".equals(r.p("order"))) {
                ps.sort((x, y) -> Integer.compare(v.favCount("photo", s(y, "id")), v.favCount("photo", s(x, "id"))));
            }
            return ok(content.photoData(ps));
        });
        on("/apiv3/activity/topic", r -> {
            String kw = r.p("keyword");
            JsonObject col = store.first("collections", c -> kw.equals(s(c, "keyword")));
            JsonObject d = content.photoData(newest(store.where("photos", p -> strs(p, "tags").contains(kw))));
            d.add("topic", col == null ? null : v.topicDesc(col));
            return ok(d);
        });
        on("/apiv3/activity/tagsinactive", r -> ok(keywordTags("collection")));
        on("/apiv4/case/recommendtags", r -> ok(keywordTags("photo_tag")));
        on("/apiv4/case/photohottags", r -> ok(keywordTags("record")));
        on("/apiv4/case/searchtags", r -> {
            String q = r.p("q");
            JsonArray tags = new JsonArray();
            for (JsonObject t : store.where("tags", t -> ("photo_tag".equals(s(t, "kind")) || "record".equals(s(t, "kind")))
                    && matches(q, s(t, "name")))) {
                tags.add(v.recordTag(t));
            }
            return ok(o("tags", tags, "allow_add", 1));
        });
        on("/apiv4/activity/topiclist", r -> {
            String tag = r.p("tagname");
            List<JsonObject> cols = newest(store.where("collections", c -> tag.isEmpty() || tag.equals(s(c, "tagname"))));
            return ok(listData("list", cols, v::collectionItem));
        });
        // asked by the collection lists (push 1201) and the question lists (push 1401) alike: a tag
        // that questions carry gets the tags of the questions, any other the tags of the collections
        on("/apiv4/activity/tagtopiclist", r -> {
            String tag = r.p("tagname");
            boolean ofQuestions = !tag.isEmpty() && store.count("questions", q -> tag.equals(s(q, "tagname"))) > 0;
            return ok(tagTabs(ofQuestions ? "questions" : "collections", tag));
        });
        on("/apiv4/activity/zhuantitags", r -> ok(tagTabs("specials", r.p("tagname"))));
        on("/apiv4/activity/tagzhuantilist", r -> {
            String tag = r.p("tagname");
            List<JsonObject> sps = newest(store.where("specials", c -> tag.isEmpty() || tag.equals(s(c, "tagname"))));
            return ok(listData("list", sps, v::specialItem));
        });
        on("/apiv3/recommend/zhuanti", r -> {
            JsonObject sp = store.find("specials", r.p("id"));
            if (sp == null) {
                return fail("专题不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : Store.arr(sp, "items")) {
                JsonObject it = e.getAsJsonObject();
                String kind = s(it, "kind");
                JsonObject x = store.find(colOf(kind), s(it, "id"));
                if (x != null) {
                    JsonObject f = v.feedItem(kind, x);
                    f.addProperty("type", "8");
                    f.addProperty("subject", s(f, "title"));
                    f.addProperty("tag_name", s(f, "tagname"));
                    items.add(f);
                }
            }
            JsonObject d = listData("articles", items, x -> x);
            d.addProperty("title", s(sp, "title"));
            d.addProperty("description", s(sp, "intro"));
            d.addProperty("banner", api.url(s(sp, "cover")));
            d.add("image_size", o("w", 800, "h", 450));
            d.add("share_info", v.shareInfo(s(sp, "title"), s(sp, "intro"), s(sp, "cover"), "/mobile/special/" + s(sp, "id")));
            JsonArray rel = new JsonArray();
            for (JsonObject other : store.where("specials", x -> !s(x, "id").equals(s(sp, "id")))) {
                rel.add(o("id", s(other, "id"), "title", s(other, "title"), "image", api.url(s(other, "cover"))));
            }
            d.add("related", rel);
            return ok(d);
        });

        // ---------------------------------------------------------------- search
        on("/apiv4/search/hot", r -> {
            JsonArray words = new JsonArray();
            for (JsonElement e : Store.arr(store.config, "hot_words")) {
                String w = e.getAsString();
                words.add(o("word", w, "search", w, "highlight", w, "type_id", "0", "local", 0, "local_type", 0));
            }
            return ok(words);
        });
        on("/apiv4/search/suggest", r -> {
            String in = r.any("input", "q");
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            List<String> candidates = new ArrayList<>();
            for (JsonElement e : Store.arr(store.config, "hot_words")) {
                candidates.add(e.getAsString());
            }
            for (JsonObject t : store.all("tags")) {
                candidates.add(s(t, "name"));
            }
            for (JsonObject c : store.all("cases")) {
                candidates.add(s(c, "title"));
            }
            for (String w : candidates) {
                if (!in.isEmpty() && matches(in, w) && !seen.contains(w) && out.size() < 10) {
                    seen.add(w);
                    out.add(o("word", w, "search", w, "highlight", w.replace(in, "<em>" + in + "</em>"), "type_id", "0",
                            "local", 0, "local_type", 0));
                }
            }
            return ok(out);
        });
        on("/apiv4/search/all", r -> searchAll(r.p("q")));
        on("/apiv4/search/case", r -> ok(content.caseList(content.published(), r)));
        on("/apiv4/search/pic", r -> {
            String q = r.p("q");
            List<JsonObject> ps = newest(store.where("photos", p -> matches(q, s(p, "content"), String.join(" ", strs(p, "tags")))));
            JsonObject d = content.photoData(ps);
            d.add("count", counts(q));
            return ok(d);
        });
        on("/apiv4/search/guide", r -> {
            String q = r.p("q");
            JsonObject d = guideData(newest(store.where("guides", g -> matches(q, s(g, "subject"), s(g, "summary")))));
            d.add("count", counts(q));
            return ok(d);
        });
        on("/apiv4/search/sharing", r -> {
            String q = r.p("q");
            JsonObject d = listData("sharings", newest(store.where("goods", g -> matches(q, s(g, "title"), s(g, "tag")))), v::sharing);
            d.add("count", counts(q));
            return ok(d);
        });
        on("/apiv4/search/shop", r -> {
            String q = r.p("q");
            JsonObject d = listData("shops", store.where("shops", x -> matches(q, s(x, "name"), s(x, "intro"))), this::searchShop);
            d.add("count", counts(q));
            return ok(d);
        });
        on("/apiv4/search/user", r -> {
            String q = r.p("q");
            JsonObject d = listData("users", store.where("users", u -> matches(q, s(u, "name"), s(u, "signature"))), v::userCard);
            d.add("count", counts(q));
            return ok(d);
        });
    }

    // ------------------------------------------------------------------ guides

    private List<JsonObject> byTag(String tagId) {
        return newest(store.where("guides", g -> tagId.isEmpty() || "0".equals(tagId) || tagId.equals(s(g, "tag_id"))));
    }

    private List<JsonObject> byUser(String uid) {
        return newest(store.where("guides", g -> uid.equals(s(g, "user_id"))));
    }

    private List<JsonObject> favGuides(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newest(store.where("favourites", f -> uid.equals(s(f, "user_id")) && "guide".equals(s(f, "kind"))))) {
            JsonObject g = store.find("guides", s(f, "target_id"));
            if (g != null) {
                out.add(g);
            }
        }
        return out;
    }

    private JsonObject guideList(Req r) {
        String tag = r.any("tagid", "tag_id");
        List<JsonObject> list = byTag(tag);
        return ok(guideData(list));
    }

    JsonObject guideData(List<JsonObject> list) {
        JsonObject d = listData("guides", list, "last_tid", "id", 10, v::guide);
        JsonArray types = new JsonArray();
        for (JsonObject t : store.where("tags", t -> "guide".equals(s(t, "kind")))) {
            types.add(o("tagid", s(t, "id"), "id", s(t, "id"), "name", s(t, "name"), "title", s(t, "name"),
                    "icon", api.url(s(t, "image")), "data", o("tagid", s(t, "id"))));
        }
        d.add("guide_types", types);
        String tagName = s(store.find("tags", api.req.p("tagid")), "name");
        d.add("info", o("tagid", api.req.p("tagid"), "tag", tagName, "name", tagName, "title", tagName, "cover", ""));
        return d;
    }

    private JsonArray guideTagGroups() {
        JsonArray tags = new JsonArray();
        for (JsonObject t : store.where("tags", t -> "guide".equals(s(t, "kind")))) {
            tags.add(o("tagid", s(t, "id"), "fid", "1", "class", "tagid", "name", s(t, "name"), "displayorder", "0",
                    "icon", api.url(s(t, "image")), "description", s(t, "subtitle"), "invisible", "0",
                    "threads", String.valueOf(store.count("guides", g -> s(t, "id").equals(s(g, "tag_id"))))));
        }
        return a(o("tags", tags, "is_icon", true, "name", "全部"));
    }

    /** A guide as an old-style forum thread (Community). */
    private JsonObject thread(JsonObject g) {
        JsonObject out = v.guide(g);
        List<Object> images = new ArrayList<>();
        for (String im : strs(g, "images")) {
            images.add(api.url(im));
        }
        out.addProperty("last_post", s(g, "created"));
        out.addProperty("tag_name", s(g, "tagname"));
        out.addProperty("displayorder", "0");
        out.addProperty("digest", "0");
        out.addProperty("replies", String.valueOf(v.commentCount("guide", s(g, "id"))));
        out.add("images", a(images.toArray()));
        return out;
    }

    private JsonObject threads(List<JsonObject> list) {
        return ok(listData("threads", list, this::thread));
    }

    /** Renders a guide's body blocks as the html the app's DetailParserV2 reads. */
    private String guideHtml(JsonObject g) {
        StringBuilder html = new StringBuilder();
        int aid = 0;
        for (JsonElement e : Store.arr(g, "body")) {
            if (e.isJsonPrimitive()) {
                html.append("<p>").append(Views.esc(e.getAsString())).append("</p>");
            } else {
                JsonObject blk = e.getAsJsonObject();
                if (blk.has("image")) {
                    html.append("<img class=\"image").append(++aid).append("\" src=\"").append(api.url(s(blk, "image"))).append("\">");
                } else if (blk.has("goods")) {
                    html.append("<div class=\"inner-sharing-").append(s(blk, "goods")).append("\"><p>")
                            .append(Views.esc(s(store.find("goods", s(blk, "goods")), "title"))).append("</p></div>");
                }
            }
        }
        return html.toString();
    }

    private JsonObject guideDetail(Req r) {
        String tid = r.p("tid");
        JsonObject g = store.find("guides", tid);
        if (g == null) {
            return fail("文章不存在或已删除");
        }
        if ("1".equals(r.p("addvisit"))) {
            g.addProperty("views", n(g, "views") + 1);
            content.addHistory("guide", tid);
        }
        JsonObject first = v.guidePost(g);
        String html = guideHtml(g);
        // body images get aids 1..n in the order guideHtml numbers them
        JsonArray images = new JsonArray();
        int aid = 0;
        for (JsonElement e : Store.arr(g, "body")) {
            if (e.isJsonObject() && e.getAsJsonObject().has("image")) {
                String im = api.url(s(e.getAsJsonObject(), "image"));
                images.add(o("aid", String.valueOf(++aid), "image", im, "url", im, "info", o("width", 800, "height", 600)));
            }
        }
        JsonArray goods = new JsonArray();
        for (JsonElement e : Store.arr(g, "body")) {
            if (e.isJsonObject() && e.getAsJsonObject().has("goods")) {
                JsonObject x = store.find("goods", s(e.getAsJsonObject(), "goods"));
                if (x != null) {
                    goods.add(v.sharing(x));
                }
            }
        }
        first.add("images", images);
        first.add("sharings", goods);
        first.addProperty("message", html);
        first.addProperty("message_div", html);
        first.addProperty("follow_status", v.followStatus(s(g, "user_id")));
        JsonObject src = g.has("source_info") ? g.getAsJsonObject("source_info").deepCopy()
                : o("wechat_id", "", "cover", "", "wechat_name", "", "level", "", "enable_link", "0", "source_url", "");
        if (src.has("cover")) {
            src.addProperty("cover", api.url(s(src, "cover")));
        }
        first.add("source_info", src);
        List<JsonObject> comments = v.commentsOf("guide", tid);
        Api.Page page = api.page(comments);
        JsonArray posts = new JsonArray();
        boolean withFirst = !"0".equals(r.p("with_first")) && r.pi("page", 1) == 1;
        if (withFirst) {
            posts.add(first);
        }
        if (!"0".equals(r.p("with_comment"))) {
            for (JsonObject c : page.items) {
                posts.add(v.comment(c));
            }
        }
        JsonObject d = o("cover", api.url(s(g, "cover")), "html", html, "ad_count", "0",
                "comment_preview", v.commentPreview("guide", tid),
                "share_info", v.shareInfo(s(g, "subject"), s(g, "summary"), s(g, "cover"), "/mobile/guide/" + tid),
                "posts", posts, "pagination", page.pagination);
        return ok(d);
    }

    private JsonObject guideFav(Req r, boolean on) {
        if (me() == null) {
            return needLogin();
        }
        String tid = r.p("tid");
        if (store.find("guides", tid) == null) {
            return fail("文章不存在");
        }
        return ok(setRelation("favourites", "guide", tid, on));
    }

    private JsonObject deleteGuide(String tid) {
        if (me() == null) {
            return needLogin();
        }
        JsonObject g = store.find("guides", tid);
        if (g == null) {
            return fail("文章不存在");
        }
        if (!myId().equals(s(g, "user_id"))) {
            return fail("只能删除自己的文章");
        }
        store.remove("guides", x -> tid.equals(s(x, "id")));
        store.remove("comments", c -> "guide".equals(s(c, "kind")) && tid.equals(s(c, "target_id")));
        return ok();
    }

    /** Adds a comment by the signed-in user; answers {score, comment} and tells the owner. */
    JsonObject addComment(String kind, String targetId, String text, String quoteId, String forMatch) {
        JsonObject c = store.add("comments", o("kind", kind, "target_id", targetId, "user_id", myId(), "content", text,
                "quote_id", quoteId, "for_match", forMatch, "created", Api.nowSec()));
        addScore(SCORE);
        String owner = v.ownerOf(kind, targetId);
        String to = quoteId.isEmpty() ? owner : s(store.find("comments", quoteId), "user_id");
        if (!to.isEmpty() && !to.equals(myId())) {
            JsonObject quote = quoteId.isEmpty() ? null : store.find("comments", quoteId);
            store.add("messages", o("user_id", to, "from_user_id", myId(), "group", "reply", "type_id",
                    "guide".equals(kind) ? "404" : "answer".equals(kind) ? "1403" : "204",
                    "action", quoteId.isEmpty() ? "评论了你" : "回复了你", "content", text,
                    "quote_author", quote == null ? "" : v.userName(s(quote, "user_id")),
                    "quote_message", quote == null ? "" : s(quote, "content"),
                    "source_text", "", "target_kind", kind, "target_id", targetId, "pid", s(c, "id"),
                    "created", Api.nowSec(), "readed", false));
        }
        return o("score", SCORE, "post_id", s(c, "id"), "comment", v.comment(c));
    }

    // ------------------------------------------------------------------ questions

    private JsonObject questionList(Req r, boolean followed) {
        if (followed && me() == null) {
            return needLogin();
        }
        String tag = r.p("tagname");
        List<JsonObject> qs = newest(store.where("questions", q -> (tag.isEmpty() || tag.equals(s(q, "tagname")))
                && (!followed || v.follows(myId(), "question", s(q, "id")))));
        return ok(listData("list", qs, v::question));
    }

    // ------------------------------------------------------------------ goods

    List<JsonObject> goodsOfGuide(String tid) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject g = store.find("guides", tid);
        for (JsonElement e : Store.arr(g, "body")) {
            if (e.isJsonObject() && e.getAsJsonObject().has("goods")) {
                JsonObject x = store.find("goods", s(e.getAsJsonObject(), "goods"));
                if (x != null && !out.contains(x)) {
                    out.add(x);
                }
            }
        }
        for (String gid : strs(g, "sharing_ids")) {
            JsonObject x = store.find("goods", gid);
            if (x != null && !out.contains(x)) {
                out.add(x);
            }
        }
        return out;
    }

    private JsonObject relateList(List<JsonObject> gs) {
        JsonObject d = listData("ad_items", gs, v::sharing);
        d.add("sharings", d.get("ad_items"));
        d.addProperty("ad_position", "0");
        return ok(d);
    }

    JsonObject sharingIndex(List<JsonObject> gs) {
        JsonObject d = listData("sharings", gs, v::sharing);
        d.addProperty("ad_position", "0");
        return d;
    }

    private JsonObject gaode(Req r, String kind) {
        JsonObject c = store.first("companies", x -> r.p("gaode_id").equals(s(x, "gaode_id")) && kind.equals(s(x, "kind")));
        if (c == null) {
            return fail("未找到对应的" + ("designer".equals(kind) ? "设计师" : "装修公司"));
        }
        return ok(o("user_id", s(c, "user_id"), "name", s(c, "name")));
    }

    private JsonObject companySearch(Req r, String kind) {
        String q = r.any("keywords", "q");
        String city = r.p("city");
        JsonArray local = new JsonArray();
        JsonArray map = new JsonArray();
        for (JsonObject c : store.where("companies", x -> kind.equals(s(x, "kind")) && matches(q, s(x, "name")))) {
            JsonObject d = o("user_id", s(c, "user_id"), "name", s(c, "name"), "city", s(c, "city"), "user_role", kind,
                    "gaode_id", s(c, "gaode_id"), "address", s(c, "address"), "user_pic", v.avatar(s(c, "user_id")));
            if (city.isEmpty() || city.equals(s(c, "city"))) {
                local.add(d);
            } else {
                map.add(d);
            }
        }
        return ok(o("local", local, "map", map, "pagination", o("current", 1, "next", 0, "record_count", local.size() + map.size())));
    }

    private JsonObject searchShop(JsonObject sh) {
        return o("data", s(sh, "id"), "id", s(sh, "id"), "name", s(sh, "name"), "type_id", "621",
                "avatar", api.url(s(sh, "logo")), "user_role", "shop", "introduction", s(sh, "intro"),
                "highlight", o("name", s(sh, "name"), "introduction", s(sh, "intro")));
    }

    // ------------------------------------------------------------------ collections / specials

    private JsonObject keywordTags(String kind) {
        JsonArray tags = new JsonArray();
        for (JsonObject t : store.where("tags", t -> kind.equals(s(t, "kind")))) {
            tags.add(v.recordTag(t));
        }
        return o("tags", tags, "pagination", o("current", 1, "next", 0, "record_count", tags.size()));
    }

    /** Tab names of collections / specials / questions (GuideTagsData): each tag name used; the given one is current. */
    private JsonObject tagTabs(String col, String top) {
        JsonArray sons = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject x : store.all(col)) {
            String name = s(x, "tagname");
            if (!name.isEmpty() && !names.contains(name)) {
                names.add(name);
                sons.add(o("key", "tagname", "title", name, "value", name, "name", name, "position", 0));
            }
        }
        return o("tags", o("info", o("top_tag", top.isEmpty() ? "全部" : top, "tag_id", top), "sonTags", sons, "son_tags", sons));
    }

    private JsonObject searchAll(String q) {
        JsonArray topics = new JsonArray();
        for (JsonObject c : store.where("collections", c -> matches(q, s(c, "keyword"), s(c, "intro")))) {
            topics.add(v.collectionItem(c));
        }
        JsonArray questions = new JsonArray();
        for (JsonObject x : store.where("questions", x -> matches(q, s(x, "title"), s(x, "content")))) {
            JsonObject it = v.question(x);
            it.add("highlight", o("title", s(x, "title"), "introduction", s(x, "content")));
            questions.add(it);
        }
        JsonArray shops = new JsonArray();
        for (JsonObject sh : store.where("shops", x -> matches(q, s(x, "name"), s(x, "intro")))) {
            shops.add(searchShop(sh));
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : store.where("users", u -> matches(q, s(u, "name"), s(u, "signature")))) {
            users.add(v.userCard(u));
        }
        return ok(o("sort", "cases,pics,guides,users,sharings,shops,topics,questions",
                "mtests", new JsonArray(),
                "topics", topics,
                "questions", questions,
                "shops", shops,
                "sharings", a(v.sharings(store.where("goods", g -> matches(q, s(g, "title"), s(g, "tag"))))),
                "guides", a(listOf(store.where("guides", g -> matches(q, s(g, "subject"), s(g, "summary"))), v::guide)),
                "cases", a(listOf(store.where("cases", c -> b(c, "published") && matches(q, s(c, "title"), s(c, "content"))), v::caseEntity)),
                "users", users,
                "pics", a(v.photos(store.where("photos", p -> matches(q, s(p, "content"), String.join(" ", strs(p, "tags")))))),
                "count", counts(q)));
    }

    private static List<JsonObject> listOf(List<JsonObject> in, java.util.function.Function<JsonObject, JsonObject> f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : in) {
            out.add(f.apply(x));
        }
        return out;
    }
}
