/*
 * Adds to IPushSpiProvider a query for whether push is enabled.
 */
package push.api;

import com.didi.sdk.push.IPushSpiProvider;

public interface PushStatusProvider extends IPushSpiProvider {
    boolean isPushEnabled();
}
