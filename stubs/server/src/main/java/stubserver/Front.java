// Stand-in for the app's API server: the socket in front of the JDK HttpServer. The app builds GET
// urls without encoding them (ParamsFactory), so Volley's HttpURLConnection sends raw UTF-8 bytes
// and spaces in the request line, which HttpServer refuses (400). This front re-encodes the
// request line, asks for one request per connection, and passes the bytes on unchanged otherwise.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

final class Front {

    private static final int MAX_HEAD = 64 * 1024;

    private final ServerSocket socket;
    private final int backPort;
    private final ExecutorService pool;
    private volatile boolean running = true;

    Front(int port, int backPort, ExecutorService pool) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.backPort = backPort;
        this.pool = pool;
        Thread t = new Thread(this::acceptLoop, "stubserver-front");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), backPort)) {
            InputStream cin = new BufferedInputStream(c.getInputStream());
            byte[] head = readHead(cin);
            if (head == null) {
                return;
            }
            OutputStream bout = back.getOutputStream();
            bout.write(fixRequestHead(head));
            bout.flush();
            // the body (if any) follows as it comes
            pool.execute(() -> {
                try {
                    copy(cin, bout);
                } catch (IOException ignored) {
                    // the exchange is over
                }
            });
            InputStream bin = new BufferedInputStream(back.getInputStream());
            byte[] rhead = readHead(bin);
            if (rhead == null) {
                return;
            }
            OutputStream cout = c.getOutputStream();
            cout.write(fixResponseHead(rhead));
            copy(bin, cout);
            cout.flush();
        } catch (IOException ignored) {
            // client or server went away
        }
    }

    /** Bytes up to and including the blank line that ends the head, or null at end of stream. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int state = 0;
        int b;
        while ((b = in.read()) >= 0) {
            out.write(b);
            if (b == '\r' && (state == 0 || state == 2)) {
                state++;
            } else if (b == '\n' && (state == 1 || state == 3)) {
                state++;
                if (state == 4) {
                    return out.toByteArray();
                }
            } else {
                state = b == '\r' ? 1 : 0;
            }
            if (out.size() > MAX_HEAD) {
                return out.toByteArray();
            }
        }
        return out.size() == 0 ? null : out.toByteArray();
    }

    /**
     * Request line: "METHOD target VERSION" where the target may hold raw bytes and spaces; it is
     * re-encoded. "Connection: close" replaces any Connection header.
     */
    static byte[] fixRequestHead(byte[] head) {
        String text = new String(head, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        String line = eol < 0 ? text : text.substring(0, eol);
        String rest = eol < 0 ? "\r\n" : text.substring(eol + 2);
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(' ');
        if (first > 0 && last > first) {
            String target = line.substring(first + 1, last);
            line = line.substring(0, first) + " " + encode(target) + " " + line.substring(last + 1);
        }
        return (line + "\r\n" + closeHeader(rest)).getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] fixResponseHead(byte[] head) {
        String text = new String(head, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (eol < 0) {
            return head;
        }
        return (text.substring(0, eol + 2) + closeHeader(text.substring(eol + 2))).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The header lines (ending with the blank line) with Connection set to close. */
    private static String closeHeader(String headers) {
        StringBuilder out = new StringBuilder();
        for (String h : headers.split("\r\n")) {
            if (h.isEmpty() || h.toLowerCase().startsWith("connection:") || h.toLowerCase().startsWith("keep-alive:")) {
                continue;
            }
            out.append(h).append("\r\n");
        }
        out.append("Connection: close\r\n\r\n");
        return out.toString();
    }

    /** Percent-encodes the bytes a URI may not hold (non-ASCII, space, quotes, brackets, lone '%'). */
    private static String encode(String target) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            int b = target.charAt(i) & 0xff;
            boolean escape = b == '%' && i + 2 < target.length()
                    && Character.digit(target.charAt(i + 1), 16) >= 0 && Character.digit(target.charAt(i + 2), 16) >= 0;
            if (b <= 0x20 || b >= 0x7f || "\"<>\\^`{|}".indexOf(b) >= 0 || (b == '%' && !escape)) {
                out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            } else {
                out.append((char) b);
            }
        }
        return out.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            out.flush();
        }
    }
}
