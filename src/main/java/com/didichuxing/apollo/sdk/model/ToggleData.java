/*
 * Holds a key together with a map of toggles, both stored as given in public fields.
 */
package com.didichuxing.apollo.sdk.model;

import com.didichuxing.apollo.sdk.IToggle;

import java.util.Map;

public class ToggleData {

    public String key;
    public Map<String, IToggle> toggleMap;

    public ToggleData(String key, Map<String, IToggle> toggleMap) {
        this.key = key;
        this.toggleMap = toggleMap;
    }
}
