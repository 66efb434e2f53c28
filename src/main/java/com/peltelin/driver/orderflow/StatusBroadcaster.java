/*
 * Turns internal local broadcasts about orders and car status into two actions prefixed with the
 * app's package name, one for order state and one for user state. Each incoming Intent goes to a
 * builder chosen by its action, then sendBroadcast adds the driver's phone, sends it through
 * LocalBroadcastManager and logs it. register installs a new receiver for the listed actions. The
 * static initializer also registers one instance with CarStatusManager, so starting or stopping
 * car status produces a user-state broadcast as well.
 */
package com.peltelin.driver.orderflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.DriverLogger;

public class StatusBroadcaster extends BroadcastReceiver implements CarStatusManager.StatusListener {
    /**
     * Set in the static block from the package name; for a package "a.b" it becomes
     * "a.b.action.DRIVER_ORDER_STATE_CHANGED".
     */
    public static final String ACTION_ORDER_STATE_CHANGED;
    public static final String ACTION_USER_STATE_CHANGED;
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_ORDER_STATE = "order_state";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_USER_STATE = "user_state";
    /**
     * Same value used for order_state when an order error arrives or the status extra is missing.
     */
    public static final int INVALID_STATE = -1;

    static {
        // Runs once, when the class is initialized, so the first use of this class also hooks car
        // status changes; it needs DriverApplication's instance at that moment.
        CarStatusManager.getInstance().addListener(new StatusBroadcaster());
        ACTION_USER_STATE_CHANGED = DriverApplication.getInstance().getPackageName() + ".action.DRIVER_USER_STATE_CHANGED";
        ACTION_ORDER_STATE_CHANGED = DriverApplication.getInstance().getPackageName() + ".action.DRIVER_ORDER_STATE_CHANGED";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // A null or empty action is dropped.
        if (!TextUtils.isEmpty(action)) {
            Intent filterIntent = null;
            // Any action without a case here, including action_order_grab_success, which the
            // filter accepts, leaves filterIntent null, and sendBroadcast then sends nothing.
            switch (action) {
                case "action_order_finish_success":
                    filterIntent = buildOrderFinishIntent(intent);
                    break;
                case "action_order_status_changed":
                    filterIntent = buildOrderStatusIntent(intent);
                    break;
                case "action_order_canceled_by_driver":
                case "action_order_cancel_by_passenger":
                    filterIntent = buildOrderCancelIntent(intent);
                    break;
                case "action_order_status_error":
                    filterIntent = buildOrderErrorIntent(intent);
                    break;
                case "action_car_status_online":
                case "action_car_status_offline":
                    filterIntent = buildCarStatusIntent();
                    break;
                default:
                    break;
            }
            sendBroadcast(filterIntent);
        }
    }

    private Intent buildOrderFinishIntent(Intent intent) {
        Intent finishIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        finishIntent.putExtra("order_id", intent.getStringExtra("params_oid"));
        // A fixed state of 5 is sent; the incoming intent supplies only the order id.
        finishIntent.putExtra("order_state", 5);
        return finishIntent;
    }

    private Intent buildOrderStatusIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("parameter_status_changed_bundle");
        if (bundle == null) {
            return null;
        }
        String oid = bundle.getString("parameter_order_change_oid", null);
        // A missing status becomes -1; a missing bundle or an empty order id returns null, so
        // nothing is sent.
        int status = bundle.getInt("parameter_order_change_status", -1);
        if (TextUtils.isEmpty(oid)) {
            return null;
        }
        Intent statusIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        statusIntent.putExtra("order_id", oid);
        statusIntent.putExtra("order_state", status);
        return statusIntent;
    }

    private Intent buildOrderErrorIntent(Intent intent) {
        Intent errorIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        errorIntent.putExtra("order_id", intent.getStringExtra("params_oid"));
        errorIntent.putExtra("order_state", -1);
        return errorIntent;
    }

    private Intent buildOrderCancelIntent(Intent intent) {
        Intent cancelIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        cancelIntent.putExtra("order_id", intent.getStringExtra("params_oid"));
        cancelIntent.putExtra("order_state", 7);
        return cancelIntent;
    }

    private Intent buildCarStatusIntent() {
        Intent intent = new Intent(ACTION_USER_STATE_CHANGED);
        // The incoming intent is not read: user_state is 1 while CarStatusManager reports location
        // collecting and 0 otherwise.
        intent.putExtra("user_state", CarStatusManager.getInstance().isLocationCollecting() ? 1 : 0);
        return intent;
    }

    @Override
    public void onStatusStarted(boolean online) {
        // The online argument is unused; the state is read again from CarStatusManager.
        sendBroadcast(buildCarStatusIntent());
    }

    @Override
    public void onStatusStopped(boolean online) {
        sendBroadcast(buildCarStatusIntent());
    }

    private void sendBroadcast(Intent intent) {
        if (intent == null) {
            return;
        }
        // The phone is added here rather than in the builders so every outgoing intent carries it;
        // logIntent reads it back after the send.
        intent.putExtra("phone", DriverInfoService.getInstance().getPhone());
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
        logIntent(intent);
    }

    private static void registerReceiver(Context context) {
        // Each call creates and registers a new receiver, so calling register twice makes every
        // event broadcast twice.
        StatusBroadcaster statusReceiver = new StatusBroadcaster();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_finish_success");
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_order_canceled_by_driver");
        intentFilter.addAction("action_order_cancel_by_passenger");
        intentFilter.addAction("action_order_status_error");
        intentFilter.addAction("action_car_status_online");
        intentFilter.addAction("action_car_status_offline");
        intentFilter.addAction("action_order_grab_success");
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, intentFilter);
    }

    public static void register(Context context) {
        registerReceiver(context);
    }

    private void logIntent(Intent intent) {
        String action = intent.getAction();
        String phone = intent.getStringExtra("phone");
        int userState = intent.getIntExtra("user_state", -1);
        int orderState = intent.getIntExtra("order_state", -1);
        String oid = intent.getStringExtra("order_id");
        // The user-state action logs userStatus; every other action logs orderStatus and oid, with
        // -1 shown when an int extra is missing.
        String log = "StatusBroadcaster action =" + action + " ,phone = " + phone + (ACTION_USER_STATE_CHANGED.equalsIgnoreCase(action) ? " ,userStatus = " + userState : " , orderStatus = " + orderState + " , oid = " + oid);
        DriverLogger.getInstance().log(log);
    }
}
