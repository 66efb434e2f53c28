/*
 * Creates a random UUID on first use with double-checked locking and returns the same text for the
 * rest of the process.
 */
package suuid;

import java.util.UUID;

/**
 * The session's unique id that requests carry: made once a process.
 */
public final class SuuidUtil {

    private static volatile String suuid;

    private SuuidUtil() {
    }

    public static String getSuuid() {
        if (suuid == null) {
            synchronized (SuuidUtil.class) {
                if (suuid == null) {
                    // Removing the four hyphens from the 36-character UUID text leaves 32 hex
                    // characters.
                    suuid = UUID.randomUUID().toString().replace("-", "");
                }
            }
        }
        return suuid;
    }
}
