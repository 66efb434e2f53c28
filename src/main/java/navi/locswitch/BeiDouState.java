/*
 * Sets up the vehicle display for the BeiDou state. It tells the listener about the change and
 * shows the vehicle marker when isBeiDouNavi allows it. It passes 1 to isLaneShown, sets
 * traffic-light visibility from the navigation flag type and turns the location layer off.
 */
package navi.locswitch;

import navimodel.NaviFlag;

public class BeiDouState extends SwitchState {
    public BeiDouState(LocationSwitchController controller) {
        super(controller);
    }

    public boolean isBeiDouNavi() {
        NaviFlag naviFlag = controller.getNaviFlag();
        // With no flag, the marker defaults to visible.
        if (naviFlag != null) {
            int type = controller.getNaviFlag().getType();
            // Only flag types 1 and 3 return true. Any other type leaves the marker as it is when
            // enter runs.
            return 1 == type || 3 == type;
        }
        return true;
    }

    @Override
    public void enter() {
        if (null != controller.getSwitchListener()) {
            controller.getSwitchListener().onStateChanged(LocationSwitchController.VEHICLE_STYLE_NORMAL_BEIDOU);
        }
        if (isBeiDouNavi()) {
            controller.getLocationModule().setVehicleMarkerVisible(true);
        }
        controller.getLocationModule().isLaneShown(1);
        // A null flag hides the traffic lights here, while isBeiDouNavi returns true for a null
        // flag.
        controller.getLocationModule().setTrafficLightVisible(controller.getNaviFlag() != null && (controller.getNaviFlag().getType() == 1 || controller.getNaviFlag().getType() == 3));
        controller.getNaviEngine().setLocationLayerEnabled(false);
    }
}
