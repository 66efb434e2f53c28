/*
 * Drives BottomBarPresenter directly through its package-visible fields: it casts presenter.view
 * to BottomBarViewer, writes presenter.state, and calls refreshState, resetOrder, refreshView,
 * onEndCharge and onCancelTrip. Four action strings go through a hash switch into indexes 0 to 3,
 * and a second switch runs the step for that index. Every case returns, so one broadcast runs
 * exactly one step. A pre-change or status-changed broadcast needs presenter.view to be a
 * BottomBarViewer: any other type throws on the cast, and a null view throws on the call.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarViewer;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * Receives order-flow broadcasts for the bottom bar and maps each known action string to an index,
 * then runs the matching presenter step; null intents, empty actions and unknown actions do
 * nothing.
 */
class BottomBarPresenterOrderReceiver extends BroadcastReceiver {
    final BottomBarPresenter presenter;

    /**
     * Keeps the presenter it is registered for; every case reaches into that presenter's fields,
     * so the receiver must stay in the same package.
     */
    BottomBarPresenterOrderReceiver(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action)) {
                // Starts at -1, so an action that matches no case reaches default and is ignored.
                int actionIndex = -1;
                // Switching on hashCode then confirming with equals is the string-switch pattern;
                // the equals check guards against hash collisions, so a colliding action falls
                // through with index -1.
                switch (action.hashCode()) {
                    // Example: "action_cancel_trip" lands here, passes equals, and becomes index
                    // 3, which calls onCancelTrip.
                    case -1497024959:
                        if (action.equals("action_cancel_trip")) {
                            actionIndex = 3;
                            break;
                        }
                        break;
                    case -1471405343:
                        if (action.equals("action_order_status_changed")) {
                            actionIndex = 1;
                            break;
                        }
                        break;
                    case -1371796987:
                        if (action.equals("action_end_charge_success")) {
                            actionIndex = 2;
                            break;
                        }
                        break;
                    case 347622085:
                        if (action.equals("action_order_status_pre_changed")) {
                            actionIndex = 0;
                            break;
                        }
                        break;
                }
                switch (actionIndex) {
                    // Pre-change only ends the navigating look, so the status and tag box can show
                    // again before the new state arrives.
                    case 0:
                        ((BottomBarViewer) this.presenter.view).setNaving(false);
                        return;
                    // Order matters: state is set to 1 before refreshState, the listener is told
                    // before resetOrder, and refreshView runs last so it draws from the reset
                    // order.
                    case 1:
                        ((BottomBarViewer) this.presenter.view).setMsgBoxTextVisibility(false);
                        this.presenter.state = 1;
                        this.presenter.refreshState();
                        // The listener is optional; without one, the reset and redraw still run.
                        if (this.presenter.listener != null) {
                            this.presenter.listener.onChanged();
                        }
                        this.presenter.resetOrder();
                        this.presenter.refreshView();
                        // Only this action is logged; the other cases write no log.
                        DriverLogger.getInstance().info("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                        return;
                    case 2:
                        // State 2 is stored before onEndCharge so that call sees the charge as
                        // ended.
                        this.presenter.state = 2;
                        this.presenter.onEndCharge();
                        return;
                    case 3:
                        // A cancel leaves state as it was and leaves the rest to onCancelTrip.
                        this.presenter.onCancelTrip();
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
