/*
 * Singleton facade for location business features that forwards calls to DIDILocBusinessHelperImpl
 * once init has set it. While it is unset, calls return empty lists, an empty string, an empty
 * array or null. Wi-Fi list, Wi-Fi string and session id calls are also gated by an ApolloProxy
 * flag read on first use. Separately, a broadcast receiver tracks whether location is switched off
 * and passes each change to registered callbacks; registerSwitchReceiver needs init first because
 * it uses the stored application context.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {

    /**
     * Application context set by initImpl; null until init runs.
     */
    public Context context;
    public IDIDILocBusinessHelper impl;

    /**
     * apolloChecked records that allowUseWifisCells has been read from ApolloProxy; once set,
     * later changes to the flag are not picked up.
     */
    public boolean apolloChecked;
    public boolean allowUseWifisCells;

    // 用户是否为关闭GPS权限
    public boolean locationSwitchOff = true;

    // 用户是否为定位模式监听
    public final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the current switch state on each providers-changed broadcast;
            // updateLocationSwitch decides whether it differs from the last known state.
            boolean switchOff = PermissionSwitchUtils.getInstance().isLocationSwitchOff(context);
            // 用户权限改变回调
            updateLocationSwitch(switchOff);
            LogHelper.info("isLocationSwitchOff:" + switchOff);
        }
    };

    //用户关闭GPS权限回调
    public Set<LocationSwitchOffCallback> switchOffCallbacks = new HashSet<LocationSwitchOffCallback>();

    private DIDILocBusinessHelper() {
    }

    public static class SingletonHolder {
        public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocBusinessHelper getInstance() {
        return DIDILocBusinessHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized with initImpl so a thread reading impl sees an assignment made on another
     * thread; each caller copies it to a local before the null check.
     */
    public final synchronized IDIDILocBusinessHelper getImpl() {
        return impl;
    }

    public final synchronized void initImpl(@NonNull Context context) {
        LogHelper.info("initDefaultImpl DIDILocBusinessHelperImpl V3");
        impl = DIDILocBusinessHelperImpl.getInstance();
        // Keeping the application context rather than the passed one stops the singleton from
        // holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public interface LocationSwitchOffCallback {
        void onChange(boolean isLocationSwitchOff);
    }

    @Override
    public void scanWifi(@Nullable final AsyncWifiManagerWrapper.WifiListCallback wifiListCallback) {
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.scanWifi(wifiListCallback);
        }
    }

    @Override
    @Deprecated
    public List<DIDILocation> getLocationHistoryLegacy(int count) {
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLocationHistoryLegacy(count);
        }
        // A fresh empty list while impl is unset, so callers can iterate it without a null check.
        return new ArrayList<DIDILocation>();
    }

    @Override
    public List<DIDILocation> getLocationHistory(int count) {
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLocationHistory(count);
        }
        return new ArrayList<DIDILocation>();
    }

    @Override
    public void init(Context context) {
        initImpl(context);
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.init(context);
        }
    }

    @Override
    public void destroy() {
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.destroy();
        }
    }

    @Override
    public DIDILocation getLocation(int flag) {
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLocation(flag);
        }
        // Null here, unlike the list methods, which fall back to empty lists.
        return null;
    }

    @Override
    public void scanWifiAsync(@NonNull final Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        ensureApolloChecked();
        final IDIDILocBusinessHelper impl = getImpl();
        Utils.debug("getCurrentWifiListAsync, mAllowUseWifisCells:" + allowUseWifisCells + ", impl:" + impl);
        // The callback is always invoked, with an empty list when the flag is off or impl is
        // unset, so a caller waiting on it always gets a result.
        if (allowUseWifisCells && impl != null) {
            impl.scanWifiAsync(context, callback);
        } else {
            callback.onWifiResult(new ArrayList<>());
        }
    }

    @Override
    public String getBusinessId() {
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getBusinessId();
        }
        return "";
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        ensureApolloChecked();
        // Returns an empty list without touching impl when the Apollo flag disallows Wi-Fi and
        // cell data.
        if (!allowUseWifisCells) {
            return new ArrayList<>();
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getWifiInfoList();
        }
        return new ArrayList<LocDataDef.LocWifiInfo>();
    }

    @Override
    public List<DIDILocation> getRecentLocations(int sampleSize) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getRecentLocations(sampleSize);
        }
        return new ArrayList<DIDILocation>();
    }

    public String getWifiInfoString() {
        ensureApolloChecked();
        if (!allowUseWifisCells) {
            return "";
        }
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            List<LocDataDef.LocWifiInfo> wifiLists = impl.getWifiInfoList();
            // A null or empty list yields "" rather than "[]".
            if (wifiLists == null || wifiLists.isEmpty()) {
                return "";
            }

            StringBuilder sb = new StringBuilder();
            sb.append("[");

            // Entries are joined with commas inside brackets: two entries give "[a,b]", where a
            // and b are each entry's toJson output.
            for (int i = 0; i < wifiLists.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                final LocDataDef.LocWifiInfo entity = wifiLists.get(i);
                sb.append(entity.toJson());
            }

            sb.append("]");

            return sb.toString();
        }
        return "";
    }

    @Override
    public byte[] getPayload() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getPayload();
        }
        // An empty array rather than null while impl is unset.
        return new byte[0];
    }

    @Override
    public String getSessionId() {
        ensureApolloChecked();
        if (!allowUseWifisCells) {
            return "";
        }
        final IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getSessionId();
        }
        return "";
    }

    /**
     * Reads the flag only on the first call; every later call reuses the stored
     * allowUseWifisCells.
     */
    public final void ensureApolloChecked() {
        if (!apolloChecked) {
            apolloChecked = true;
            allowUseWifisCells = ApolloProxy.isAllowUseWifisCellsJson();
        }
    }


    public void registerSwitchReceiver() {
        // Listens for location provider changes, the broadcast sent when the device's location
        // settings are toggled.
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        context.registerReceiver(switchReceiver, filter);
    }

    public void unregisterSwitchReceiver() {
        // Must follow a matching registerSwitchReceiver; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(switchReceiver);
    }

    /**
     * @param isLocationSwitchOff 用户是否关闭了网络定位权限（除去是否GPS在读取）
     */
    public void updateLocationSwitch(boolean isLocationSwitchOff) {
        // 状态不同才需要分发
        if (isLocationSwitchOff != locationSwitchOff) {
            // Iterates over a copy taken under the lock used by add/remove.
            final List<LocationSwitchOffCallback> callbacks;
            synchronized (this) {
                callbacks = new ArrayList<LocationSwitchOffCallback>(switchOffCallbacks);
            }
            // Callbacks run outside the lock, so one may add or remove callbacks during dispatch
            // without blocking or altering this loop.
            for (LocationSwitchOffCallback callback : callbacks) {
                callback.onChange(isLocationSwitchOff);
            }
            // The new state is stored only after every callback has run; starting from true, a
            // first report of false dispatches and a repeated false does not.
            locationSwitchOff = isLocationSwitchOff;
        }
    }

    public synchronized boolean addLocationSwitchOffCallback(LocationSwitchOffCallback callback) {
        // Null is rejected with false; a callback already present stays once in the set and still
        // returns true.
        if (callback == null) {
            return false;
        }
        switchOffCallbacks.add(callback);
        return true;
    }

    public synchronized boolean removeLocationSwitchOffCallback(LocationSwitchOffCallback callback) {
        // Returns true for any non-null callback, whether or not it was registered.
        if (callback == null) {
            return false;
        }
        switchOffCallbacks.remove(callback);
        return true;
    }

}
