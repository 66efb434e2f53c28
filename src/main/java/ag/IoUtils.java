/*
 * Closes a resource if it is non-null, swallowing any Throwable raised by close.
 */
package ag;

import java.io.Closeable;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }

    }
}
