/*
 * Appends key=value pairs to a URL string held in the public url field, adding ? before the first
 * pair and & before later ones, with optional UTF-8 encoding. The static getQuery returns the text
 * after the last ? of a URL.
 */
package com.peltelin.driver.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    public String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    /**
     * 获取 url 中的参数部分，比如 url= scheme://xxx?code=YYYY， 则返回的结果为 code=YYYY
     */
    public static String getQuery(String url) {
        url = url.trim();
        String params = null;
        String[] split = url.split("[?]");
        if (url.length() > 1 && split.length > 1) {
            for (int i = 1; i < split.length; i++) {
                params = split[i];
            }
        }
        return params;
    }

    public UrlBuilder addParam(String key, String value) {
        return addParamEncoded(key, value, false);
    }

    /**
     * 添加一个参数到 url
     */
    public UrlBuilder addParamEncoded(String key, String value, boolean encode) {
        // A null or empty key or value leaves the url unchanged.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }
        ensureQuerySeparator();
        appendParam(key, value, encode);
        return this;
    }

    /**
     * Adds no separator itself, so callers must call ensureQuerySeparator first. URLEncoder turns
     * spaces into +, which becomes %20; a literal + was already encoded as %2B and is unaffected.
     */
    public final void appendParam(String key, String value, boolean encode) {
        url = url.concat(key).concat("=");
        if (encode) {
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                value = URLEncoder.encode(value);
            }

            if (!TextUtils.isEmpty(value)) {
                value = value.replaceAll("\\+", "%20");
            }
        }
        url = url.concat(value);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 保证url末尾带有分隔符
     */
    public final void ensureQuerySeparator() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("?") && !url.endsWith("&")) {
            if (!url.contains("?")) {
                url = url.concat("?");
            } else {
                url = url.concat("&");
            }
        }
    }
}
