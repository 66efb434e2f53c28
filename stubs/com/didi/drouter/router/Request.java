package com.didi.drouter.router;

import android.net.Uri;

/**
 * Stand-in for the DRouter library's request (the library is not served): the opened address,
 * whose query parameters are the request's values.
 */
public class Request {
    private final Uri uri;

    public Request(Uri uri) {
        this.uri = uri;
    }

    public String getString(String key) {
        return uri.getQueryParameter(key);
    }
}
