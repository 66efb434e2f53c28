/*
 * Opens an InputStream by name, and may throw IOException if that fails.
 */
package w40;

import java.io.IOException;
import java.io.InputStream;

public interface StreamLoader {

    InputStream open(String name) throws IOException;
}
