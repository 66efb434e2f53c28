/*
 * Writes the current CallStateReceiver.callState to the recorder's log under the call-state
 * receiver's tag.
 */
package com.peltelin.driver.gsui.audiorecorder;

import com.peltelin.driver.gsui.audiorecorder.utils.AudioRecorderUtils;

/**
 * Notes in the recorder's log that the call state was reset to idle.
 */
final class ClearTask implements Runnable {
    @Override
    public void run() {
        AudioRecorderUtils.log("CallStateReceiver -> ", "reset: callState = " + CallStateReceiver.callState);
    }
}
