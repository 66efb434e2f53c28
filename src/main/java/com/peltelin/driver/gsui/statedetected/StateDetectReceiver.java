/*
 * Maps the three detection broadcast actions to the activity handler's message codes, so their
 * handling runs through the activity's Handler.
 */
package com.peltelin.driver.gsui.statedetected;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateDetectReceiver extends BroadcastReceiver {
    final StateDetectActivity activity;
    StateDetectReceiver(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action posts no message.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();

        if ("ride.intent.action.detect.begin".equals(action)) {
            // 1, 2 and 5 match MSG_BEGIN, MSG_RESULT and MSG_TIMEOUT in StateDetectActivity.
            activity.handler.sendEmptyMessage(1);
        } else if ("ride.intent.action.detect.result".equals(action)) {
            activity.handler.sendEmptyMessage(2);
        } else if ("ride.intent.action.detect.timeout".equals(action)) {
            activity.handler.sendEmptyMessage(5);
        }
    }
}
