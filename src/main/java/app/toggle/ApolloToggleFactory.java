/*
 * Toggle factory backed by the Apollo SDK; it passes the key and legacy-read flag straight to the
 * SDK's static lookups.
 */
package app.toggle;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloToggleFactory implements ToggleFactory {
    @Override
    public IToggle getToggle(String key, boolean readLegency) {
        return Apollo.getToggle(key, readLegency);
    }

    @Override
    public IToggle getToggle(String key) {
        return Apollo.getToggle(key);
    }
}
