/*
 * Base presenter that ties high-frequency location updates to a started or stopped lifecycle.
 * start registers this object as the location listener, then calls the subclass's onStart with its
 * argument. stop calls onStop, then removes the listener. The state field guards both calls, so a
 * repeated start or stop only writes a log line. The location callbacks and onInnerEvent are empty
 * hooks for subclasses to override.
 */
package navigation2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import maputils.LocationHelper;
import n8.MapRouterLog;

/**
 * Presenter抽象基类
 */
public abstract class BaseLocationPresenter<T> extends BaseContextHolder implements DIDILocationListener {
    public final static String TAG = "BaseBusinessPresenter";
    public static final int MARGIN_DEFAULT = 100;

    public static final int STATE_STOPPED = 1;
    public static final int STATE_STARTED = 0;
    /**
     * Starts out stopped, so the first start call always goes through.
     */
    public int state = STATE_STOPPED;


    public BaseLocationPresenter(Context context) {
        super(context);
    }

    public void start(@NonNull T info) {
        if (this.state != STATE_STARTED) {
            // State is switched before the hooks run, so a start call made from inside onStart is
            // treated as a repeat and only logged.
            this.state = STATE_STARTED;
            LocationHelper.startLocationUpdates(context,
                    DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY,
                    this);
            onStart(info);
            MapRouterLog.info(TAG, this + " performStart");
        } else {
            MapRouterLog.info(TAG, this + " performStart but is already start");
        }
    }

    public void stop() {
        if (this.state != STATE_STOPPED) {
            this.state = STATE_STOPPED;
            // onStop runs while the listener is still registered; the listener is removed only
            // afterwards.
            onStop();
            LocationHelper.removeLocationListener(context, this);
            MapRouterLog.info(TAG, this + " performStop");
        } else {
            MapRouterLog.info(TAG, this + " performStop but is already stop");
        }
    }

    public void onInnerEvent(@NonNull InnerEvent innerEvent) {
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    public void onLocationError(int errno, ErrInfo errInfo) {
    }

    public abstract void onStart(@NonNull T info);

    public abstract void onStop();

}
