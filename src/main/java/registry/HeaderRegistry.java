/*
 * Holds one static HeaderProvider that supplies header maps; setting replaces the earlier
 * provider, and null is returned until one is set.
 */
package registry;

import java.util.HashMap;

public class HeaderRegistry {

    public static HeaderProvider provider;

    public static void setProvider(HeaderProvider p) {
        provider = p;
    }

    public static HeaderProvider getProvider() {
        return provider;
    }

    public interface HeaderProvider {
        HashMap<String, String> getHeaders();
    }
}
