/*
 * Reports speech wake-up and recognizer events through Omega.trackEvent from one shared instance.
 * Each track method sends one fixed event id; only the resource-update failure adds a parameter,
 * the wake-up type under the key "type".
 */
package app.norronex;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaTracker {
    public static final String EVENT_ID_SW_INIT = "event_sw_init";
    public static final String EVENT_ID_WAKEUP_SUCCESS = "event_wakeup_success";
    public static final String EVENT_ID_WAKEUP_WORD_PARAM = "type";
    public static final String EVENT_ID_WAKEUP_UPDATE_FAILED = "speech_wake_up_res_update_failed";
    public static final String EVENT_ID_WAKEUP_DOWNLOAD_SUCCESS = "speech_wake_up_res_download_success";
    public static final String EVENT_ID_ASR_INIT = "event_asr_init";

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialized, normally on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static final OmegaTracker INSTANCE = new OmegaTracker();

        public static OmegaTracker getInstance() {
            return INSTANCE;
        }
    }

    public static final OmegaTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public void trackSwInit() {
        Omega.trackEvent(EVENT_ID_SW_INIT);
    }

    public void trackWakeupSuccess() {
        // Sends an empty parameter map rather than using the id-only trackEvent form the other
        // events use.
        Map<String, Object> params = new HashMap();
        Omega.trackEvent(EVENT_ID_WAKEUP_SUCCESS, params);
    }

    public void trackWakeUpResUpdateFailed(String type){
        Map<String, Object> params = new HashMap();
        params.put(EVENT_ID_WAKEUP_WORD_PARAM, type);
        Omega.trackEvent(EVENT_ID_WAKEUP_UPDATE_FAILED,params);
    }

    public void trackAsrInit () {
        Omega.trackEvent(EVENT_ID_ASR_INIT);
    }

    public void trackWakeUpResDownloadSuccess(){
        Omega.trackEvent(EVENT_ID_WAKEUP_DOWNLOAD_SUCCESS);
    }
}
