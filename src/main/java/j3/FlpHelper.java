package j3;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public final class FlpHelper {
    /**
     * Does nothing unless the config switch is on and a context is given. The flag turns the
     * location SDK's fused location on or off.
     */
    public static void setFlpEnabled(boolean enabled, Context context) {
        if (NaviConfigUtils.isFlpSwitchEnabled() && context != null) {
            HWLog.log("hw", "flp use " + enabled);
            DIDILocationManager.getInstance(context).setDIDIFlpEnabled(enabled);
        }
    }
}
