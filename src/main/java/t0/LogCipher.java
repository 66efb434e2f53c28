/*
 * encrypt turns log text into UTF-8 bytes, encrypts them with DownloadLogger.AesCipher under the
 * given key and Base64-encodes the result without line breaks. decrypt runs the same steps
 * backwards.
 */
package t0;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import app.log2.DownloadLogger;

/**
 * The local log's cipher: an entry's text as AES (the app's password cipher, DownloadLogger.AesCipher)
 * in Base64 on one line, and back.
 */
public final class LogCipher {

    private LogCipher() {
    }

    public static String encrypt(String text, String key) {
        byte[] encrypted = new DownloadLogger.AesCipher(key).encrypt(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) {
        // Only text that encrypt produced with the same key comes back; the input must be Base64
        // without line wraps.
        byte[] decrypted = new DownloadLogger.AesCipher(key).decrypt(Base64.decode(text, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
