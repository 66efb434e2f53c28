/*
 * Reads the answer from AudioRecordService on each call, so it changes as soon as the service is
 * initialized; the single instance keeps no state.
 */
package recordconfig;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;

/**
 * Whether trip recording is on for this driver: it is once the recording service has been
 * configured.
 */
public final class RecordConfigManager {
    private static final RecordConfigManager INSTANCE = new RecordConfigManager();

    private RecordConfigManager() {
    }

    public static RecordConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isRecordEnabled() {
        return AudioRecordService.getInstance().isInitialized();
    }
}
