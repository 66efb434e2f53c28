/*
 * Sets up the VDR display entered from a tunnel or a run of VDR fixes. It notifies the listener,
 * hides the marker, passes 2 to isLaneShown, shows traffic lights only for flag types 1 or 3 and
 * turns the location layer off. It then plays either the configured drift broadcast or the fixed
 * one.
 */
package navi.locswitch;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class VdrState extends SwitchState {
    public VdrState(LocationSwitchController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        if (null != controller.getSwitchListener()) {
            controller.getSwitchListener().onStateChanged(LocationSwitchController.VEHICLE_STYLE_VDR);
        }
        controller.getLocationModule().setVehicleMarkerVisible(false);
        controller.getLocationModule().isLaneShown(2);
        controller.getLocationModule().setTrafficLightVisible(controller.getNaviFlag() != null && (controller.getNaviFlag().getType() == 1 || controller.getNaviFlag().getType() == 3));
        Context context = controller.getNaviEngine().getContext();
        controller.getNaviEngine().setLocationLayerEnabled(false);
        boolean driftEnabled = DIDILocationManager.getInstance(context).isVdrDriftEnabled();
        // Drift broadcast needs both the manager's drift setting and non-empty config text.
        if (driftEnabled && !TextUtils.isEmpty(NaviConfigUtils.driftVdrBroadcast)) {
            controller.getNaviEngine().playVoiceAt(1, NaviConfigUtils.driftVdrBroadcast, 60);
        } else {
            // The route is refreshed only in the fallback branch, before the fixed broadcast. The
            // drift branch skips the refresh.
            controller.getNaviEngine().refreshRoute();
            controller.getNaviEngine().playVoiceAt(1, "卫星导航信号弱，星途导航智能定位已开启", 60);
        }
    }
}
