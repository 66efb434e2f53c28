/*
 * Supplies a map of named values through one getBundle method.
 */
package navservice;

import java.util.HashMap;

public interface BundleProvider {
    HashMap<String, Object> getBundle();
}
