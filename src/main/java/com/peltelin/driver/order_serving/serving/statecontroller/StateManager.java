/*
 * Keeps a registry from integer status to state class, plus the single active state instance.
 * switchState builds a fresh instance of the target class, exits the old state, hands the
 * controller to the new one and enters it. It then refreshes the location report's filter order
 * from the cached order and broadcasts a status-changed intent carrying the caller's data. reset
 * drops the state, the controller and the registry together.
 */
package com.peltelin.driver.order_serving.serving.statecontroller;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrder;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

import java.util.concurrent.ConcurrentHashMap;

public class StateManager {

    /**
     * Null until the first successful switch, and null again after reset.
     */
    public IState currentState;
    public IStateController controller;
    public final ConcurrentHashMap<Integer, Class<? extends IState>> stateClasses = new ConcurrentHashMap<>();//注册所有状态

    public StateManager(IStateController controller) {
        this.controller = controller;
    }

    /**
     * Returns the new state, or null when the id is unregistered or the class cannot be
     * instantiated. In both null cases the previous state stays current and no broadcast is sent.
     */
    public IState switchState(int targetState, Bundle targetBundle, Bundle statusData) {
        Class<? extends IState> stateClass = stateClasses.get(targetState);
        if (stateClass == null) {
            return null;
        }
        IState state = null;
        try {
            // Instantiated before the old state exits, so a class without an accessible
            // no-argument constructor fails without disturbing the active state.
            state = stateClass.newInstance();
            if (currentState != null) {
                currentState.exit();
                Logger2.l().f("mCurrentState status is " + currentState.getStatus() + ", will go to status = " + targetState);
            } else {
                Logger2.l().f("will go to status = " +   targetState);
            }
            currentState = state;
            // The controller is set before enter, so the state can call back into it while
            // entering; after reset the controller is null.
            currentState.setController(controller);
            currentState.enter(targetBundle);

            NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
            if (orderInfo != null) {
                LocationReportBusinessService.getInstance().updateFilterOrder(FilterOrder.create(orderInfo));
            }

            Intent broadcastIntent = new Intent("action_order_status_changed");
            // statusData travels only in the broadcast, separate from the targetBundle given to
            // enter.
            broadcastIntent.putExtra("parameter_status_changed_bundle", statusData);
            LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(broadcastIntent);
            return state;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void reset() {
        currentState = null;
        controller = null;
        stateClasses.clear();
    }

    public IState getCurrentState() {
        return currentState;
    }

    public void registerState(int stateId, Class<? extends IState> state) {
        // Registering an id twice replaces the earlier class.
        stateClasses.put(stateId, state);
    }
}
