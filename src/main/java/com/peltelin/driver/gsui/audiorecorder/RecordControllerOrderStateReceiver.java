/*
 * Reacts to an order-state broadcast by refreshing the controller's current order and ending
 * recording once no order remains. It writes the controller's currentOrder field and calls its
 * onOrderEnded.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.audiorecorder.utils.RecorderLogger;
import com.peltelin.driver.gsui.audiorecorder.model.RecordSession;
import com.peltelin.driver.gsui.audiorecorder.utils.AudioRecorderUtils;

class RecordControllerOrderStateReceiver extends BroadcastReceiver {
    final RecordController controller;

    RecordControllerOrderStateReceiver(RecordController recordController) {
        this.controller = recordController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The current order is refreshed on every broadcast; while an order is active, nothing is stopped.
        this.controller.currentOrder = AudioRecorderUtils.getCurrentOrder();
        // The order is logged on every broadcast, including null, which shows when recording was
        // ended.
        RecorderLogger.info("RecordController -> mOrderStateReceiver onReceive " + this.controller.currentOrder);
        if (this.controller.currentOrder != null) {
            return;
        }
        RecordSession session = AudioRecorder.getInstance().getSession();
        // Only a session that can record is stopped and reported as ended, so a second broadcast
        // after the stop does not end the order again.
        if (session.canRecord()) {
            session.stopRecord();
            // The controller is told only after the session has stopped recording.
            this.controller.onOrderEnded();
        }
    }
}
