/*
 * Sets up the low-accuracy VDR display. It notifies the listener, hides the marker, passes 2 to
 * isLaneShown and shows traffic lights only for flag types 1 or 3. Unlike VdrState, it turns the
 * location layer on and never refreshes the route.
 */
package navi.locswitch;

import android.text.TextUtils;

import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class VdrLowAccuracyState extends SwitchState {
    public VdrLowAccuracyState(LocationSwitchController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        if (null != controller.getSwitchListener()) {
            controller.getSwitchListener().onStateChanged(LocationSwitchController.VEHICLE_STYLE_VDR_LOW_ACCURACY);
        }
        controller.getLocationModule().setVehicleMarkerVisible(false);
        controller.getLocationModule().isLaneShown(2);
        controller.getLocationModule().setTrafficLightVisible(controller.getNaviFlag() != null && (controller.getNaviFlag().getType() == 1 || controller.getNaviFlag().getType() == 3));
        controller.getNaviEngine().setLocationLayerEnabled(true);
        boolean driftEnabled = DIDILocationManager.getInstance(controller.getNaviEngine().getContext()).isVdrDriftEnabled();
        // The configured drift broadcast is used only when the location manager reports drift
        // enabled and the text is not empty. Otherwise the fixed text plays.
        if (driftEnabled && !TextUtils.isEmpty(NaviConfigUtils.driftVdrBroadcast)) {
            controller.getNaviEngine().playVoiceAt(1, NaviConfigUtils.driftVdrBroadcast, 60);
        } else {
            controller.getNaviEngine().playVoiceAt(1, "卫星导航信号弱，星途导航智能定位已开启", 60);
        }
    }
}
