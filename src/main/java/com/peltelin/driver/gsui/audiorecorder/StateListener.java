/*
 * Copies each phone call-state change into CallStateReceiver.callState, then runs the matching
 * ringing, off-hook or idle step there.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * The phone's call state: kept in CallStateReceiver.callState and handed to its perform* steps.
 */
final class StateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // The state is stored before any step runs, so those steps read the new value. A state
        // outside the three constants is stored but runs no step.
        CallStateReceiver.callState = state;
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            CallStateReceiver.performOnRinging();
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            CallStateReceiver.performOnOffhook();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            CallStateReceiver.performOnIdle();
        }
    }
}
