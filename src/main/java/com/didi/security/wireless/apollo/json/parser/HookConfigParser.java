/*
 * Builds a HookConfig from config text: the text first goes through CipherUtil.decode and is then
 * read as JSON with a top-level version, an enable flag and an items array whose entries become
 * HookMethodConfig objects. Invalid entries are dropped one by one, while a failure in decoding or
 * in the root JSON yields the disabled default.
 */
package com.didi.security.wireless.apollo.json.parser;

import com.didi.security.utils.CipherUtil;
import com.didi.security.wireless.apollo.json.bean.HookConfig;
import com.didi.security.wireless.apollo.json.bean.HookMethodConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.didi.security.wireless.Logger;

public final class HookConfigParser {

    private HookConfigParser() {

    }

    /**
     * Keeps only non-null, non-empty results of optString, so empty entries are dropped before
     * HookMethodConfig validation sees them.
     */
    public static List<String> parseStringList(JSONArray array) {
        List<String> out = new ArrayList<String>();
        if (array == null) {
            return out;
        }
        for (int i = 0; i < array.length(); i++) {
            String s = array.optString(i, null);
            if (s != null && s.length() > 0) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * Entries that getLong cannot convert are skipped silently, e.g. [100, "x", 101] gives [100,
     * 101].
     */
    public static List<Long> parseLongList(JSONArray array) {
        List<Long> out = new ArrayList<Long>();
        if (array == null) {
            return out;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                out.add(array.getLong(i));
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    public static HookConfig parse(String json) {
        if (json == null || json.length() == 0) {
            return HookConfig.createDefault();
        }
        try {
            byte[] base = new byte[1];
            base[0] = 0x1;
            // Decoding uses the one-byte array built just above, and its output, not the raw text,
            // is what gets parsed as JSON.
            byte[] decode = CipherUtil.decode(json.getBytes(), base);
            json = new String(decode);
            JSONObject root = new JSONObject(json);
            // Missing root keys default to version 1 and enabled, unlike createDefault's version 0
            // and disabled, so any readable JSON enables the config unless it says otherwise.
            int version = root.optInt("version", 1);
            boolean enable = root.optBoolean("enable", true);
            JSONArray array = root.optJSONArray("items");
            List<HookMethodConfig> items = new ArrayList<HookMethodConfig>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemJson = array.optJSONObject(i);
                    if (itemJson == null) {
                        continue;
                    }
                    // Each entry is built on its own, so one invalid entry, such as className
                    // "Foo*" or a missing methodName, is skipped without discarding the rest.
                    try {
                        HookMethodConfig item = new HookMethodConfig(
                                itemJson.optString("id", null),
                                itemJson.optBoolean("enable", true),
                                parseLongList(itemJson.optJSONArray("versionCode")),
                                itemJson.optString("className", null),
                                itemJson.optString("methodName", null),
                                parseStringList(itemJson.optJSONArray("parameterTypes"))
                        );
                        items.add(item);
                    } catch (Throwable ignored) {
                    }
                }
            }
            return new HookConfig(version, enable, items);
        } catch (Throwable e) {
            Logger.logError("WSGLOG", "parse error: " + e.getLocalizedMessage());
            return HookConfig.createDefault();
        }
    }

}
