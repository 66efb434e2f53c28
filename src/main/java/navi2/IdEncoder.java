/*
 * Static only: a null id throws, since getBytes is called on it. A two-byte id gives three
 * characters, with no trailing '='.
 */
package navi2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the trace ids (span and log ids) that requests carry as query parameters: the id's
 * UTF-8 bytes in URL-safe Base64, without padding or line breaks.
 */
public final class IdEncoder {
    private IdEncoder() {
    }

    public static String encode(String id) {
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
