/*
 * A push receiver for the status bar. It reads the payload extra, logs it, and then hands it to
 * two static accessors on the StatusDataManager it holds. access$8900 turns the text into a
 * MsgBoxData.GetMsgBox, and access$9000 takes that result.
 */
package com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;
import com.peltelin.driver.sdk.log.DriverLogger;

/**
 * Receives push broadcasts for the status bar and passes the raw payload on to its
 * StatusDataManager.
 */
class StatusDataManagerPushReceiver extends BroadcastReceiver {

    final StatusDataManager manager;

    StatusDataManagerPushReceiver(StatusDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only a null intent is filtered out; a missing extra still goes on as null, into the logs
        // and to access$8900.
        if (intent == null) {
            return;
        }
        //通过push接收原始数据
        String originData = intent.getStringExtra("parameter_receive_msg_data_by_push");
        // The payload is logged at both info and debug level; it may be null if the extra is
        // absent.
        DriverLogger.getInstance().info("push msg = " + originData);
        DriverLogger.getInstance().debug("push msg = " + originData);
        // Parses the payload first, then applies the result; the order matters because the second
        // call takes the parsed object.
        MsgBoxData.GetMsgBox info = StatusDataManager.access$8900(manager, originData);
        StatusDataManager.access$9000(manager, info);
    }
}
