/*
 * Returns a new DefaultPcmRecorder, typed as PcmRecorder, from every createRecorder call.
 */
package audio.process;

import com.didi.sdk.audiorecorder.helper.recorder.modules.DefaultPcmRecorder;
import com.didi.sdk.audiorecorder.helper.recorder.modules.PcmRecorder;

import recorder.RecorderOptions;

/**
 * 录音器工厂
 */
public class RecorderFactory {
    public PcmRecorder createRecorder(RecorderOptions options) {
        return new DefaultPcmRecorder();
    }
}
