// Stand-in for the security SDK's log upload manager (its log server can't be had): it is given the
// server and the encryption flag, and uploads nothing.
package com.didichuxing.dfbasesdk.logupload2;

import android.content.Context;

public class LogUploadManager {

    public LogUploadManager(Context context) {
    }

    public void init(String serverUrl) {
    }

    public void configure(String serverUrl, boolean encrypt) {
    }

    public void upload(String path) {
    }

    public void flush() {
    }

    public void log(Object logData) {
    }

    public void logWithTag(Object logData, String tag, Object extra) {
    }
}
