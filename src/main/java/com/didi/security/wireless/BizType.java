/*
 * Maps business-type keys to enum constants that carry integer codes; a static table, built when
 * the class loads, indexes each constant by its key, and fromKey trims and lower-cases its input,
 * falling back to DEFAULT for empty or unknown keys.
 */
package com.didi.security.wireless;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum BizType {

    DEFAULT(0),
    SOFI(1),
    MX_FINTECH(2);

    public static final Map<String, BizType> typesByKey = new HashMap<>();

    static {
        for (BizType type : BizType.values()) {
            typesByKey.put(type.getKey(), type);
        }
    }

    private final int value;

    BizType(int type) {
        value = type;
    }

    public static BizType fromKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return DEFAULT;
        }
        // Example: " MX-Fintech " becomes "mx-fintech" and matches MX_FINTECH, while "mx_fintech"
        // finds no entry and yields DEFAULT.
        BizType bizType = typesByKey.get(key.trim().toLowerCase());
        if (bizType == null) {
            return DEFAULT;
        }
        return bizType;
    }

    // Lower-case name with '_' replaced by '-', e.g. "mx-fintech"
    public String getKey() {
        return name().toLowerCase().replaceAll("_", "-");
    }

    public int getValue() {
        return value;
    }
}
