/*
 * Base class for each vehicle-display state, holding the controller whose switchTo calls enter.
 */
package navi.locswitch;

public abstract class SwitchState {
    public final LocationSwitchController controller;

    public SwitchState(LocationSwitchController controller) {
        this.controller = controller;
    }

    /** 进入该状态后需要执行的真正切换逻辑。 */
    public abstract void enter();
}
