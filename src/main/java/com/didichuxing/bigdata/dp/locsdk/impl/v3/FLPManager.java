/*
 * Singleton that feeds the SDK's GPS, Bluetooth, Wi-Fi and business-state inputs into a fusion
 * location provider and fans its results out to registered FLPListeners. Adding the first listener
 * starts the provider, GPS manager, Bluetooth transfer and business-state subscription; removing
 * the last listener stops them and nulls the fields, so every callback checks for null first.
 * Fusion results are posted to the main dispatcher before listeners see them. Sensor fixes trigger
 * a network request on ThreadDispatcher's instance, whose results reach the shared statusInfo via
 * the request dispatcher. startProviders needs a context, so setContext starts providers for
 * listeners that registered before a context existed.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.telvevan.common.tracesdk.TraceConfig;
import com.didi.flp.data_structure.FLPLocation;
import com.didi.flp.data_structure.NetLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDISceneHelper;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.check.LocationStabilityCheckManager;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import flp.core.FusionLocationListener;
import flp.core.FusionLocationProvider;
import flp.LogListener;
import flp.core.SensorStatusHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public class FLPManager implements BizStateListener {
  /**
   * Non-null only between startProviders and stopProviders; code running on other dispatchers
   * re-checks it because stopProviders may clear it at any time.
   */
  public FusionLocationProvider fusionLocationProvider;
  public GpsManager gpsManager;
  public CopyOnWriteArraySet<FLPListener> listeners;
  public Context context;
  /**
   * Written directly from the provider's sensor status callback and read by runnables on the
   * request dispatcher, which push Wi-Fi state and network fixes back into it.
   */
  public SensorStatusHolder.StatusInfo statusInfo;
  /**
   * Set at the start of each requestWifiLocations call and used as the timestamp of every
   * NetLocation built from that response.
   */
  public long lastRequestTime;
  public long lastLocationTime;
  public BluetoothTransferManager bluetoothTransferManager;

  private FLPManager() {
    // Copy-on-write, so the notify loops iterate a snapshot while addListener and removeListener
    // change the set under the instance lock.
    listeners = new CopyOnWriteArraySet<>();
  }

  public static FLPManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Holder idiom: the singleton is built during JVM class initialisation on the first getInstance
   * call, which the JVM runs once.
   */
  public static class InstanceHolder {
    public static final FLPManager instance = new FLPManager();

    private InstanceHolder() {
    }
  }

  public static final int TUNNEL_UNKNOWN = -1;
  public static final int TUNNEL_EXIT = 0;
  public static final int TUNNEL_READY = 1;
  public static final int TUNNEL_IN = 2;
  /**
   * Stays -1 until the first business-state change, then holds a toDriverState code, including
   * Integer.MIN_VALUE for states with no mapping.
   */
  public static int mDriverState = -1;
  public static String mOrderId = "";

  /**
   * Unmapped states yield Integer.MIN_VALUE, which onBizStateChanged still stores and reports to
   * the scene helper, stability check and storage, but never logs to the provider.
   */
  public final int toDriverState(BizState state) {
    switch (state) {
      case USER_DRIVER_START_OFF:
        return 0;
      case USER_DRIVER_END_OFF:
        return 1;
      case ORDER_PICKUP:
        return 2;
      case ORDER_WAIT:
        return 3;
      case ORDER_ONTRIP:
        return 4;
      case ORDER_COMPLETE:
        return 5;
      case ORDER_CANCEL:
        return 6;
      default:
        return Integer.MIN_VALUE;
    }
  }

  @Override
  public void onBizStateChanged(BizState state, String event, String orderId) {
    // Example: ORDER_ONTRIP gives 4, which is stored statically and passed on before the provider
    // log is posted.
    final int code = toDriverState(state);
    mDriverState = code;
    mOrderId = orderId;
    DIDISceneHelper.setOrderStatus(code);
    ThreadDispatcher.getMainDispatcher().post(new Runnable() {
      @Override
      public void run() {
        // Checked at run time on the main dispatcher, since the provider may have been stopped
        // after the post.
        if (fusionLocationProvider != null && code != Integer.MIN_VALUE) {
          fusionLocationProvider.logEvent(code, event, orderId);
        }
      }
    });
    LocationStabilityCheckManager.INSTANCE.onDriverState(code);
    LocationStorage.getInstance().updateOrderStatus(orderId, code);
  }

  public static String getOrderId() {
    return mOrderId;
  }


  /**
   * Yields "-1" before any state change.
   */
  public static String getDriverStateString() {
    return String.valueOf(mDriverState);
  }

  public interface FLPListener {
    void onFlpLocation(FLPLocation location);

    void onFlpError(int errorCode);

    void onDLocation(DLocation loc);

    void onLocationChanged(Location loc);
  }

  /**
   * loc is dereferenced, so it must be non-null; the Wi-Fi fix is dropped while providers are
   * stopped.
   */
  public void forwardWifiLocation(final DIDILocation loc) {
    if (fusionLocationProvider != null) {
      DidiWifiLocation wifiLocation = loc.getWifiLocation();
      fusionLocationProvider.onWifiLocation(wifiLocation);
    }
  }

  /**
   * Does nothing without a context. The dispatcher is started first because the callbacks
   * registered below post to it; log, location and sensor listeners and the config are all set
   * before prepare().
   */
  public final void startProviders() {
    if (context == null) {
      return;
    }
    ThreadDispatcher.getInstance().start();
    fusionLocationProvider = FusionLocationProvider.getInstance(context.getApplicationContext());
    fusionLocationProvider.setLogListener(new LogListener() {
      @Override
      public void upload(String s) {
        UgcLogUploadManager.getInstance().upload(s);
      }

      @Override
      public void info(String s) {
        LogHelper.logInfo(s);
      }

      @Override
      public void log(String s) {
        LogHelper.logDebug(s);
      }
    });
    fusionLocationProvider.setLocationListener(new FusionLocationListener() {
      @Override
      public void onStatusChanged(int status) {
      }

      @Override
      public void onLocationChanged(final Location location) {
        LocNTPHelper.recordLocation(location);
        // A raw OS fix clears the low-confidence flag before listeners are notified.
        DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false);
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
          @Override
          public void run() {
            notifyLocationChanged(location);
          }
        });
      }

      @Override
      public void onFlpLocation(final FLPLocation fLocation) {
        LocNTPHelper.recordFlp(fLocation);
        // Inertial fusion fixes leave the low-confidence flag as it is; fixes from any other
        // provider clear it.
        if (!Objects.equals(fLocation.getProvider(), "inertial")) {
          DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false);
        }
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
          @Override
          public void run() {
            notifyFlpLocation(fLocation);
          }
        });
      }

      @Override
      public void onBluetoothLocation(final DLocation d) {
        LocNTPHelper.recordDLocation(d);
        // Same rule for Bluetooth-path fixes: only the "flp-inertial" source leaves the flag
        // untouched.
        if (!Objects.equals(d.getSource(), "flp-inertial")) {
          DIDILocationLowConfidenceHelper.getInstance().setLowConfidenceStatus(false);
        }
        ThreadDispatcher.getMainDispatcher().post(new Runnable() {
          @Override
          public void run() {
            notifyDLocation(d);
          }
        });
      }
    });
    fusionLocationProvider.setSensorStatusListener(new SensorStatusHolder.SensorStatus() {
      @Override
      public void onStatusInfo(final SensorStatusHolder.StatusInfo statusInfo) {
        // Stored without posting; later read by runnables on the request dispatcher.
        FLPManager.this.statusInfo = statusInfo;
      }

      @Override
      public void onSensorLocation(final long timeMs, final Location location) {
        // Runs the request on ThreadDispatcher's own thread, because requestWifiLocations performs
        // a synchronous send.
        ThreadDispatcher.getInstance().post(new Runnable() {
          @Override
          public void run() {
            lastLocationTime = timeMs;
            requestWifiLocations(location);
          }
        });
      }
    });
    fusionLocationProvider
            .setConfig(TraceConfig.fromContext(context));
    fusionLocationProvider.prepare();
    gpsManager = GpsManager.getInstance();
    gpsManager.init(context);
    gpsManager.addGpsListener(gpsListener);
    gpsManager.addExtendInfoListener(gpsExtendListener);
    bluetoothTransferManager = BluetoothTransferManager.getInstance();
    bluetoothTransferManager.addBluetoothLocationListener(bluetoothLocationListener);
    BizManager.getInstance().addListener(this);
    LocationStabilityCheckManager.INSTANCE.start();
  }

  /**
   * Returns -1 while providers are stopped.
   */
  public int getProviderStatus() {
    if (fusionLocationProvider != null) {
      return fusionLocationProvider.getStatus();
    }
    return -1;
  }

  /**
   * Previous GPS fix, kept only to measure the gap to the next one.
   */
  public OSLocationWrapper lastOsLocation = null;

  public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
    @Override
    public void onLocation(final OSLocationWrapper loc) {
      if (fusionLocationProvider != null) {
        final GpsManager manager = gpsManager;
        if (manager != null) {
          // Reads a local copy of gpsManager, since stopProviders may null the field meanwhile.
          fusionLocationProvider.updateGpsParams(manager.getSatelliteCount(), manager.getSatelliteSnr());
        }
        fusionLocationProvider.onGpsLocation(loc.getLocation());
        if (manager != null) {
          fusionLocationProvider.setQualityLevel(manager.getQualityLevel());
        }
        // GPS gap longer than the configured timeout: report the permission state
        if (lastOsLocation != null && ApolloProxy.getGpsTimeoutSeconds() > 0 && loc.getTimestamp() - lastOsLocation.getTimestamp() > ApolloProxy.getGpsTimeoutSeconds() * 1000L) {
          fusionLocationProvider.onOrderState(PermissionSwitchUtils.getInstance().getPermissionState(context));
        }
      }
      // Updated even when the provider is stopped, so the first fix after a restart is measured
      // against the last one seen.
      lastOsLocation = loc;
    }
  };

  public GpsManager.GpsExtendInfoListener gpsExtendListener = new GpsManager.GpsExtendInfoListener() {
    @Override
    public void onRefresh() {

    }

    @Override
    public void onExtendInfo(final String info, final long time) {
      if (fusionLocationProvider != null) {
        fusionLocationProvider.onExtendInfo(time, info);
      }
    }
  };

  public BluetoothTransferManager.BluetoothLocationListener bluetoothLocationListener = new BluetoothTransferManager.BluetoothLocationListener() {
    @Override
    public void onBluetoothLocation(final BluetoothLocation loc) {
      if (fusionLocationProvider != null && bluetoothLocationListener != null) {
        Location location = loc.toLocation();
        Bundle bundle = new Bundle();
        // Location has no fields for the remote elapsed realtime or source byte, so they travel in
        // the extras Bundle under these keys.
        bundle.putLong("didi_bt_loc_elapsed_realtime", loc.getLocalElapsedRealtime());
        bundle.putByte("didi_bt_loc_source", loc.getSource());
        location.setExtras(bundle);
        fusionLocationProvider.handleBluetoothLocation(location);
      }
    }
  };

  /**
   * 调用服务
   */
  public final void requestWifiLocations(Location gps) {
    // Returns at once without a fix. A request whose valid_flag is neither wifi nor mixed only
    // posts state 0 to statusInfo. Otherwise the fix is added and sent; every returned location
    // becomes a NetLocation stamped with lastRequestTime and is posted as one list. A null
    // response or location list posts nothing.
    if (gps == null) {
      return;
    }
    final DIDINLPRequester reqClient = new DIDINLPRequester(this.context);
    lastRequestTime = System.currentTimeMillis();
    boolean requestWiFi = false;
    LocationServiceRequest request = reqClient.buildRequest();
    if (request.valid_flag == ValidFlagEnum.wifi.ordinal() || request.valid_flag == ValidFlagEnum.mixed.ordinal()) {
      requestWiFi = true;
    }
    if (!requestWiFi) {
      ThreadDispatcher.getRequestDispatcher().post(new Runnable() {
        @Override
        public void run() {
          if (statusInfo != null) {
            statusInfo.updateState(0);
          }
        }
      });
      return;
    }
    final List<NetLocation> netLocations = new ArrayList<>();
    ErrInfo errInfo = new ErrInfo();
    reqClient.addLocation(gps, 1);
    LocationServiceResponse response = reqClient.send(errInfo);
    if (response != null) {
      List<location_info_t> list = response.locations;
      if (list != null) {
        for (location_info_t loc : list) {
          netLocations.add(toNetLocation(loc, lastRequestTime));
        }
        ThreadDispatcher.getRequestDispatcher().post(new Runnable() {
          @Override
          public void run() {
            if (statusInfo != null) {
              statusInfo.updateNetLocations(lastRequestTime, netLocations);
            }
          }
        });
      }
    }
  }

  /**
   * Copies the GCJ coordinates, accuracy and confidence; the timestamp is the request time, not a
   * time from the response.
   */
  public final NetLocation toNetLocation(location_info_t loc, long timeMs) {
    NetLocation wloc = new NetLocation();
    wloc.setTimeStamp(timeMs);
    wloc.setAccuracy(loc.accuracy);
    wloc.setConfidence(loc.confidence);
    wloc.setLat(loc.lat_gcj);
    wloc.setLon(loc.lon_gcj);
    return wloc;
  }

  /**
   * Synchronized so that start and registration cannot interleave with removeListener. The first
   * listener triggers startProviders before it is added; without a context that call returns early
   * and setContext starts the providers later.
   */
  public synchronized void addListener(FLPListener listener) {
    if (listeners.isEmpty()) {
      startProviders();
      LogHelper.logInfo("requestListenFLP start");
    }
    listeners.add(listener);
  }

  /**
   * Any call that leaves the set empty runs stopProviders, even if the listener was not
   * registered.
   */
  public synchronized void removeListener(FLPListener listener) {
    listeners.remove(listener);
    if (listeners.isEmpty()) {
      stopProviders();
      LogHelper.logInfo("removeListenFLP stop");
    }
  }

  public void setContext(Context context) {
    synchronized (this) {
      this.context = context;
      // Example: addListener ran before any context existed, so the set is non-empty while the
      // provider is still null and is started here.
      if (!listeners.isEmpty() && fusionLocationProvider == null) {
        startProviders();
      }
    }
  }

  private void stopProviders() {
    // Stops the dispatcher first, then unregisters every source and nulls each field so the null
    // checks in callbacks skip further work.
    LogHelper.logDebug("FLPManager stop mFLPProvider=" + fusionLocationProvider + " mGpsManager=" + gpsManager);
    ThreadDispatcher.getInstance().stop();
    if (gpsManager != null) {
      gpsManager.removeGpsListener(gpsListener);
      gpsManager.removeExtendInfoListener(gpsExtendListener);
      gpsManager = null;
    }
    if (fusionLocationProvider != null) {
      fusionLocationProvider.stop();
      fusionLocationProvider = null;
    }
    if (bluetoothTransferManager != null) {
      bluetoothTransferManager.removeBluetoothLocationListener(bluetoothLocationListener);
      bluetoothTransferManager = null;
    }
    BizManager.getInstance().removeListener(this);
    LocationStabilityCheckManager.INSTANCE.stop();
  }

  /**
   * Called on the main dispatcher; each listener runs in turn, so a slow listener delays the later
   * ones.
   */
  public final void notifyFlpLocation(FLPLocation fLocation) {
    for (FLPListener listener : listeners) {
      listener.onFlpLocation(fLocation);
    }
  }

  public final void notifyLocationChanged(Location l) {
    for (FLPListener listener : listeners) {
      listener.onLocationChanged(l);
    }
  }

  public final void notifyDLocation(DLocation d) {
    for (FLPListener listener : listeners) {
      listener.onDLocation(d);
    }
  }

  /**
   * Passes the distance through unchanged; while providers are stopped the value is dropped and
   * only logged.
   */
  public void setNaviStopInfo(int distance) {
    if (fusionLocationProvider != null) {
      fusionLocationProvider.setNaviStopInfo(distance);
    } else {
      LogHelper.logInfo("FLPManager::setNaviStopInfo mFLPProvider is null");
    }
  }
}
