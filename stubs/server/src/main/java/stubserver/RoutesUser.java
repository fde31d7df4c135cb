// Stand-in for the app's API server: routes of signing in (codes, register, reset, bind phone,
// web QR login, Douban's sign-in service), user centres, follows, history, messages, the case
// editor, uploads, and the statistics / feedback / report / update endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static stubserver.Api.a;
import static stubserver.Api.b;
import static stubserver.Api.n;
import static stubserver.Api.o;
import static stubserver.Api.s;
import static stubserver.Api.strs;

class RoutesUser extends RouteKit {

    private final RoutesContent content;
    private final RoutesMore more;
    private final Random random = new Random();

    RoutesUser(Api api, RoutesContent content, RoutesMore more) {
        super(api);
        this.content = content;
        this.more = more;
    }

    @Override
    void register() {
        registerPassport();
        registerDouban();
        registerUser();
        registerMessages();
        registerEditor();
        registerMisc();
    }

    // ================================================================== sign-in

    private static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    private JsonObject userByMobile(String mobile) {
        return store.first("users", u -> mobile.equals(s(u, "mobile")));
    }

    /** Sends a code (kept in the store and printed in the log); purpose register / reset / bind. */
    private JsonObject sendCode(Req r, String purpose) {
        String mobile = r.p("mobile");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        JsonObject existing = userByMobile(mobile);
        if ("register".equals(purpose) && existing != null) {
            return Api.fail(100, "该手机号已注册，可直接登录或找回密码");
        }
        if ("reset".equals(purpose) && existing == null) {
            return fail("该手机号尚未注册");
        }
        if ("bind".equals(purpose)) {
            if (me() == null) {
                return needLogin();
            }
            if (existing != null && !s(existing, "id").equals(myId())) {
                return Api.fail(100, "该手机号已绑定其他账号");
            }
        }
        if (store.captcha && !r.has("geetest_challenge")) {
            JsonObject out = Api.fail(121, "请完成验证");
            String session = "s" + Long.toHexString(random.nextLong());
            out.add("data", o("session", session, "toggle", true,
                    "geetest", o("success", 1, "gt", "stub-gt", "challenge", session, "new_captcha", true).toString()));
            return out;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.codes.put(mobile, code);
        System.out.println("[stubserver] code for " + mobile + " (" + purpose + "): " + code);
        return ok(o("session", "s" + Long.toHexString(random.nextLong()), "geetest", "", "toggle", false));
    }

    private boolean codeOk(String mobile, String code) {
        return !code.isEmpty() && code.equals(store.codes.get(mobile));
    }

    /** The signed-in answer: the user as YDTUserInfo reads it, with a fresh token and the day's score. */
    private JsonObject signedIn(JsonObject u, int score) {
        String token = "t" + s(u, "id") + "-" + Long.toHexString(random.nextLong());
        store.sessions.put(token, s(u, "id"));
        JsonObject info = v.userInfo(u, false);
        info.addProperty("token", token);
        info.addProperty("score", score);
        return ok(info);
    }

    private void registerPassport() {
        on("/apiv3/passport/sendregister", r -> sendCode(r, "register"));
        on("/apiv3/passport/sendreset", r -> sendCode(r, "reset"));
        on("/apiv3/mobileverify/sendbindstrict", r -> sendCode(r, "bind"));
        on("/apiv3/passport/mobileregister", r -> {
            String mobile = r.p("mobile");
            if (!isMobile(mobile)) {
                return fail("请输入正确的手机号");
            }
            if (userByMobile(mobile) != null) {
                return Api.fail(100, "该手机号已注册");
            }
            if (!codeOk(mobile, r.p("code"))) {
                return fail("验证码错误");
            }
            if (r.p("password").length() < 6) {
                return fail("密码至少6位");
            }
            store.codes.remove(mobile);
            JsonObject u = store.add("users", o("name", "用户" + mobile.substring(7), "mobile", mobile,
                    "password", r.p("password"), "avatar", "/images/avatar-new-200x200.png", "role", "", "role_type", 0,
                    "sex", "0", "signature", "", "score", SCORE, "created", Api.nowSec(), "source", "mobile"));
            return signedIn(u, SCORE);
        });
        on("/apiv3/passport/login", r -> {
            String name = r.any("mobile", "username", "email", "account");
            if (name.isEmpty()) {
                return fail("请输入手机号或邮箱");
            }
            if (r.p("password").isEmpty()) {
                return fail("请输入密码");
            }
            JsonObject u = store.first("users", x -> name.equals(s(x, "mobile")) || name.equals(s(x, "email")));
            if (u == null || !r.p("password").equals(s(u, "password"))) {
                return fail("账号或密码错误");
            }
            return signedIn(u, 0);
        });
        // a sign-in through WeChat / QQ / Weibo / Douban: the account of that source and id, made on first use
        on("/apiv3/passport/thirdlogin", r -> {
            String source = r.p("source");
            String uid = r.any("openid", "uid", "code");
            if (source.isEmpty() || uid.isEmpty()) {
                return fail("授权失败");
            }
            // a Douban sign-in carries a token that the Douban stand-in below gave for that Douban user
            if ("douban".equals(source) && store.first("douban_tokens",
                    t -> s(t, "id").equals(r.p("access_token")) && uid.equals(s(t, "uid"))) == null) {
                return fail("授权失败");
            }
            JsonObject u = store.first("users", x -> source.equals(s(x, "source")) && uid.equals(s(x, "third_id")));
            if (u == null) {
                u = store.add("users", o("name", source + "用户" + store.nextId("users"), "mobile", "", "password", "",
                        "avatar", "/images/avatar-new-200x200.png", "role", "", "role_type", 0, "sex", "0",
                        "signature", "", "score", 0, "created", Api.nowSec(), "source", source, "third_id", uid));
            }
            return signedIn(u, 0);
        });
        on("/apiv3/passport/logout", r -> {
            String token = r.header("token") != null ? r.header("token") : r.p("token");
            if (token != null) {
                store.sessions.remove(token);
            }
            return ok();
        });
        on("/apiv3/passport/resetpasswordbymobile", r -> {
            String mobile = r.p("mobile");
            JsonObject u = userByMobile(mobile);
            if (u == null) {
                return fail("该手机号尚未注册");
            }
            if (!codeOk(mobile, r.p("code"))) {
                return fail("验证码错误");
            }
            if (r.p("password").length() < 6) {
                return fail("密码至少6位");
            }
            store.codes.remove(mobile);
            u.addProperty("password", r.p("password"));
            return ok();
        });
        on("/apiv3/mobileverify/setpassword", r -> {
            if (me() == null) {
                return needLogin();
            }
            String mobile = r.p("mobile");
            if (!isMobile(mobile)) {
                return fail("请输入正确的手机号");
            }
            if (!codeOk(mobile, r.p("code"))) {
                return fail("验证码错误");
            }
            JsonObject other = userByMobile(mobile);
            if (other != null && !s(other, "id").equals(myId())) {
                return fail("该手机号已绑定其他账号");
            }
            if (!r.p("password").isEmpty() && r.p("password").length() < 6) {
                return fail("密码至少6位");
            }
            store.codes.remove(mobile);
            me().addProperty("mobile", mobile);
            if (!r.p("password").isEmpty()) {
                me().addProperty("password", r.p("password"));
            }
            addScore(SCORE);
            return ok(o("mobile", mobile, "score", SCORE));
        });
        on("/apiv3/mobileverify/checkbindedv2", r -> {
            if (me() == null) {
                return needLogin();
            }
            return ok(o("is_binded", !s(me(), "mobile").isEmpty(), "mobile", s(me(), "mobile")));
        });
        on("/apiv4/user/qrcodelogin", r -> {
            if (me() == null) {
                return needLogin();
            }
            String t = r.p("lg_token");
            JsonObject qr = store.first("qrlogins", x -> t.equals(s(x, "lg_token")));
            if (qr == null || "3".equals(s(qr, "status"))) {
                return fail("二维码已失效，请刷新网页后重试");
            }
            String action = r.p("action");
            if (action.isEmpty()) {
                qr.addProperty("status", 1);
                qr.addProperty("user_id", myId());
            } else if ("1".equals(action)) {
                qr.addProperty("status", 2);
                qr.addProperty("user_id", myId());
            } else {
                qr.addProperty("status", 3);
            }
            JsonObject out = ok(o("status", n(qr, "status")));
            out.addProperty("status", n(qr, "status"));
            if ("1".equals(action)) {
                out.addProperty("message", "网页登录成功");
            }
            return out;
        });
        // the web side of the QR login: a page shows a code, the page polls its state
        on("/login/qrcode", r -> {
            String t = "lg" + Long.toHexString(random.nextLong());
            store.add("qrlogins", o("lg_token", t, "status", 0, "created", Api.nowSec()));
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>扫码登录</title></head><body>"
                    + "<h3>扫码登录</h3><p>请用 App 扫描登录码：</p><pre id=\"lg_token\">" + t + "</pre>"
                    + "<p><a href=\"/login/qrcode/status?lg_token=" + t + "\">查看状态</a></p></body></html>";
            return Server.Resp.text(200, "text/html; charset=utf-8", html);
        });
        on("/login/qrcode/status", r -> {
            String t = r.p("lg_token");
            JsonObject qr = store.first("qrlogins", x -> t.equals(s(x, "lg_token")));
            if (qr == null) {
                return fail("二维码不存在");
            }
            return ok(o("status", n(qr, "status"), "user_id", s(qr, "user_id")));
        });
    }

    /**
     * Douban's sign-in service (DoubanLoginWebViewActivity): the authorization page, whose approval
     * redirects to the redirect address with a code, and the token for that code. The stand-in
     * signs in as the seed's Douban account.
     */
    private void registerDouban() {
        on("/service/auth2/auth", r -> {
            String redirect = r.p("redirect_uri");
            JsonObject account = store.first("douban_accounts", x -> true);
            // Only redirect_uri, response_type and a seeded account are checked here, and
            // client_id is never validated; Douban's real authorization endpoint rejects a
            // client_id it does not know.
            if (redirect.isEmpty() || !"code".equals(r.p("response_type")) || account == null) {
                return Server.Resp.text(400, "text/html; charset=utf-8", "<p>invalid_request</p>");
            }
            String join = redirect.contains("?") ? "&" : "?";
            if ("1".equals(r.p("approve"))) {
                String code = "dc" + Long.toHexString(random.nextLong());
                store.add("douban_codes", o("id", code, "uid", s(account, "uid"), "redirect_uri", redirect));
                return Server.Resp.redirect(redirect + join + "code=" + code);
            }
            String approve = "/service/auth2/auth?client_id=" + java.net.URLEncoder.encode(r.p("client_id"), "UTF-8") + "&redirect_uri="
                    + java.net.URLEncoder.encode(redirect, "UTF-8") + "&response_type=code&approve=1";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>豆瓣授权</title></head><body>"
                    + "<h3>豆瓣授权</h3><p>" + Views.esc(s(account, "name")) + "，是否允许该应用使用你的豆瓣账号登录？</p>"
                    + "<p><a id=\"approve\" href=\"" + Views.esc(approve) + "\">授权</a> "
                    + "<a id=\"deny\" href=\"" + Views.esc(redirect + join + "error=access_denied") + "\">拒绝</a></p>"
                    + "</body></html>";
            return Server.Resp.text(200, "text/html; charset=utf-8", html);
        });
        on("/service/auth2/token", r -> {
            JsonObject code = store.find("douban_codes", r.p("code"));
            // The code, grant_type and redirect_uri are checked, but client_id and client_secret
            // are ignored; Douban's real token endpoint requires both.
            if (code == null || !"authorization_code".equals(r.p("grant_type"))
                    || !s(code, "redirect_uri").equals(r.p("redirect_uri"))) {
                return Server.Resp.json(400, o("msg", "invalid_grant", "code", 124, "request", "POST /service/auth2/token"));
            }
            store.remove("douban_codes", x -> x == code);
            JsonObject account = store.first("douban_accounts", x -> s(x, "uid").equals(s(code, "uid")));
            String token = "dt" + Long.toHexString(random.nextLong());
            store.add("douban_tokens", o("id", token, "uid", s(account, "uid")));
            return Server.Resp.json(200, o("access_token", token, "douban_user_id", s(account, "uid"),
                    "douban_user_name", s(account, "name"), "expires_in", "604800",
                    "refresh_token", "dr" + Long.toHexString(random.nextLong())));
        });
    }

    // ================================================================== user centre

    private void registerUser() {
        on("/apiv3/user/info", r -> {
            String id = r.any("userId", "user_id");
            JsonObject u = store.find("users", id);
            if (u == null) {
                return fail("用户不存在");
            }
            JsonObject shop = v.shopOfUser(id);
            return ok(o("user", v.userInfo(u, false), "shop", shop == null ? null : v.shopInfo(shop)));
        });
        on("/apiv3/user/setnickname", r -> {
            if (me() == null) {
                return needLogin();
            }
            String name = r.p("name");
            if (name.isEmpty()) {
                return fail("昵称不能为空");
            }
            if (name.length() > 20) {
                return fail("昵称不能超过20个字");
            }
            JsonObject taken = store.first("users", u -> name.equals(s(u, "name")) && !s(u, "id").equals(myId()));
            if (taken != null) {
                return fail("该昵称已被使用");
            }
            me().addProperty("name", name);
            if (api.req.params.containsKey("signature")) {
                me().addProperty("signature", r.p("signature"));
            }
            if (r.has("sex")) {
                me().addProperty("sex", r.p("sex"));
            }
            return ok();
        });
        on("/apiv3/user/uploadavatar", r -> {
            if (me() == null) {
                return needLogin();
            }
            Req.Part pic = r.files.isEmpty() ? null : r.files.containsKey("pic") ? r.files.get("pic") : r.files.values().iterator().next();
            if (pic == null || pic.data.length == 0) {
                return fail("请选择图片");
            }
            String path = saveFile(pic);
            me().addProperty("avatar", path);
            JsonObject out = ok(o("pic", api.url(path), "url", api.url(path)));
            out.addProperty("pic", api.url(path));
            return out;
        });
        on("/apiv4/user/follow", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.any("user_id", "id");
            if (store.find("users", id) == null) {
                return fail("用户不存在");
            }
            if (id.equals(myId())) {
                return fail("不能关注自己");
            }
            setRelation("follows", "user", id, !"0".equals(r.p("action")));
            return ok(o("status", v.followStatus(id)));
        });
        on("/apiv4/user/followers", r -> followList(r, true));
        on("/apiv4/user/follows", r -> followList(r, false));
        on("/apiv4/user/history", r -> {
            if (me() == null) {
                return needLogin();
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject h : newest(store.where("history", h -> myId().equals(s(h, "user_id"))))) {
                String kind = s(h, "kind");
                JsonObject x = store.find(colOf(kind), s(h, "target_id"));
                if (x != null && !"sharing".equals(kind)) {
                    items.add(v.feedItem(kind, x));
                }
            }
            return ok(listData("list", items, x -> x));
        });
        on("/apiv4/user/clearhistory", r -> {
            if (me() == null) {
                return needLogin();
            }
            store.remove("history", h -> myId().equals(s(h, "user_id")));
            return ok();
        });
        on("/apiv4/recommend/dailyarticle", r -> ok(listData("list", content.feed(null), x -> x)));
        on("/apiv3/recommend/dailyarticle", r -> ok(listData("list", content.feed(null), x -> x)));
        on("/apiv4/user/usertags", r -> ok(o("tags", interestGroups())));
        on("/apiv4/user/usermergetags", r -> ok(o("tags", interestGroups())));
        on("/apiv4/user/savebatchusertag", r -> {
            if (me() == null) {
                return needLogin();
            }
            String uid = myId();
            store.remove("follows", f -> uid.equals(s(f, "user_id")) && "tag".equals(s(f, "kind")));
            for (String id : r.p("tag_ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    store.add("follows", o("user_id", uid, "kind", "tag", "target_id", id.trim(), "created", Api.nowSec()));
                }
            }
            return ok();
        });
        on("/apiv3/user/publishdynamic", r -> {
            String uid = r.any("userId", "user_id");
            if (store.find("users", uid) == null) {
                return fail("用户不存在");
            }
            List<JsonObject[]> all = new ArrayList<>();
            for (JsonObject c : store.where("cases", c -> uid.equals(s(c, "user_id")) && b(c, "published"))) {
                all.add(new JsonObject[]{o("kind", "case"), c});
            }
            for (JsonObject g : store.where("guides", g -> uid.equals(s(g, "user_id")))) {
                all.add(new JsonObject[]{o("kind", "guide"), g});
            }
            for (JsonObject p : store.where("photos", p -> uid.equals(s(p, "user_id")) && b(p, "dailyhome"))) {
                all.add(new JsonObject[]{o("kind", "photo"), p});
            }
            for (JsonObject x : store.where("answers", x -> uid.equals(s(x, "user_id")))) {
                all.add(new JsonObject[]{o("kind", "answer"), x});
            }
            all.sort((x, y) -> Long.compare(num(s(y[1], "created")), num(s(x[1], "created"))));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject[] x : all) {
                JsonObject it = v.feedItem(s(x[0], "kind"), x[1]);
                it.addProperty("created", num(s(x[1], "created")));
                it.addProperty("subject", s(it, "title"));
                it.addProperty("content", s(it, "summary"));
                it.addProperty("message", s(it, "summary"));
                it.addProperty("favtimes", String.valueOf(n(it, "favtimes")));
                it.addProperty("replies", String.valueOf(n(it, "replies")));
                if ("photo".equals(s(x[0], "kind"))) {
                    it.add("images", a(v.photo(x[1])));
                    it.addProperty("type_id", "1103"); // a diary record (type id / 100 == 11 in the diary list)
                }
                items.add(it);
            }
            JsonObject d = listData("dynamic", items, x -> x);
            JsonObject draft = uid.equals(myId()) ? store.first("cases", c -> uid.equals(s(c, "user_id")) && !b(c, "published")) : null;
            d.add("draft", draft == null ? null : o("case_id", s(draft, "id"), "image", api.url(v.caseCover(draft)),
                    "last_edited", s(draft, "edited").isEmpty() ? s(draft, "created") : s(draft, "edited"),
                    "sharing_num", "0", "title", s(draft, "title")));
            return ok(d);
        });
        on("/apiv3/user/casesfull", r -> {
            String uid = r.any("userId", "user_id");
            List<JsonObject> cases = newest(store.where("cases", c -> uid.equals(s(c, "user_id")) && b(c, "published")));
            return ok(listData("cases", cases, v::caseEntity));
        });
        on("/apiv3/user/articles", r -> ok(articles(r, false)));
        on("/apiv3/user/designerarticles", r -> ok(articles(r, false)));
        on("/apiv3/shop/articles", r -> ok(articles(r, false)));
        on("/apiv3/offlineshop/cases", r -> ok(articles(r, false)));
        on("/apiv3/user/likedarticles", r -> ok(articles(r, true)));
        on("/apiv3/user/sharings", r -> {
            String uid = r.any("userId", "user_id");
            List<JsonObject> gs = new ArrayList<>();
            if ("1".equals(r.p("type")) || "fav".equals(r.p("type"))) {
                for (JsonObject f : newest(store.where("favourites", f -> uid.equals(s(f, "user_id")) && "sharing".equals(s(f, "kind"))))) {
                    JsonObject g = store.find("goods", s(f, "target_id"));
                    if (g != null) {
                        gs.add(g);
                    }
                }
            } else {
                gs = newest(store.where("goods", g -> uid.equals(s(g, "user_id"))));
                for (JsonObject f : newest(store.where("favourites", f -> uid.equals(s(f, "user_id")) && "sharing".equals(s(f, "kind"))))) {
                    JsonObject g = store.find("goods", s(f, "target_id"));
                    if (g != null && !gs.contains(g)) {
                        gs.add(g);
                    }
                }
            }
            return ok(more.sharingIndex(gs));
        });
        // the comments a user ("userId", the page's user) has written on cases (UserCommentCaseFragment)
        on("/apiv3/message/casecomments", r -> {
            String uid = r.p("userId").isEmpty() ? myId() : r.p("userId");
            if (uid.isEmpty()) {
                return needLogin();
            }
            List<JsonObject> list = newest(store.where("comments", c -> "case".equals(s(c, "kind"))
                    && uid.equals(s(c, "user_id"))));
            return ok(listData("messages", list, c -> {
                JsonObject out = v.comment(c);
                JsonObject cs = store.find("cases", s(c, "target_id"));
                out.addProperty("group_id", s(c, "target_id"));
                out.add("case", o("id", s(cs, "id"), "group_id", s(cs, "id"), "title", s(cs, "title"),
                        "image", api.url(v.caseCover(cs)), "cover", api.url(v.caseCover(cs))));
                out.addProperty("ask", "");
                return out;
            }));
        });
    }

    private JsonObject followList(Req r, boolean followers) {
        String uid = r.any("user_id", "userId");
        if (uid.isEmpty()) {
            uid = myId();
        }
        if (uid.isEmpty()) {
            return needLogin();
        }
        String who = uid;
        List<JsonObject> rels = newest(store.where("follows", f -> "user".equals(s(f, "kind"))
                && who.equals(s(f, followers ? "target_id" : "user_id"))));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject f : rels) {
            JsonObject u = store.find("users", s(f, followers ? "user_id" : "target_id"));
            if (u != null) {
                users.add(u);
            }
        }
        return ok(listData("list", users, u -> {
            JsonObject info = v.userInfo(u, false);
            JsonObject out = o("user_id", s(u, "id"), "user_name", s(u, "name"), "user_pic", api.url(s(u, "avatar")),
                    "vip", s(info, "vip"), "follow_num", s(info, "follow_num"), "follower_num", s(info, "follower_num"),
                    "user_role", s(u, "role"), "follow_status", v.followStatus(s(u, "id")), "readed", "1",
                    "signature", s(u, "signature"));
            return out;
        }));
    }

    private JsonArray interestGroups() {
        JsonArray groups = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject t : store.where("tags", t -> "interest".equals(s(t, "kind")))) {
            if (!names.contains(s(t, "group"))) {
                names.add(s(t, "group"));
            }
        }
        for (String g : names) {
            JsonArray sons = new JsonArray();
            for (JsonObject t : store.where("tags", t -> "interest".equals(s(t, "kind")) && g.equals(s(t, "group")))) {
                JsonObject f = v.filterTag(t);
                boolean followed = !myId().isEmpty() && v.follows(myId(), "tag", s(t, "id"));
                f.addProperty("key", "tag_id");
                f.addProperty("status", followed ? "1" : "0");
                f.addProperty("is_selected", followed);
                sons.add(f);
            }
            groups.add(o("name", g, "title", g, "sonTags", sons, "son_tags", sons));
        }
        return groups;
    }

    /** A user's (or shop's) cases and guides as IndexRecommend items; liked = the ones they favourited. */
    private JsonObject articles(Req r, boolean liked) {
        String uid = r.any("user_id", "userId");
        if (uid.isEmpty() && r.has("shop_id")) {
            uid = s(store.find("shops", r.p("shop_id")), "user_id");
        }
        String who = uid;
        List<JsonObject[]> all = new ArrayList<>();
        if (liked) {
            for (JsonObject f : store.where("favourites", f -> who.equals(s(f, "user_id"))
                    && ("case".equals(s(f, "kind")) || "guide".equals(s(f, "kind"))))) {
                JsonObject x = store.find(colOf(s(f, "kind")), s(f, "target_id"));
                if (x != null) {
                    all.add(new JsonObject[]{o("kind", s(f, "kind"), "at", s(f, "created")), x});
                }
            }
        } else {
            for (JsonObject c : store.where("cases", c -> who.equals(s(c, "user_id")) && b(c, "published"))) {
                all.add(new JsonObject[]{o("kind", "case", "at", s(c, "created")), c});
            }
            for (JsonObject g : store.where("guides", g -> who.equals(s(g, "user_id")))) {
                all.add(new JsonObject[]{o("kind", "guide", "at", s(g, "created")), g});
            }
        }
        all.sort((x, y) -> Long.compare(num(s(y[0], "at")), num(s(x[0], "at"))));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject[] x : all) {
            JsonObject it = v.feedItem(s(x[0], "kind"), x[1]);
            it.addProperty("subject", s(it, "title")); // the article lists (IndexRecommend) read "subject"
            items.add(it);
        }
        return listData("articles", items, x -> x);
    }

    // ================================================================== messages

    private static String groupName(String g) {
        switch (g) {
            case "1": return "reply";
            case "2": return "zan";
            case "3": return "system";
            case "4": return "like";
            case "6": return "notify";
            case "7": return "follower";
            default: return g;
        }
    }

    private List<JsonObject> myMessages(String... groups) {
        List<String> gs = java.util.Arrays.asList(groups);
        return newest(store.where("messages", m -> myId().equals(s(m, "user_id")) && gs.contains(s(m, "group"))));
    }

    private JsonObject messageList(String... groups) {
        if (me() == null) {
            return needLogin();
        }
        return ok(listData("messages", myMessages(groups), v::message));
    }

    private JsonObject unread() {
        String[] names = {"like", "zan", "notify", "follower", "system", "reply"};
        JsonObject d = new JsonObject();
        int sum = 0;
        for (String g : names) {
            int c = store.count("messages", m -> myId().equals(s(m, "user_id")) && g.equals(s(m, "group")) && !b(m, "readed"));
            sum += c;
            d.add(g, o("count", String.valueOf(c)));
        }
        d.add("sum", o("count", String.valueOf(sum)));
        d.addProperty("expire", 60);
        return d;
    }

    private void markRead(String group) {
        for (JsonObject m : store.where("messages", m -> myId().equals(s(m, "user_id")) && (group == null || group.equals(s(m, "group"))))) {
            m.addProperty("readed", true);
        }
    }

    private void registerMessages() {
        on("/apiv4/message/likes", r -> messageList("like"));
        on("/apiv4/message/zans", r -> messageList("zan"));
        on("/apiv4/message/replies", r -> messageList("reply"));
        on("/apiv4/message/notify", r -> messageList("notify", "follower"));
        on("/apiv4/message/systems", r -> messageList("system"));
        on("/apiv4/message/sendedcomments", r -> {
            if (me() == null) {
                return needLogin();
            }
            List<JsonObject> mine = newest(store.where("comments", c -> myId().equals(s(c, "user_id"))));
            return ok(listData("messages", mine, c -> v.message(o("id", s(c, "id"), "from_user_id", myId(),
                    "group", "reply", "type_id", "204", "action", "评论了", "content", s(c, "content"),
                    "target_kind", s(c, "kind"), "target_id", s(c, "target_id"), "pid", s(c, "id"),
                    "created", s(c, "created"), "readed", true))));
        });
        on("/apiv4/message/unreadcount", r -> me() == null ? needLogin() : ok(unread()));
        on("/apiv4/message/readall", r -> {
            if (me() == null) {
                return needLogin();
            }
            markRead(null);
            return ok(unread());
        });
        on("/apiv4/message/setgroupreaded", r -> {
            if (me() == null) {
                return needLogin();
            }
            markRead(groupName(r.p("group")));
            return ok(unread());
        });
        on("/apiv3/message/setreaded", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.p("message_id");
            JsonObject m = store.find("messages", id);
            if (m != null && myId().equals(s(m, "user_id"))) {
                m.addProperty("readed", true);
            } else if (id.isEmpty() && r.has("group")) {
                markRead(groupName(r.p("group")));
            }
            return ok();
        });
        on("/apiv3/message/setallreaded", r -> {
            if (me() == null) {
                return needLogin();
            }
            markRead(null);
            return ok();
        });
        on("/apiv3/message/systemmessages", r -> oldMessages("system", "notify"));
        on("/apiv3/message/usermesssages", r -> oldMessages("reply", "zan", "like", "follower"));
        on("/apiv3/case/savecomment", r -> {
            if (me() == null) {
                return needLogin();
            }
            String pid = r.any("pid", "id");
            String forMatch = r.p("for_match");
            String text = r.p("content");
            if (text.isEmpty()) {
                return fail("请输入评论内容");
            }
            String kind = "case";
            if (store.find("cases", pid) == null) {
                if (store.find("photos", pid) != null) {
                    kind = "photo";
                } else if (!forMatch.isEmpty() && store.find("photos", forMatch) != null) {
                    kind = "photo";
                    pid = forMatch;
                } else {
                    return fail("内容不存在");
                }
            }
            if (!forMatch.isEmpty() && "case".equals(kind)) {
                // a comment on a photo of a case: kept on the photo, so the photo's list shows it
                kind = "photo";
                pid = forMatch;
            }
            return ok(more.addComment(kind, pid, text, r.p("quote_id"), forMatch));
        });
    }

    private JsonObject oldMessages(String... groups) {
        if (me() == null) {
            return needLogin();
        }
        return ok(listData("messages", myMessages(groups), m -> {
            JsonObject out = v.message(m);
            out.addProperty("title", s(m, "action").isEmpty() ? s(m, "content") : s(m, "action"));
            out.addProperty("subject", s(m, "action"));
            return out;
        }));
    }

    // ================================================================== case editor and uploads

    /** Stores an uploaded file; answers its path under /images/. */
    String saveFile(Req.Part part) {
        String ext = ".jpg";
        String fn = part.filename == null ? "" : part.filename.toLowerCase();
        String type = part.contentType == null ? "" : part.contentType;
        if (fn.endsWith(".png") || type.contains("png")) {
            ext = ".png";
        } else if (fn.endsWith(".gif") || type.contains("gif")) {
            ext = ".gif";
        } else if (fn.endsWith(".webp") || type.contains("webp")) {
            ext = ".webp";
        }
        String name = "upload-" + store.nextId("files") + ext;
        store.fileBytes.put(name, part.data);
        store.fileTypes.put(name, ".png".equals(ext) ? "image/png" : ".gif".equals(ext) ? "image/gif"
                : ".webp".equals(ext) ? "image/webp" : "image/jpeg");
        int[] wh = imageSize(part.data);
        store.add("files", o("name", name, "path", "/images/" + name, "user_id", myId(), "size", part.data.length,
                "width", wh[0], "height", wh[1], "created", Api.nowSec()));
        return "/images/" + name;
    }

    /** Width and height of a PNG, GIF or JPEG (800x600 when unknown). */
    static int[] imageSize(byte[] d) {
        try {
            if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P') {
                return new int[]{be(d, 16), be(d, 20)};
            }
            if (d.length > 10 && d[0] == 'G' && d[1] == 'I') {
                return new int[]{(d[6] & 0xff) | (d[7] & 0xff) << 8, (d[8] & 0xff) | (d[9] & 0xff) << 8};
            }
            if (d.length > 4 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
                int i = 2;
                while (i + 9 < d.length) {
                    if ((d[i] & 0xff) != 0xff) {
                        i++;
                        continue;
                    }
                    int marker = d[i + 1] & 0xff;
                    int len = (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
                    if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                        int h = (d[i + 5] & 0xff) << 8 | (d[i + 6] & 0xff);
                        int w = (d[i + 7] & 0xff) << 8 | (d[i + 8] & 0xff);
                        return new int[]{w, h};
                    }
                    i += 2 + len;
                }
            }
        } catch (RuntimeException ignored) {
            // fall through
        }
        return new int[]{800, 600};
    }

    private static int be(byte[] d, int i) {
        return (d[i] & 0xff) << 24 | (d[i + 1] & 0xff) << 16 | (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
    }

    /** The answer of an upload: UploadPictureResponse / UploadResponse / TopicUploadPicture read it. */
    private JsonObject uploaded(String id, String path, int w, int h) {
        JsonObject out = ok(o("id", id, "data_id", id, "match_id", id, "url", api.url(path), "image", api.url(path),
                "pic", api.url(path), "cover", api.url(path), "width", w, "height", h));
        out.addProperty("state", "SUCCESS");
        out.addProperty("data_id", id);
        out.addProperty("dataId", id);
        out.addProperty("msg", "ok");
        out.addProperty("url", api.url(path));
        return out;
    }

    /** A photo uploaded from the editor or the diary: stored as a photo of the user. */
    private JsonObject uploadPhoto(Req r, boolean dailyhome) {
        if (me() == null) {
            return needLogin();
        }
        Req.Part f = r.files.containsKey("imgfile") ? r.files.get("imgfile")
                : r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (f == null || f.data.length == 0) {
            return fail("请选择图片");
        }
        String path = saveFile(f);
        int[] wh = imageSize(f.data);
        List<String> tags = new ArrayList<>();
        try {
            if (r.has("tag_list")) {
                for (JsonElement e : JsonParser.parseString(r.p("tag_list")).getAsJsonArray()) {
                    String kw = e.isJsonObject() ? s(e.getAsJsonObject(), "keyword") : e.getAsString();
                    if (!kw.isEmpty()) {
                        tags.add(kw);
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // a malformed tag list adds no tags
        }
        List<String> goods = relateSharingIds(r.p("relate_sharings"));
        JsonObject p = store.add("photos", o("user_id", myId(), "case_id", r.p("case_id"), "image", path,
                "width", wh[0], "height", wh[1], "content", r.any("text", "content"), "tags", a(tags.toArray()),
                "sharing_ids", a(goods.toArray()), "created", Api.nowSec(), "dailyhome", dailyhome,
                "original", r.p("original").isEmpty() ? "1" : r.p("original")));
        return uploaded(s(p, "id"), path, wh[0], wh[1]);
    }

    private List<String> relateSharingIds(String json) {
        List<String> ids = new ArrayList<>();
        try {
            if (json != null && !json.isEmpty()) {
                JsonElement e = JsonParser.parseString(json);
                if (e.isJsonObject()) {
                    ids.addAll(e.getAsJsonObject().keySet());
                } else if (e.isJsonArray()) {
                    for (JsonElement x : e.getAsJsonArray()) {
                        ids.add(x.isJsonObject() ? s(x.getAsJsonObject(), "sharing_id") : x.getAsString());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // nothing related
        }
        ids.removeIf(id -> store.find("goods", id) == null);
        return ids;
    }

    private JsonObject myCase(String id) {
        JsonObject c = store.find("cases", id);
        return c != null && myId().equals(s(c, "user_id")) ? c : null;
    }

    private void registerEditor() {
        on("/apiv3/case/editorupload", r -> uploadPhoto(r, false));
        on("/apiv4/case/editorupload", r -> uploadPhoto(r, true));
        on("/apiv3/community/ueditorupload", r -> uploadPhoto(r, false));
        on("/apiv3/newcase/init", r -> {
            if (me() == null) {
                return needLogin();
            }
            // check_exists=1 continues the unfinished case if there is one; otherwise a new case starts
            JsonObject draft = "1".equals(r.p("check_exists"))
                    ? store.first("cases", c -> myId().equals(s(c, "user_id")) && !b(c, "published")) : null;
            boolean isNew = draft == null;
            if (draft == null) {
                draft = store.add("cases", o("user_id", myId(), "title", "", "content", "", "cover", "",
                        "published", false, "views", 0, "created", Api.nowSec(), "edited", Api.nowSec(),
                        "spaces", new JsonArray()));
            }
            return ok(o("case_id", s(draft, "id"), "is_new", isNew, "now_time", String.valueOf(Api.nowSec())));
        });
        on("/apiv3/newcase/setinfo", r -> {
            if (me() == null) {
                return needLogin();
            }
            JsonObject c = myCase(r.p("case_id"));
            if (c == null) {
                return fail("案例不存在");
            }
            for (String key : new String[]{"size", "area", "budget", "style"}) {
                if (r.has(key)) {
                    String val = r.p(key);
                    JsonObject tag = store.first("tags", t -> "case".equals(s(t, "kind")) && key.equals(s(t, "group"))
                            && (val.equals(s(t, "value")) || val.equals(s(t, "id"))));
                    c.addProperty(key + "_id", val);
                    c.addProperty(key, tag == null ? val : s(tag, "name"));
                }
            }
            for (String key : new String[]{"title", "content", "relation_designer", "original"}) {
                if (r.has(key)) {
                    c.addProperty(key, r.p(key));
                }
            }
            if (r.has("introduction")) {
                c.addProperty("content", r.p("introduction"));
            }
            if (r.has("decoration_team_id")) {
                c.addProperty("decoration_id", r.p("decoration_team_id"));
            }
            if (r.has("author_info")) {
                try {
                    c.add("author_info", JsonParser.parseString(r.p("author_info")));
                } catch (RuntimeException e) {
                    return fail("屋主信息格式错误");
                }
            }
            if (r.has("spaces")) {
                JsonArray spaces = new JsonArray();
                for (String sp : r.p("spaces").split(",")) {
                    if (!sp.trim().isEmpty()) {
                        spaces.add(sp.trim());
                    }
                }
                c.add("spaces", spaces);
            }
            Req.Part cover = r.files.get("cover");
            if (cover != null && cover.data.length > 0) {
                c.addProperty("cover", saveFile(cover));
            }
            if ("1".equals(r.p("complete"))) {
                if (store.count("sections", x -> s(c, "id").equals(s(x, "case_id"))) == 0) {
                    return fail("请至少添加一个空间的内容");
                }
                if (s(c, "title").isEmpty()) {
                    c.addProperty("title", v.userName(myId()) + "的家");
                }
                c.addProperty("published", true);
                c.addProperty("created", Api.nowSec());
                addScore(SCORE);
            }
            c.addProperty("edited", Api.nowSec());
            return uploaded(s(c, "id"), v.caseCover(c), 800, 600);
        });
        on("/apiv3/newcase/addsection", r -> saveSection(r, true));
        on("/apiv3/newcase/updatesection", r -> saveSection(r, false));
        on("/apiv3/newcase/delsection", r -> {
            if (me() == null) {
                return needLogin();
            }
            JsonObject sec = store.find("sections", r.p("section_id"));
            if (sec == null || myCase(s(sec, "case_id")) == null) {
                return fail("内容不存在");
            }
            store.remove("sections", x -> s(sec, "id").equals(s(x, "id")));
            return ok();
        });
        on("/apiv3/newcase/delspace", r -> {
            if (me() == null) {
                return needLogin();
            }
            JsonObject c = myCase(r.p("case_id"));
            if (c == null) {
                return fail("案例不存在");
            }
            String space = r.p("space");
            store.remove("sections", x -> s(c, "id").equals(s(x, "case_id")) && space.equals(s(x, "space")));
            JsonArray spaces = new JsonArray();
            for (String sp : strs(c, "spaces")) {
                if (!sp.equals(space)) {
                    spaces.add(sp);
                }
            }
            c.add("spaces", spaces);
            return ok();
        });
        on("/apiv3/newcase/renamespace", r -> {
            if (me() == null) {
                return needLogin();
            }
            JsonObject c = myCase(r.p("case_id"));
            if (c == null) {
                return fail("案例不存在");
            }
            String from = r.p("old");
            String to = r.p("new");
            if (to.isEmpty()) {
                return fail("空间名称不能为空");
            }
            if (strs(c, "spaces").contains(to)) {
                return fail("已有同名空间");
            }
            JsonArray spaces = new JsonArray();
            for (String sp : strs(c, "spaces")) {
                spaces.add(sp.equals(from) ? to : sp);
            }
            c.add("spaces", spaces);
            for (JsonObject sec : store.where("sections", x -> s(c, "id").equals(s(x, "case_id")) && from.equals(s(x, "space")))) {
                sec.addProperty("space", to);
            }
            return ok();
        });
        on("/apiv3/newcase/sortsection", r -> {
            if (me() == null) {
                return needLogin();
            }
            if (myCase(r.p("case_id")) == null) {
                return fail("案例不存在");
            }
            int i = 0;
            for (String id : r.p("section_ids").split(",")) {
                JsonObject sec = store.find("sections", id.trim());
                if (sec != null) {
                    sec.addProperty("order", i++);
                }
            }
            return ok();
        });
        on("/apiv3/newcase/sortspace", r -> {
            if (me() == null) {
                return needLogin();
            }
            JsonObject c = myCase(r.p("case_id"));
            if (c == null) {
                return fail("案例不存在");
            }
            JsonArray spaces = new JsonArray();
            for (String sp : r.p("spaces").split(",")) {
                if (!sp.trim().isEmpty()) {
                    spaces.add(sp.trim());
                }
            }
            for (String sp : strs(c, "spaces")) {
                if (!strs(o("x", spaces), "x").contains(sp)) {
                    spaces.add(sp);
                }
            }
            c.add("spaces", spaces);
            return ok();
        });
        on("/apiv3/newcase/getdraft", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.p("case_id");
            JsonObject c = id.isEmpty() ? store.first("cases", x -> myId().equals(s(x, "user_id")) && !b(x, "published")) : myCase(id);
            if (c == null) {
                return fail("没有草稿");
            }
            JsonObject entity = v.caseEntity(c);
            return ok(o("info", entity, "case", entity,
                    "menu", a(strs(c, "spaces").toArray()), "spaces", v.spaces(c), "author_info", v.authorInfo(c),
                    "reward_users", new JsonArray(), "comments", new JsonArray(), "related", new JsonArray(),
                    "now_time", String.valueOf(Api.nowSec()), "ad_count", "0",
                    "comment_preview", v.commentPreview("case", s(c, "id")),
                    "share_info", v.shareInfo(s(c, "title"), s(c, "content"), v.caseCover(c), "/mobile/case/" + s(c, "id")),
                    "pagination", o("current", 1, "next", 0, "record_count", 0)));
        });
        on("/apiv3/newcase/cleardraft", r -> {
            if (me() == null) {
                return needLogin();
            }
            String id = r.p("case_id");
            JsonObject c = id.isEmpty() ? store.first("cases", x -> myId().equals(s(x, "user_id")) && !b(x, "published")) : myCase(id);
            if (c == null) {
                return fail("没有草稿");
            }
            if (!b(c, "published")) {
                content.deleteCase(s(c, "id"));
            }
            return ok();
        });
        on("/apiv4/case/dailyhomepublish", r -> {
            if (me() == null) {
                return needLogin();
            }
            List<String> ids = new ArrayList<>();
            for (String id : r.p("images").split(",")) {
                if (store.find("photos", id.trim()) != null) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                return fail("请先上传图片");
            }
            String group = store.nextId("groups");
            for (String id : ids) {
                JsonObject p = store.find("photos", id);
                p.addProperty("dailyhome", true);
                p.addProperty("group_id", group);
                if (r.has("text")) {
                    p.addProperty("content", r.p("text"));
                }
                p.addProperty("original", r.p("original").isEmpty() ? "1" : r.p("original"));
            }
            addScore(SCORE);
            return ok(o("group_id", group, "score", SCORE, "match_id", ids.get(0)));
        });
        on("/apiv3/case/dailyhomeupdate", r -> {
            if (me() == null) {
                return needLogin();
            }
            String group = r.p("group_id");
            List<JsonObject> ps = store.where("photos", p -> myId().equals(s(p, "user_id"))
                    && (group.equals(s(p, "group_id")) || r.p("match_id").equals(s(p, "id"))));
            if (ps.isEmpty()) {
                return fail("内容不存在");
            }
            for (JsonObject p : ps) {
                if (r.has("text")) {
                    p.addProperty("content", r.p("text"));
                }
                if (r.has("original")) {
                    p.addProperty("original", r.p("original"));
                }
            }
            return ok(o("group_id", group, "score", 0, "match_id", s(ps.get(0), "id")));
        });
    }

    private JsonObject saveSection(Req r, boolean add) {
        if (me() == null) {
            return needLogin();
        }
        JsonObject sec;
        if (add) {
            JsonObject c = myCase(r.p("case_id"));
            if (c == null) {
                return fail("案例不存在");
            }
            String space = r.p("space");
            if (space.isEmpty()) {
                return fail("请选择空间");
            }
            if (!strs(c, "spaces").contains(space)) {
                c.getAsJsonArray("spaces").add(space);
            }
            sec = store.add("sections", o("case_id", s(c, "id"), "space", space,
                    "order", store.count("sections", x -> s(c, "id").equals(s(x, "case_id")) && space.equals(s(x, "space"))),
                    "created", Api.nowSec()));
        } else {
            sec = store.find("sections", r.p("section_id"));
            if (sec == null || myCase(s(sec, "case_id")) == null) {
                return fail("内容不存在");
            }
        }
        if (r.p("text").isEmpty() && r.p("match_id").isEmpty()) {
            if (add) {
                store.remove("sections", x -> s(sec, "id").equals(s(x, "id")));
            }
            return fail("请添加图片或文字");
        }
        sec.addProperty("text", r.p("text"));
        sec.addProperty("match_id", r.p("match_id"));
        sec.addProperty("question", r.p("question"));
        try {
            sec.add("relate_sharings", r.has("relate_sharings") ? JsonParser.parseString(r.p("relate_sharings")) : new JsonObject());
            sec.add("tag_list", r.has("tag_list") ? JsonParser.parseString(r.p("tag_list")) : new JsonArray());
        } catch (RuntimeException e) {
            sec.add("relate_sharings", new JsonObject());
            sec.add("tag_list", new JsonArray());
        }
        JsonObject p = store.find("photos", r.p("match_id"));
        if (p != null) {
            p.addProperty("case_id", s(sec, "case_id"));
            if (s(p, "content").isEmpty()) {
                p.addProperty("content", r.p("text"));
            }
            List<String> goods = relateSharingIds(r.p("relate_sharings"));
            if (!goods.isEmpty()) {
                p.add("sharing_ids", a(goods.toArray()));
            }
        }
        JsonObject c = store.find("cases", s(sec, "case_id"));
        c.addProperty("edited", Api.nowSec());
        return ok(o("section_id", s(sec, "id"), "image", p == null ? "" : api.url(s(p, "image")),
                "edited", String.valueOf(Api.nowSec()), "match_id", r.p("match_id")));
    }

    // ================================================================== misc

    private void registerMisc() {
        on("/apiv3/global/update", r -> {
            JsonObject ver = store.config.getAsJsonObject("version");
            return o("versioncode", n(ver, "versioncode"), "versionname", s(ver, "versionname"), "info", s(ver, "info"),
                    "download", api.page(s(ver, "download")));
        });
        // the package the update's "download" names
        on("/download/melvodex.apk", r -> new Server.Resp(200, "application/vnd.android.package-archive",
                ("melvodex " + s(store.config.getAsJsonObject("version"), "versionname")).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        on("/apiv3/global/report", r -> {
            if (me() == null) {
                return needLogin();
            }
            if (r.p("pid").isEmpty()) {
                return fail("举报对象不存在");
            }
            if (r.p("content").isEmpty() && r.p("type").isEmpty()) {
                return fail("请选择举报原因");
            }
            store.add("reports", o("user_id", myId(), "pid", r.p("pid"), "type", r.p("type"), "content", r.p("content"),
                    "created", Api.nowSec()));
            return ok();
        });
        on("/apiv3/user/feedback", r -> {
            if (r.p("description").isEmpty()) {
                return fail("请填写反馈内容");
            }
            store.add("feedback", o("user_id", r.p("user_id").isEmpty() ? myId() : r.p("user_id"), "contact", r.p("contact"),
                    "description", r.p("description"), "info", r.p("info"), "os", r.p("os"), "version", r.p("version"),
                    "created", Api.nowSec()));
            return ok(o("id", store.nextId("feedback")));
        });
        // the statistics SDK (com.melvodex.statistic) posts gzipped JSON batches here
        on("/statistic/upload", r -> statistics(r));
        on("/apiv4/statistic/upload", r -> statistics(r));
        // ad-stats ping of BusniessSharingClickRunnable (any host, path /shopAdAnalytics)
        on("/shopAdAnalytics", r -> {
            store.add("adstats", o("device", r.p("device"), "type", r.p("type"), "sources", r.p("sources"),
                    "created", Api.nowSec()));
            return Server.Resp.text(200, "text/plain; charset=utf-8", "ok");
        });
    }

    private JsonObject statistics(Req r) {
        String body = r.bodyText();
        int count = 0;
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonArray()) {
                count = e.getAsJsonArray().size();
            } else if (e.isJsonObject()) {
                for (String k : e.getAsJsonObject().keySet()) {
                    JsonElement x = e.getAsJsonObject().get(k);
                    count += x.isJsonArray() ? x.getAsJsonArray().size() : 1;
                }
            }
        } catch (RuntimeException ex) {
            return fail("日志格式错误");
        }
        store.add("statistics", o("events", count, "bytes", r.body.length, "auth", r.header("authorization") == null ? "" : r.header("authorization"),
                "created", Api.nowSec()));
        return ok(o("count", count));
    }
}
