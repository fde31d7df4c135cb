// Stand-in for the app's API server: draws the placeholder PNGs served under /images/ for seeded
// image urls (a plain PNG encoder, no AWT).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {

    private Png() {
    }

    /**
     * A width x height picture whose colours come from the name: a soft background and a darker
     * diagonal band, so different images look different on screen.
     */
    static byte[] placeholder(String name, int width, int height) {
        int h = name.hashCode();
        int r = 120 + ((h >> 16) & 0x7f);
        int g = 120 + ((h >> 8) & 0x7f);
        int b = 120 + (h & 0x7f);
        byte[] raw = new byte[height * (width * 3 + 1)];
        int i = 0;
        int band = Math.max(8, Math.min(width, height) / 6);
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                boolean dark = ((x + y) / band) % 4 == 0;
                boolean frame = x < 4 || y < 4 || x >= width - 4 || y >= height - 4;
                int f = frame ? 60 : dark ? 40 : 0;
                raw[i++] = (byte) Math.max(0, r - f);
                raw[i++] = (byte) Math.max(0, g - f);
                raw[i++] = (byte) Math.max(0, b - f);
            }
        }
        return encode(width, height, raw);
    }

    private static byte[] encode(int width, int height, byte[] raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        out.write(signature, 0, signature.length);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, width);
        putInt(ihdr, 4, height);
        ihdr[8] = 8;   // bit depth
        ihdr[9] = 2;   // truecolour
        chunk(out, "IHDR", ihdr);
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            z.write(buf, 0, n);
        }
        deflater.end();
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, len.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, t.length);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, c.length);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
