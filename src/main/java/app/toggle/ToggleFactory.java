/*
 * Source of toggles by key, with or without the legacy-read flag.
 */
package app.toggle;

import com.didichuxing.apollo.sdk.IToggle;

public interface ToggleFactory {
    IToggle getToggle(String key, boolean readLegency);

    IToggle getToggle(String key);
}
