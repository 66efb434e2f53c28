/*
 * Holds the command number and the app's version name, and turns them, together with OS and
 * language, into the common request parameters. The version is read once at construction and the
 * Context is not kept, which keeps the object serializable.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the passport requests: the command that the request runs.
 */
public class BaseParam implements Serializable {
    protected int cmd;
    /**
     * Null when the package lookup failed.
     */
    private final String appVersion;

    public BaseParam(Context context, int cmd) {
        this.cmd = cmd;
        String version = null;
        // Any failure, such as an unknown package name, is swallowed, and the request then goes
        // without a version.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
            // no version: the parameter is left out
        }
        appVersion = version;
    }

    /** The values every passport request and page carries, as url parameters. */
    public Map<String, String> toParamMap() {
        // LinkedHashMap keeps the order cmd, os, lang, then appversion.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("cmd", String.valueOf(cmd));
        map.put("os", "android");
        // toLanguageTag gives forms like "en-US". It is read on each call, so a locale change
        // shows up in later maps.
        map.put("lang", Locale.getDefault().toLanguageTag());
        if (appVersion != null) {
            map.put("appversion", appVersion);
        }
        return map;
    }
}
