// Stand-in for the app's API server: the route table. Every path the app calls (see
// shared/analysis/api.tsv) is registered by one of the route classes; web pages of webHost get a
// short text from the store.
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Api.s;

final class Routes {

    private Routes() {
    }

    static void register(Api api) {
        RoutesContent content = new RoutesContent(api);
        RoutesMore more = new RoutesMore(api, content);
        RoutesUser user = new RoutesUser(api, content, more);
        content.register();
        more.register();
        user.register();
    }

    /** Text of a web page (share links /mobile/KIND/ID and other webHost pages). */
    static String webText(Api api, String path) {
        String[] parts = path.split("/");
        if (parts.length >= 4 && "mobile".equals(parts[1])) {
            String kind = parts[2];
            String id = parts[3];
            JsonObject x = api.store.find(RouteKit.colOf(kind), id);
            if (x != null) {
                String title = s(x, "title");
                if (title.isEmpty()) {
                    title = s(x, "subject").isEmpty() ? s(x, "name") : s(x, "subject");
                }
                String text = s(x, "content").isEmpty() ? s(x, "summary") : s(x, "content");
                return title + (text.isEmpty() ? "" : " — " + text);
            }
        }
        return "Melvodex";
    }
}
