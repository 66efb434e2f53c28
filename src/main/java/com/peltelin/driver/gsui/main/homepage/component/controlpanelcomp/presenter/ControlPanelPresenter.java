/*
 * Connects the control panel view to CarStatusManager. The constructor wires the button clicks,
 * attach() shows the starting state and subscribes, and detach() undoes that. Status callbacks and
 * broadcasts relayed through the state receiver then move the view between its offline and online
 * sides. attach() and detach() must be called in pairs with the same context, so that the receiver
 * is registered once and then unregistered.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelView;
import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Drives the home screen's control panel: its start-off button asks CarStatusManager to go online,
 * its end-off button to go offline, and the answers and the car and connection broadcasts switch
 * the panel between its offline and online sides.
 */
public class ControlPanelPresenter implements CarStatusManager.StatusListener {
    public final ControlPanelView view;
    /**
     * There is one receiver per presenter, so an attach() without its detach() leaves it
     * registered.
     */
    private final ControlPanelPresenterStateReceiver receiver = new ControlPanelPresenterStateReceiver(this);

    public ControlPanelPresenter(ControlPanelView view) {
        this.view = view;
        view.setOnStartOnlineListener(v -> CarStatusManager.getInstance().setOnline());
        // Going offline passes false with no callback, so the result arrives only through the
        // status listener methods.
        view.setOnGoOfflineListener(v -> CarStatusManager.getInstance().requestStatus(false, null));
    }

    /** Shows the driver's current state and starts listening for its changes. */
    public void attach(Context context) {
        // The starting side depends only on whether location is being collected.
        if (CarStatusManager.getInstance().isLocationCollecting()) {
            view.showOnlineState();
        } else {
            view.showOfflineState();
        }
        CarStatusManager.getInstance().addListener(this);
        // These actions are handled in ControlPanelPresenterStateReceiver, and an action added
        // here needs a matching branch there.
        IntentFilter filter = new IntentFilter("ACTION_START_CAR_REQUEST");
        filter.addAction(CarStatusManager.ONLINE_ACTION);
        filter.addAction("action_link_state_offline");
        filter.addAction("action_link_state_online");
        filter.addAction("action_update_listen_btn_txt");
        filter.addAction("ACTION_MODE_SET_BUTTON_STATE_CHANGE");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void detach(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        CarStatusManager.getInstance().removeListener(this);
        // Listening is paused after the unsubscribes, so no broadcast or status callback arrives
        // afterwards.
        view.pauseListening();
    }

    /** The car went online elsewhere (a status broadcast): the panel turns to its online side. */
    public void handleCarOnline() {
        view.animateToEndOff();
    }

    /**
     * When a request starts, online animates to the end-off button and offline shows start-off at
     * once.
     */
    @Override
    public void onStatusStarted(boolean isOnline) {
        if (isOnline) {
            view.animateToEndOff();
        } else {
            view.showStartOff();
        }
    }

    /**
     * When a request stops, the end-off button is shown without animation if online, and start-off
     * otherwise.
     */
    @Override
    public void onStatusStopped(boolean isOnline) {
        if (isOnline) {
            view.showEndOff();
        } else {
            view.showStartOff();
        }
    }
}
