/*
 * Handles the local logout broadcast registered in DriverLoginApplicationLifecycleListener by
 * finishing every activity still held in its weak activity map.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Set;

final class LoginOutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"didi.intent.action.loginOut_success".equals(intent.getAction()))
            return;
        Set<? extends Activity> actis = DriverLoginApplicationLifecycleListener.activities.keySet();
        if (actis == null)
            return;
        Iterator<? extends Activity> activityIterator = actis.iterator();
        if (null == activityIterator)
            return;
        while (activityIterator.hasNext()) {
            Activity next = activityIterator.next();
            // A null key is skipped, and every other tracked activity is asked to finish, whether
            // or not it is in the foreground.
            if (null != next) {
                next.finish();
            }
        }
    }
}
