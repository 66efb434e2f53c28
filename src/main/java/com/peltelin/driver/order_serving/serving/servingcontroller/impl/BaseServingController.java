/*
 * Provides shared plumbing for serving controllers that move an order through states held in a
 * StateManager. The constructor wires the manager back to this object and immediately asks the
 * subclass to register its states. Subclasses supply the transitions, the startup and the
 * broadcast registration. Exiting tears down in a fixed order and leaves the manager empty.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.receiver.ServingAssistantReceiver;
import com.peltelin.driver.order_serving.serving.servingcontroller.IServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.statecontroller.StateManager;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

public abstract class BaseServingController implements IServingController, IStateController {

    public final StateManager stateManager;
    public final FragmentActivity activity;

    public ServingAssistantReceiver assistantReceiver = new ServingAssistantReceiver();

    /**
     * Holds the runtime subclass name, so logs read NormalServingController rather than
     * BaseServingController.
     */
    public final String tag = getClass().getSimpleName();

    public BaseServingController(FragmentActivity ctx) {
        activity = ctx;
        stateManager = new StateManager(this);
        // Runs before any subclass field initializer, so initStates may only rely on stateManager
        // and the fields set here.
        initStates();
    }

    public abstract void initStates();

    public abstract void registerReceiver();

    public abstract void unregisterReceiver();

    @Override
    public void goNextState(Object data) {
        // Dereferences the current state without a null check, so an override must confirm that a
        // state exists before calling super.
        Logger2.l().d(tag, "currentState = " + stateManager.getCurrentState().getClass().getSimpleName() + " will goNextState");
    }

    @Override
    public IState getCurrentState() {
        return stateManager.getCurrentState();
    }

    @Override
    public void startServing(Intent paramsIntent) {
        Logger2.l().d(tag, " startServing");
    }

    public void finishActivity() {
        if (null != activity) {
            Logger2.l().d(tag, " Activity finish");
            activity.finish();
        }
    }

    @Override
    public void exitServing() {
        Logger2.l().d(tag, " exitServing");
        // The active state exits first, then polling stops, broadcasts are detached and serving
        // stops. Reset comes last and clears the current state, the controller and every
        // registered class, so switchState returns null for all ids until states are registered
        // again.
        IState currentState = stateManager.getCurrentState();
        if (null != currentState) {
            currentState.exit();
        }
        assistantReceiver.stopOrderStateQuery();
        unregisterReceiver();
        ServingUtil.stopServing();
        stateManager.reset();
    }

    /**
     * 构造订单相关的数据
     */
    public Bundle buildOrderBundle() {
        // With no current order the bundle stays empty rather than null, so callers can always
        // attach it.
        Bundle bundle = new Bundle();
        CommonNOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
        if (orderInfo != null) {
            bundle.putString("parameter_order_change_oid", orderInfo.mOrderId);
            bundle.putInt("parameter_order_change_status", orderInfo.mStatus);
        }
        return bundle;
    }

    @Override
    public FragmentActivity getContext() {
        return activity;
    }

}
