// Stand-in for the security SDK's encrypted log uploader (its report server can't be had): it keeps
// the endpoint, the public key and the fixed parameters it is given, and sends nothing.
package com.didichuxing.dfbasesdk.logupload2;

import java.util.Map;

public class Uploader {
    static String configuredUrl;
    static String publicKey;

    final String url;
    final Map<String, Object> params;

    /** The endpoint and the key that reports are encrypted with. */
    public static void configure(String url, String key) {
        configuredUrl = url;
        publicKey = key;
    }

    public Uploader(String url, Map<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    /** Drops the report: the report server is not here. */
    public void upload(Object report) {
    }
}
