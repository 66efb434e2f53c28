/*
 * Checks each broadcast's action against fixed strings and calls the matching view or presenter
 * method. Only the first matching action runs, and unknown actions are ignored.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Relays car and connection-state broadcasts to the control panel view through the presenter.
 */
class ControlPanelPresenterStateReceiver extends BroadcastReceiver {
    /**
     * Through this presenter the receiver reaches both its view and its handler methods.
     */
    final ControlPanelPresenter presenter;

    ControlPanelPresenterStateReceiver(ControlPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        // A null intent or an intent with no action is ignored.
        if (action != null) {
            if ("ACTION_START_CAR_REQUEST".equals(action)) {
                // A start-car request changes only the view, not the car's status.
                this.presenter.view.showStartCarRequest();
            } else if ("action_car_status_online".equals(action)) {
                // Car-online handling goes through the presenter, not directly to the view.
                this.presenter.handleCarOnline();
            } else if ("action_link_state_offline".equals(action)) {
                this.presenter.view.showOfflineState();
            } else if ("action_link_state_online".equals(action)) {
                this.presenter.view.refreshListenButton();
                // When the link comes back, the online state is shown only while location
                // collection is active; the listen button is refreshed in either case.
                if (CarStatusManager.getInstance().isLocationCollecting()) {
                    this.presenter.view.showOnlineState();
                }
            } else if ("action_update_listen_btn_txt".equals(action)) {
                this.presenter.view.refreshListenButton();
            } else if ("ACTION_MODE_SET_BUTTON_STATE_CHANGE".equals(intent.getAction())) {
                // A missing extra defaults to 1 and shows the mode-change button; for example, an
                // extra of 0 hides it.
                this.presenter.view.setShowModeChange(intent.getIntExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", 1) == 1);
            }
        }
    }
}
