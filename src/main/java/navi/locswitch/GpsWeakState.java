/*
 * Sets up the weak-GPS state. Each entry notifies the listener, hides the vehicle marker, passes 4
 * to isLaneShown, plays the alert voice, hides traffic lights and turns the location layer off.
 * The on-screen tip is limited to one every 20 seconds through lastTipTime.
 */
package navi.locswitch;

import com.didi.hawaii.utils.HWSystem;

public class GpsWeakState extends SwitchState {
    public static final String weakSignalTip = "卫星导航信号弱，请谨慎驾驶";
    public static final String weakSignalAlert = "卫星导航信号弱，请谨慎驾驶";
    public long lastTipTime;
    public long lastVoiceTime;

    public GpsWeakState(LocationSwitchController controller) {
        super(controller);
    }

    public final boolean isTipIntervalElapsed() {
        // Elapsed time is cut down to whole seconds, so 19,999 ms after the last tip gives 19 and
        // returns false.
        return (HWSystem.currentTime() - lastTipTime) / 1000 >= 20;
    }

    public final boolean isAlertIntervalElapsed() {
        return (HWSystem.currentTime() - lastVoiceTime) / 1000 >= 20;
    }

    @Override
    public void enter() {
        if (null != controller.getSwitchListener()) {
            controller.getSwitchListener().onStateChanged(LocationSwitchController.VEHICLE_STYLE_GPSWEAK);
            // The tip is only tried when a listener exists. The voice alert below plays on every
            // entry and only records lastVoiceTime.
            if (isTipIntervalElapsed()) {
                lastTipTime = HWSystem.currentTime();
                controller.getSwitchListener().showTip(1, weakSignalTip);
            }
        }
        controller.getLocationModule().setVehicleMarkerVisible(false);
        controller.getLocationModule().isLaneShown(4);
        lastVoiceTime = HWSystem.currentTime();
        controller.getNaviEngine().playVoiceAt(2, weakSignalAlert, 20);
        controller.getLocationModule().setTrafficLightVisible(false);
        controller.getNaviEngine().setLocationLayerEnabled(false);
    }
}
