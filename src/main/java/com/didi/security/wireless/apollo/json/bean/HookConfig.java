/*
 * Immutable snapshot of hook settings: a version, a master switch and the per-method entries,
 * built by HookConfigParser or as a disabled default.
 */
package com.didi.security.wireless.apollo.json.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HookConfig {

    public final int version;
    public final boolean enable;
    public final List<HookMethodConfig> items;

    public HookConfig(int version, boolean enable, List<HookMethodConfig> items) {
        this.version = version;
        this.enable = enable;
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // leak in; null becomes an empty list, so items is never null.
        this.items = (items == null) ? Collections.<HookMethodConfig>emptyList() : Collections.unmodifiableList(new ArrayList<HookMethodConfig>(items));
    }

    public static HookConfig createDefault() {
        return new HookConfig(0, false, null);
    }

    public int getVersion() {
        return version;
    }

    public boolean isEnable() {
        return enable;
    }

    public List<HookMethodConfig> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "HookConfig{" +
                "version=" + version +
                ", enable=" + enable +
                ", items=" + items +
                '}';
    }
}
