/*
 * Stateless static helpers: an empty log hook, and the encoding of text into key bytes.
 */
package app.util;

import java.nio.charset.StandardCharsets;

/**
 * The security helpers' shared pieces: the hook at each SecurityLog line and the text-to-key
 * bytes of CipherUtils.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    /** Called for each SecurityLog line; the lines carry nothing that this build keeps. */
    public static void onLog() {
    }

    /** The UTF-8 bytes of a key or IV text. */
    public static byte[] toBytes(String text) {
        // A fixed UTF-8 charset gives the same bytes on every device, whatever the default
        // charset; a null text throws NullPointerException.
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
