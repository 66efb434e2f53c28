/*
 * Tests whether a URL matches a filter; NONE matches no URL at all.
 */
package app.net.config;

import okhttp3.HttpUrl;

/**
 * url 过滤
 */
public interface UrlFilter {
    UrlFilter NONE = new UrlFilter() {
        @Override
        public boolean matches(HttpUrl url) {
            return false;
        }
    };

    boolean matches(HttpUrl url);
}
