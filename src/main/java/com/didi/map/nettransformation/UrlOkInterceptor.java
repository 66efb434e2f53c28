/*
 * An OkHttp interceptor that passes every request's URL through replaceHttpsWithHttp and forwards
 * the rebuilt request, so a remote Apollo switch decides whether https traffic goes out as http.
 */
package com.didi.map.nettransformation;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlOkInterceptor implements Interceptor {
    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";

    public static final String APOLLO_HTTPS2HTTP_SWITCH_KEY = "net_transform_https2http_v2";

    /**
     * https --> http, only when the remote switch is on
     */
    public static String replaceHttpsWithHttp(String url) {
        if (TextUtils.isEmpty(url) || url.length() < 8) {
            return url;
        }
        return Apollo.fiftyninendqqf(APOLLO_HTTPS2HTTP_SWITCH_KEY).fiftynineiwnxg() ? url.replaceFirst(HTTPS_SCHEME, HTTP_SCHEME) : url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String urlStr = original.url().toString();
        Request request = original.newBuilder().url(replaceHttpsWithHttp(urlStr)).build();
        return chain.proceed(request);
    }
}
