/*
 * Keeps one static ExtraProvider that callers register and read back; each set replaces the last,
 * and the getter returns null until set.
 */
package registry;

import android.content.Context;

import java.util.HashMap;

public class ExtraRegistry {

    public static ExtraProvider provider;

    public static void setProvider(ExtraProvider p) {
        provider = p;
    }

    public static ExtraProvider getProvider() {
        return provider;
    }

    public interface ExtraProvider {
        HashMap<String, Object> getExtras(Context context);
    }
}
