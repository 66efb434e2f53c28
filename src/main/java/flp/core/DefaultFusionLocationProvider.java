/*
 * A minimal provider that stores a listener and a status value and forwards only GPS fixes:
 * onGpsLocation copies each fix, passes its longitude, latitude and altitude through
 * CoordinateTransform.transform, writes the first two results back as longitude and latitude, and
 * hands the copy to the listener. Fixes that arrive before setListener is called are dropped. The
 * other callbacks do nothing, except setLogInterface, which writes a static logger field.
 */
package flp.core;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;

import com.didi.flp.utils.FlpDebugLogger;
import com.didi.vdr.entity.GeoPoint;
import com.didi.vdr.entity.VDRLinkInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import geo2.CoordinateTransform;
import java.util.Map;
import locsdk.vdr.SdkLogger;

public class DefaultFusionLocationProvider extends FusionLocationProvider {

    @Override
    public void onSensorSamples(long[] data, long t_since_last) {

    }

    @Override
    public VDRLinkInfo getLinkInfo() {
        // Always null here, so callers of getLinkInfo must handle a null result.
        return null;
    }

    /**
     * Holds -1 until setStatus runs; getStatus returns whatever was stored last.
     */
    public int status = -1;

    @Override
    public void stop() {

    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setSensorStatus(SensorStatusHolder.SensorStatus status) { }

    @Override
    public void setStatus(int state) {
        status = state;
    }

    @Override
    public void onEvent(long time, String event) {

    }

    @Override
    public void onOrderState(int orderState) {

    }

    @Override
    public void logEvent(int level, String tag, String text) {

    }

    @Override
    public void setSource(int flp_source) {

    }

    @Override
    public void onGpsStatusChanged(GpsStatus status, long ts) {

    }

    @Override
    public void start() {

    }

    public FusionLocationListener listener;

    @Override
    public void setListener(FusionLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void onGnssStatusChanged(GnssStatus status, long ts) {

    }

    @Override
    public void onLinkInfo(VDRLinkInfo linkInfo) {

    }

    @Override
    public void onNetworkChanged(boolean connected, Map<String, String> networkInfo) {

    }

    @Override
    public boolean isInTunnel() {
        return false;
    }

    @Override
    public void onGpsLocation(Location location) {
        if (listener != null) {
            Location clone;
            // On API level 25 and below the copy is guarded; a failed copy is logged and that fix
            // is not delivered.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                try {
                    clone = new Location(location);
                } catch (Exception e) {
                    SdkLogger.getInstance().log("cloneLocation fail:" + e.getMessage());
                    clone = null;
                }
            } else {
                // Working on a copy keeps the caller's Location unchanged when its coordinates are
                // overwritten below.
                clone = new Location(location);
            }
            if (clone != null) {
                // Only result[0] and result[1] are applied; the copy keeps the altitude it already
                // had.
                double[] result = CoordinateTransform.transform(clone.getLongitude(), clone.getLatitude(), clone.getAltitude());
                clone.setLongitude(result[0]);
                clone.setLatitude(result[1]);
                listener.onLocationChanged(clone);
            }
        }

    }

    @Override
    public void onFusedLocation(Location flpLocation) {

    }

    @Override
    public void onRouteUpdate(GeoPoint[] route) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setLogInterface(LogInterface logInterface) {
        // The field is static, so the most recent call sets the log interface for every provider
        // instance.
        FlpDebugLogger.mLogInterface = logInterface;
    }

    @Override
    public void release() {

    }

    @Override
    public void setQualityLevel(int level) {

    }

    @Override
    public void onRawData(byte[] data) {

    }

    @Override
    public void onTimeUpdate(long timestamp) {

    }

    @Override
    public void onWifiLocation(DidiWifiLocation wifi) {

    }
}
