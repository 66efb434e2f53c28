/*
 * Receives broadcasts, logs each intent, and passes its action and extras on to UploadHandler.
 */
package com.peltelin.driver.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.sdk.log.DriverLogger;

public class UploadReceiver extends BroadcastReceiver {

    static final String TAG = "UploadReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logged before the null check, so a null intent is still recorded.
        String logStr = "[onReceive()] intent -> " + intent;
        DriverLogger.getInstance().log(TAG, logStr);
        // Writes the same line twice, once with the tag and once without.
        DriverLogger.getInstance().log(logStr);

        if(intent == null) {
            return;
        }
        String action = intent.getAction();
        // Extras may be null when the intent carries none; they are passed on as they are.
        Bundle extraBundle = intent.getExtras();
        //处理广播
        UploadHandler.handle(action, extraBundle);
    }
}
