/*
 * A singleton that runs four device checks synchronously in startDetect, keeps the last result,
 * and serves it to the detection page. Before any run it hands out a fresh unchecked list. One
 * method builds every result, so the initial and checked lists share names, keys and order.
 */
package com.peltelin.driver.gsui.statedetected;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingManager;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Checks what keeps orders from the driver: the network, the location permission, the
 * notifications and the online state. startDetect announces the begin, checks each item and
 * announces the result (local broadcasts that StateDetectActivity listens to).
 */
public final class StateDetectManager {
    static final String ACTION_BEGIN = "ride.intent.action.detect.begin";
    static final String ACTION_RESULT = "ride.intent.action.detect.result";

    private static final StateDetectManager INSTANCE = new StateDetectManager();

    /**
     * Null until the first startDetect; after that it holds the latest run and is never cleared.
     */
    private StateDetectResult finalResult;

    private StateDetectManager() {
    }

    public static StateDetectManager getInstance() {
        return INSTANCE;
    }

    public void startDetect() {
        Context context = DriverApplication.getAppContext();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcast(new Intent(ACTION_BEGIN));
        // Assigned before ACTION_RESULT is sent, so a receiver of that broadcast reads this run's
        // result.
        finalResult = detect(context);
        broadcasts.sendBroadcast(new Intent(ACTION_RESULT));
    }

    /** The items to check, none checked yet. */
    public StateDetectResult getInitialResult() {
        return newResult(DriverApplication.getAppContext(), null);
    }

    /** The items with what each check found. */
    public StateDetectResult getSubItemsResult() {
        // Before any run this builds a new unchecked result on each call, so callers get separate
        // objects.
        return finalResult != null ? finalResult : getInitialResult();
    }

    /** The checked items with the summary: OK only when every item is. */
    public StateDetectResult getFinalResult() {
        // The same object as getSubItemsResult; its summary and overall status are filled only
        // after a run.
        return getSubItemsResult();
    }

    private static StateDetectResult detect(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // No ConnectivityManager or no active network gives null capabilities, and that counts as
        // the network check failing.
        NetworkCapabilities network = connectivity == null ? null
                : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        // The order here must match the names and keys arrays in newResult, because index i ties
        // each check to its item.
        boolean[] checks = {
                network != null && network.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED,
                NotificationManagerCompat.from(context).areNotificationsEnabled(),
                ServingManager.getInstance().isOnline(),
        };
        return newResult(context, checks);
    }

    private static StateDetectResult newResult(Context context, boolean[] checks) {
        int[] names = {R.string.state_detect_network, R.string.state_detect_location,
                R.string.state_detect_notification, R.string.state_detect_online};
        String[] keys = {"network", "location", "notification", "online"};
        StateDetectResult result = new StateDetectResult();
        result.mData = new StateDetectResult.Data();
        boolean allOk = true;
        for (int i = 0; i < names.length; i++) {
            StateDetectResult.DetectItem item = new StateDetectResult.DetectItem();
            item.mName = context.getString(names[i]);
            item.mKey = keys[i];
            // With null checks, each item keeps its default status. Otherwise true maps to
            // STATUS_OK and false to STATUS_ERROR, and any false clears allOk.
            if (checks != null) {
                item.mStatus = checks[i] ? StateDetectResult.DetectItem.STATUS_OK
                        : StateDetectResult.DetectItem.STATUS_ERROR;
                allOk &= checks[i];
            }
            result.mData.mSubItems.add(item);
        }
        if (checks != null) {
            // For example, checks {true, false, true, true} give a location item with
            // STATUS_ERROR, an overall STATUS_WARNING and the warning summary. All true gives
            // STATUS_OK and the ok summary.
            result.mData.mStatus = allOk ? StateDetectResult.DetectItem.STATUS_OK
                    : StateDetectResult.DetectItem.STATUS_WARNING;
            result.mData.mSummary = context.getString(allOk ? R.string.state_detect_summary_ok
                    : R.string.state_detect_summary_warning);
        }
        return result;
    }
}
