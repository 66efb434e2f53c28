/*
 * Abstract contract for a fused location provider, plus a lazily created process-wide instance.
 * The first getInstance call picks the implementation once: the V3 provider, built with the given
 * Context, when the V3 strategy check returns true, otherwise the default pass-through provider.
 * Later calls return that same object regardless of their argument. Callers push inputs through
 * the on* methods and setters and receive output through the listener given to setListener.
 */
package flp.core;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;

import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.V3FusionLocationProvider;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import java.util.Map;

public abstract class FusionLocationProvider {

    /**
     * Order-state codes passed to onOrderState, numbered 0 to 6.
     */
    public static final int ORDER_STATE_DRIVER_ONLINE = 0;      // 司机上班
    public static final int ORDER_STATE_DRIVER_OFFLINE = 1;     // 司机下班
    public static final int ORDER_STATE_GET_ORDER = 2;      // 司机接单
    public static final int ORDER_STATE_ARRIVE_PICKUP = 3;  // 司机到达乘客上车点
    public static final int ORDER_STATE_PICKUP_PASSENGERS = 4;  // 司机开始载客
    public static final int ORDER_STATE_ARRIVE_DESTINATION = 5;  // 司机载客, 到达乘客目的点
    public static final int ORDER_STATE_CANCEL = 6;  // 订单取消

    /**
     * Tunnel status codes 0 to 2, from exited through ready to inside.
     */
    public static final int TUNNEL_STATUS_EXIT = 0;
    public static final int TUNNEL_STATUS_READY = 1;
    public static final int TUNNEL_STATUS_IN = 2;

    public static final int LOC_ERROR_NO_RESULT = 0;


    /**
     * Volatile so that the unlocked null check in getInstance never sees a partly built object;
     * the field is public, so code outside getInstance can also replace it.
     */
    public static volatile FusionLocationProvider instance;

    public static FusionLocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (FusionLocationProvider.class) {
                // Double-checked locking: this second null check inside the lock stops two threads
                // that both passed the first check from creating two providers.
                if (instance == null) {
                    if (ApolloProxy.getInstance().isV3StrategyEnabled()) {
                        instance = new V3FusionLocationProvider(context);
                        LogHelper.INSTANCE.log("[FusionLocationProvider] getInstance => v3");
                    } else {
                        instance = new DefaultFusionLocationProvider();
                        LogHelper.INSTANCE.log("[FusionLocationProvider] getInstance => Default");
                    }
                }
            }
        }
        return instance;
    }

    public abstract void onSensorSamples(long[] data, long t_since_last);

    public abstract VDRLinkInfo getLinkInfo();

    public abstract void stop();

    public abstract int getStatus();

    /**
     * Deprecated; the default implementation ignores the value.
     */
    @Deprecated
    public abstract void setSensorStatus(SensorStatusHolder.SensorStatus status);

    public abstract void setStatus(int state);

    public abstract void onEvent(long timestamp, String event);

    public abstract void onOrderState(int orderState);

    public abstract void logEvent(int level, String tag, String text);

    public abstract void setSource(int flp_source);

    public abstract void onGpsStatusChanged(GpsStatus status, long ts);

    public abstract void start();

    public abstract void setListener(FusionLocationListener listener);

    public abstract void setMode(int mode);

    public abstract void onGnssStatusChanged(GnssStatus status, long ts);

    public abstract void onLinkInfo(VDRLinkInfo linkInfo);

    public abstract void onNetworkChanged(boolean connected, Map<String, String> res);

    /**
     * The default implementation always answers false.
     */
    public abstract boolean isInTunnel();

    public abstract void onGpsLocation(Location location);

    public abstract void onFusedLocation(Location flpLocation);

    public abstract void onRouteUpdate(GeoPoint[] route);

    public abstract void onMessage(String msg);

    public abstract void reset();

    public abstract void setLogInterface(LogInterface logInterface);

    public abstract void release();

    public abstract void setQualityLevel(int level);

    public abstract void onRawData(byte[] rawData);

    public abstract void onTimeUpdate(long timestamp);

    public abstract void onWifiLocation(DidiWifiLocation wifi);
}
