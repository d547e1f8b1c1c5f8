// Stand-in for the base-encoding library's encoder.
package encoding;

import java.util.Base64;

public class BaseEncoder {
    public static final BaseEncoder BASE64 = new BaseEncoder();

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
