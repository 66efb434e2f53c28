/*
 * Handles the local broadcast for the order safety dialog. When a MainActivity is on top, it
 * speaks any text passed in the intent, then shows the safety dialog on the activity given at
 * construction, and logs any failure.
 */
package com.peltelin.driver.gsui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

import com.didi.sdk.business.api.TtsService;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.OrderSafetyHelper;

class SafetyDialogReceiver extends BroadcastReceiver {

    final MainActivity activity;

    SafetyDialogReceiver(MainActivity activity) {
        super();
        this.activity = activity;

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String action;

        // An intent that is null or has no action is ignored.
        if (intent == null) {

            action = null;
        } else {

            action = intent.getAction();
        }

        if (action == null) {

            return;
        }
        // Acts only for the safety dialog action, and only when the top activity is a
        // MainActivity.
        if ("action_show_order_safety_dialog".equals(action)
                && RawActivity.getTopActivity() != null && RawActivity.getTopActivity() instanceof MainActivity) {

            try {

                String ttsText = intent.getStringExtra("params_tts");

                // Speech is optional: a missing or empty params_tts extra skips it, but the dialog
                // can still be shown.
                if (!TextUtils.isEmpty(ttsText)) {

                    DriverLogger.getInstance().info("Safety Dialog TTS Play:" + ttsText);

                    TtsService.getInstance().speak(ttsText, AudioManager.STREAM_MUSIC);
                }
                // Uses the activity passed to the constructor, not the one that getTopActivity
                // returns.
                if (OrderSafetyHelper.canShowSafetyDialog(this.activity)) {

                    OrderSafetyHelper.showSafetyDialog(this.activity);
                }
            } catch (Exception ex) {

                DriverLogger.getInstance().error("safety dialog action exception to play");
                ex.printStackTrace();

            }
        }
    }
}
