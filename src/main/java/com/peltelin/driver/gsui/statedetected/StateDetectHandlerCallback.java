/*
 * Maps message codes to StateDetectActivity steps on the handler's thread. Code 1 shows the list,
 * 2 shows the sub items and queues 3, and 3 picks OK or warning from the manager's final result.
 * Code 5 forces the warning, and 999 redraws the adapter if one exists.
 */
package com.peltelin.driver.gsui.statedetected;

import android.os.Handler;
import android.os.Message;

/**
 * The detection page's steps: begin shows the list, the result fills it and goes on to the final
 * state (OK or warning), a timeout ends with the warning, refresh redraws the list.
 */
final class StateDetectHandlerCallback implements Handler.Callback {
    private final StateDetectActivity activity;

    StateDetectHandlerCallback(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showDetectList();
                return true;
            case 2:
                activity.showSubItems();
                // Code 3 is queued rather than called, so the final state appears in a later
                // message, after the sub items are drawn.
                activity.handler.sendEmptyMessage(3);
                return true;
            case 3:
                if (StateDetectManager.getInstance().getFinalResult().mData.isOk()) {
                    activity.showFinalOk();
                } else {
                    activity.showFinalWarning();
                }
                return true;
            case 5:
                activity.showFinalWarning();
                return true;
            case 999:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return true;
            // Returning false lets the Handler fall back to its own handleMessage for unknown
            // codes.
            default:
                return false;
        }
    }
}
