// Stand-in for the Decoder.BASE64Encoder clone of sun.misc.BASE64Encoder (not on Maven Central): standard
// Base64, with a line break after every 76 characters as the original writes.
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(bytes);
    }
}
