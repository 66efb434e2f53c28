// Stand-in for the security SDK's encrypted log uploader (its report server can't be had): it is
// given the endpoint, the public key and the fixed parameters, and sends nothing.
package com.didichuxing.dfbasesdk.logupload2;

import java.util.Map;

public class Uploader {

    /** The endpoint and the key that reports are encrypted with. */
    public static void configure(String url, String key) {
    }

    public Uploader(String url, Map<String, Object> params) {
    }

    /** Drops the report: the report server is not here. */
    public void upload(Object report) {
    }
}
