// Stand-in for the app's API server (HostConfig.host /apiv3, hostReal /apiv4, webHost pages): a small
// local HTTP server that answers every request the app makes from the store it keeps (seed.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;

/**
 * The server: one HTTP context that hands every request to {@link Api}. Start it with
 * {@code Server.start(0)} (free port) and point the app at it with the system property
 * {@code melvodex.server=http://127.0.0.1:<port>} before the app's classes load.
 */
public class Server {

    /** System property read by HostConfig. */
    public static final String PROPERTY = "melvodex.server";

    private static final Pattern WHOLE = Pattern.compile("-?(0|[1-9][0-9]{0,17})");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Front front;
    private final ExecutorService executor;
    private final Store store;
    private final Api api;

    private Server(HttpServer http, Front front, ExecutorService executor, Store store) {
        this.http = http;
        this.front = front;
        this.executor = executor;
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with a fresh store from seed.json. */
    public static Server start(int port) throws IOException {
        // The HttpServer listens on a private loopback port; the Front on the given one re-encodes
        // the raw request lines the app sends (see Front).
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        Front front = new Front(port, http.getAddress().getPort(), executor);
        Server server = new Server(http, front, executor, Store.load());
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        server.log("listening on " + server.url());
        return server;
    }

    public int port() {
        return front.port();
    }

    /** Base url to give to the app, e.g. http://127.0.0.1:8089 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        front.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            req = Req.read(ex, port());
            resp = api.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, Api.fail(500, "server error: " + e));
        }
        if (req != null && !req.path.startsWith("/images/")) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        if (resp.location != null) {
            ex.getResponseHeaders().set("Location", resp.location);
        }
        byte[] body = resp.body;
        ex.sendResponseHeaders(resp.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    /** One answer: status, content type and bytes. */
    static class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        /** Where a redirect (302) sends the client, else null. */
        String location;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, JsonElement json) {
            return new Resp(status, "application/json; charset=utf-8",
                    GSON.toJson(numify(json)).getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Whole-number strings go out as JSON numbers: the app's fields read them as String, int or
         * long alike (Gson takes a number for a String field as its literal text).
         */
        static JsonElement numify(JsonElement e) {
            if (e == null || e.isJsonNull()) {
                return e;
            }
            if (e.isJsonObject()) {
                JsonObject out = new JsonObject();
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    out.add(en.getKey(), numify(en.getValue()));
                }
                return out;
            }
            if (e.isJsonArray()) {
                JsonArray out = new JsonArray();
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(numify(x));
                }
                return out;
            }
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString() && WHOLE.matcher(p.getAsString()).matches()) {
                return new JsonPrimitive(Long.parseLong(p.getAsString()));
            }
            return e;
        }

        static Resp text(int status, String contentType, String text) {
            return new Resp(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String url) {
            Resp r = new Resp(302, "text/html; charset=utf-8", new byte[0]);
            r.location = url;
            return r;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Server server = start(port);
        server.log("run the app with -D" + PROPERTY + "=" + server.url());
    }
}
