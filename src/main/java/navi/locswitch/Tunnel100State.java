/*
 * Sets up the tunnel-100 display. It notifies the listener, hides the vehicle marker, passes 2 to
 * isLaneShown, shows traffic lights only for flag types 1 or 3, plays the fixed broadcast and
 * turns the location layer off.
 */
package navi.locswitch;

public class Tunnel100State extends SwitchState {
    public Tunnel100State(LocationSwitchController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        if (null != controller.getSwitchListener()) {
            controller.getSwitchListener().onStateChanged(LocationSwitchController.VEHICLE_STYLE_TUNNEL_100);
        }
        controller.getLocationModule().setVehicleMarkerVisible(false);
        controller.getLocationModule().isLaneShown(2);
        controller.getLocationModule().setTrafficLightVisible(controller.getNaviFlag() != null && (controller.getNaviFlag().getType() == 1 || controller.getNaviFlag().getType() == 3));
        controller.getNaviEngine().playVoiceAt(1, "卫星导航信号弱，星途导航智能定位已开启", 60);
        controller.getNaviEngine().setLocationLayerEnabled(false);
    }
}
