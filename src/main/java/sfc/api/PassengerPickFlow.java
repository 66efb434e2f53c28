/*
 * Declares a service interface, marked with serviceapi.ServiceInterface, for a passenger-pick
 * flow: supplying its Fragment and controller, starting it for an order, resetting it, and showing
 * a pick-again confirm.
 */
package sfc.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

@serviceapi.ServiceInterface
public interface PassengerPickFlow {

    Fragment getFragment();

    void startPassengerPick(Context context, String orderId);

    void reset();

    sfcpick.PickController getController();

    void showPickAgainConfirm(Context context, String callBackOrderId, String actionName);

    interface ActionKeys {
        String ACTION_PICK_PASSENGER_AGAIN_CONFIRM = "action_pick_passenger_again_confirm";
    }
}
