/*
 * Closes a possibly null Closeable, ignoring a null argument and swallowing any IOException from
 * close.
 */
package app.util3;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            // do nothing
        }
    }
}
