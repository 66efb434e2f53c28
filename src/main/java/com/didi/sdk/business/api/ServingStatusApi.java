package com.didi.sdk.business.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.sdk.DriverApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The driver's serving status (0 offline, 1 online, 2 serving an order), with listeners that hear
 * each change. It follows the app's own state: online is the car-status manager's (the home
 * panel's start-off and end-off), serving the order flow's orders in service (ServingUtil). From
 * the first listener on, it is brought up to date on each start-off and end-off and on each of the
 * order flow's status broadcasts.
 */
public final class ServingStatusApi {
    public interface StatusListener {
        void onStatusChanged(int status);
    }

    private static final int STATUS_OFFLINE = 0;
    private static final int STATUS_ONLINE = 1;
    private static final int STATUS_SERVING = 2;

    /** The order flow's local broadcasts after which the serving status may have changed. */
    private static final String[] ORDER_ACTIONS = {
            "action_order_status_changed",
            "action_order_finish_success",
            "action_order_canceled_by_driver",
            "action_order_cancel_by_passenger",
            "action_order_status_error",
    };

    private static final ServingStatusApi INSTANCE = new ServingStatusApi();

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int status;
    private boolean watching;

    private ServingStatusApi() {
    }

    public static ServingStatusApi getInstance() {
        return INSTANCE;
    }

    public void addStatusListener(StatusListener listener) {
        listeners.add(listener);
        watch();
    }

    /**
     * Reads the status again from the order flow and the car-status manager.
     */
    public void refresh() {
        if (ServingUtil.isServing()) {
            setStatus(STATUS_SERVING);
        } else {
            setStatus(CarStatusManager.getInstance().isLocationCollecting() ? STATUS_ONLINE : STATUS_OFFLINE);
        }
    }

    public void setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            for (StatusListener listener : listeners) {
                listener.onStatusChanged(status);
            }
        }
    }

    private synchronized void watch() {
        if (watching) {
            return;
        }
        watching = true;
        IntentFilter filter = new IntentFilter();
        for (String action : ORDER_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(DriverApplication.getAppContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refresh();
            }
        }, filter);
        CarStatusManager.getInstance().addListener(new CarStatusManager.StatusListener() {
            @Override
            public void onStatusStopped(boolean isOnline) {
                refresh();
            }

            @Override
            public void onStatusStarted(boolean isOnline) {
                refresh();
            }
        });
        refresh();
    }
}
