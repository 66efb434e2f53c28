/*
 * Watches the device's connectivity and reports it to registered StateCallbacks as NetworkState
 * snapshots. Adding the first callback takes a snapshot and registers with the system; removing
 * the last one unregisters. System events re-read the full state and pass it to updateState, which
 * notifies only when the snapshot differs from the stored one. Callback set and stored state are
 * shared and guarded by one lock.
 */
package com.didi.tools.ultron.loader.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

import com.peltelin.driver.util.SystemServiceUtil;

import appcore.AppProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class NetworkStateTracker {
    /**
     * addCallback, removeCallback and updateState all synchronize on this, so the callback set and
     * state change together.
     */
    public final Object lock = new Object();
    /**
     * Keeps notification in insertion order and ignores a repeated add of the same callback.
     */
    public final Set<StateCallback<NetworkStateTracker.NetworkState>> callbacks = new LinkedHashSet<>();
    public final Context context;
    public final ConnectivityManager connectivityManager;
    @RequiresApi(24)
    public NetworkCallbackImpl networkCallback;
    public NetworkStateBroadcastReceiver receiver;
    /**
     * Last snapshot sent to callbacks; null until the first callback is added.
     */
    public NetworkStateTracker.NetworkState state;

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isMetered(@NonNull ConnectivityManager connectivityManager) {
        return connectivityManager.isActiveNetworkMetered();
    }

    public static boolean isNetworkCallbackSupported() {
        return true;
    }

    public NetworkStateTracker(@NonNull Context context) {
        // Holds the application context so the tracker keeps no reference to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(this.context, "connectivity");
        // Only one of networkCallback or receiver is created, so register and unregister must take
        // the same branch to find a non-null object.
        if (isNetworkCallbackSupported()) {
            this.networkCallback = new NetworkStateTracker.NetworkCallbackImpl();
        } else {
            this.receiver = new NetworkStateTracker.NetworkStateBroadcastReceiver();
        }
    }

    public NetworkStateTracker.NetworkState getState() {
        return this.fetchState();
    }

    /**
     * Queries the system fresh on every call; with no active network, connected and notRoaming
     * stay false while validated and metered are still read.
     */
    public NetworkStateTracker.NetworkState fetchState() {
        boolean connected = false;
        boolean notRoaming = false;
        NetworkInfo networkInfo;
        networkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            connected = networkInfo.isConnected();
        }

        boolean validated = this.isValidated();
        boolean metered = isMetered(this.connectivityManager);

        if (networkInfo != null) {
            notRoaming = !networkInfo.isRoaming();
        }

        return new NetworkStateTracker.NetworkState(connected, validated, metered, notRoaming);
    }

    public void addCallback(StateCallback<NetworkStateTracker.NetworkState> callback) {
        synchronized (this.lock) {
            // A duplicate add returns false here, so it neither registers again nor sends a second
            // notification.
            if (this.callbacks.add(callback)) {
                // Size 1 means this is the first callback: the state is captured before
                // registering so the new caller gets a current value at once.
                if (this.callbacks.size() == 1) {
                    this.state = this.getState();
                    this.register();
                }

                // Every newly added callback receives the stored state immediately, not only the
                // first.
                callback.onStateChanged(this.state);
            }

        }
    }

    public void removeCallback(StateCallback<NetworkStateTracker.NetworkState> callback) {
        synchronized (this.lock) {
            // Unregisters only when the set becomes empty; removing an unknown callback changes
            // nothing.
            if (this.callbacks.remove(callback) && this.callbacks.isEmpty()) {
                this.unregister();
            }

        }
    }

    public void updateState(NetworkStateTracker.NetworkState state) {
        synchronized (this.lock) {
            // Skips equal snapshots: if stored is (connected, validated, not metered, not roaming)
            // and the same four flags arrive, no callback runs.
            if (this.state != state && (this.state == null || !this.state.equals(state))) {
                this.state = state;
                // Iterates a copy so a callback that adds or removes callbacks while being
                // notified does not alter the set being walked.
                Iterator<StateCallback<NetworkStateTracker.NetworkState>> iterator = (new ArrayList<>(this.callbacks)).iterator();

                while (iterator.hasNext()) {
                    StateCallback<NetworkStateTracker.NetworkState> callback = iterator.next();
                    callback.onStateChanged(this.state);
                }

            }
        }
    }

    public final boolean isValidated() {
        Network network = this.connectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);
        // With no active network, capabilities can be null and the result is false.
        return capabilities != null && capabilities.hasCapability(16);
    }

    public void register() {
        if (isNetworkCallbackSupported()) {
            try {
                // Registration errors are dropped, so callers keep the snapshot taken in
                // addCallback until some later update arrives.
                this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
            } catch (IllegalArgumentException | SecurityException e) {
            }
        } else {
            this.context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    public void unregister() {
        if (isNetworkCallbackSupported()) {
            try {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (IllegalArgumentException | SecurityException e) {
            }
        } else {
            this.context.unregisterReceiver(this.receiver);
        }
    }

    public class NetworkStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores intents without an action before comparing the action string.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    NetworkStateTracker.this.updateState(NetworkStateTracker.this.fetchState());
                }
            }
        }
    }

    @RequiresApi(24)
    public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            // Both events re-read the whole state instead of using the arguments, so the snapshot
            // describes the current active network.
            NetworkStateTracker.this.updateState(NetworkStateTracker.this.fetchState());
        }

        @Override
        public void onLost(@NonNull Network network) {
            NetworkStateTracker.this.updateState(NetworkStateTracker.this.fetchState());
        }
    }

    /**
     * Tells callback at once whether the device has a connected network now.
     */
    public static void ensureConnected(@NonNull ConnectedCallback callback) {
        // Builds a one-off tracker and reads the state without registering anything, so the
        // callback runs synchronously on the calling thread.
        callback.onResult(new NetworkStateTracker(AppProvider.getApplication()).fetchState().isConnected());
    }

    public interface ConnectedCallback {
        void onResult(boolean connected);
    }

    public interface StateCallback<T> {
        void onStateChanged(@Nullable T value);
    }

    public static class NetworkState {
        public boolean connected;
        public boolean validated;
        public boolean metered;
        public boolean notRoaming;

        public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
            this.connected = connected;
            this.validated = validated;
            this.metered = metered;
            this.notRoaming = notRoaming;
        }

        public boolean isConnected() {
            return this.connected;
        }

        public boolean isMetered() {
            return this.metered;
        }

        public boolean isValidated() {
            return this.validated;
        }

        public boolean isNotRoaming() {
            return this.notRoaming;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof NetworkStateTracker.NetworkState)) {
                return false;
            } else {
                NetworkStateTracker.NetworkState other = (NetworkStateTracker.NetworkState) obj;
                // Two snapshots are equal when all four flags match; updateState relies on this to
                // suppress repeats.
                return this.connected == other.connected && this.validated == other.validated && this.metered == other.metered && this.notRoaming == other.notRoaming;
            }
        }

        @Override
        public int hashCode() {
            // Each flag adds its own power of 16, so all sixteen combinations hash differently;
            // connected and metered give 1 + 256 = 257.
            int hash = this.connected ? 1 : 0;
            if (this.validated) {
                hash += 16;
            }

            if (this.metered) {
                hash += 256;
            }

            if (this.notRoaming) {
                hash += 4096;
            }

            return hash;
        }

        @Override
        @NonNull
        public String toString() {
            // Produces text such as "[ Connected=true Validated=false Metered=true NotRoaming=true
            // ]".
            return String.format("[ Connected=%b Validated=%b Metered=%b NotRoaming=%b ]", this.connected, this.validated, this.metered, this.notRoaming);
        }
    }
}
