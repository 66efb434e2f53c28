/*
 * Loads the native library via System.loadLibrary, catching any Throwable so callers continue when
 * loading fails.
 */
package speech.util;

public class NativeLoader {

    public static void loadNativeLibrary() {
        try {
            // load libso
            System.loadLibrary("quiet");
        } catch (Throwable t) {
            StringBuilder message = new StringBuilder();
            message.append("load elf error ");
            message.append(t);
        }
    }
}
