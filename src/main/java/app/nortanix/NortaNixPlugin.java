/*
 * Converts a router bundle into the card bundle for the interceptor registered under the alias
 * NORTANIX; the reverse mapping, toMap, returns null. Plugin-specific fields come from a nested
 * bundle, while the debug flags, business code and token come from the top-level router bundle.
 */
package app.nortanix;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import service.ImplementsService;
import bundle.BundleInterceptor;

@ImplementsService(value = BundleInterceptor.class, alias = NortaNixPlugin.NAME)
public class NortaNixPlugin implements BundleInterceptor {
    public static final String NAME = "NORTANIX";

    @Override
    public Map<String, Object> toMap(Bundle cardBundle) {
        return null;
    }

    @Override
    public Bundle toCardBundle(Bundle routerBundle) {
        Bundle result = new Bundle();
        // Plugin fields sit in a nested bundle keyed "key" + NAME, i.e. "keyNORTANIX"; a missing
        // nested bundle throws on the next line.
        BaseBundle pluginBundle = routerBundle.getBundle("key" + NortaNixPlugin.NAME);
        result.putString("keeperId", pluginBundle.getString("keeperId"));
        result.putString("initPage", pluginBundle.getString("initPage"));
        result.putBoolean("debug", routerBundle.getBoolean("debug"));
        // debugEnv falls back to an empty string when absent, whereas token is left null when
        // missing.
        result.putString("debugEnv", routerBundle.getString("debugEnv", ""));
        // The nested bundle's cardList takes priority, and the top-level cardList is only a
        // fallback.
        Object cardList = pluginBundle.get("cardList");
        if (cardList == null) {
            cardList = routerBundle.get("cardList");
        }
        // A List becomes a String array under "cards", and a String is stored unchanged under the
        // same key. Anything else, or no value at all, leaves "cards" unset. For example ["a","b"]
        // gives the array {"a","b"}, while "a,b" gives the string "a,b".
        if (cardList == null || !(cardList instanceof List)) {
            if (cardList != null && (cardList instanceof String)) {
                result.putString("cards", cardList.toString());
            }
        } else {
            String[] cardArray = new String[((List<?>) cardList).size()];
            for (int index = 0; index < ((List<?>) cardList).size(); ++index) {
                // Each element is cast, so a non-String element throws ClassCastException.
                cardArray[index] = (String) ((List<?>) cardList).get(index);
            }
            result.putStringArray("cards", cardArray);
        }
        // bizCode falls back to 0 when the router bundle has none.
        result.putInt("bizCode", routerBundle.getInt("bizCode", 0));
        result.putString("token", routerBundle.getString("token"));
        return result;
    }
}
