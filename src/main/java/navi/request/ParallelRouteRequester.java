/*
 * Runs a parallel-route request with a 5000 timeout and reports to two listeners: the base's
 * navigationCallback for start, cancel, timeout or error, and an OffRouteCallback for the routes.
 * start() arms timeoutRunnable on mainHandler. onStop() is reached either from a real result or
 * from that runnable with code 90004; it disarms the timeout and dispatches the outcome. The
 * stopped flag and stopCount keep a late or repeated result from being reported again, while the
 * tracking at the end of onStop() still runs on each call.
 */
package navi.request;

import androidx.annotation.NonNull;

import naviconfig.NaviParams;
import naviconfig.RequestConfig;
import ca.NavigationService;
import navigation.NavigationStats.NavigationTracker;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.NumberUtils;
import com.didi.navi.outer.navigation.NavigationStateWrapper;

/**
 * 平行路线Requester
 */
public class ParallelRouteRequester extends BaseRequester {
    public NavigationService.OffRouteCallback routeCallback;
    /**
     * Fires only if no result disarms it first. It calls onStop before setting stopped, so the
     * timeout's own onStop still notifies both callbacks, and any later result is then kept from
     * them.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onStop(new RouteRequestResult(null, String.valueOf(90004), ""));
            stopped = true;
        }
    };
    // 防止结束回调被重复处理
    public int stopCount = 0;
    /**
     * Set only by the timeout; once true, onStop no longer notifies navigationCallback or
     * routeCallback.
     */
    public boolean stopped = false;

    public ParallelRouteRequester(RequestConfig config, NaviParams params, NavigationService.OffRouteCallback callback) {
        super(config, params);
        this.config.setSourceType(6);
        this.routeCallback = callback;
    }

    private int getTimeoutMillis() {
        return 5000;
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        switch (errorCode) {
            case 10000:
                return true;
            case 10001:
                return true;
            case 10003:
                return true;
            case 20001:
                return true;
            case 20002:
                return true;
            case 20004:
                return true;
            case 20005:
                return true;
            case 20009:
                return true;
            case 20010:
                return true;
            case 20022:
                return true;
            case 30000:
                return true;
            case 30008:
                return true;
            case 30007:
                return false;
            case 30009:
                return false;
            case 30011:
                return false;
            case 30012:
                return false;
            case 30014:
                return false;
            case 30030:
                return false;
            case 30040:
                return false;
            case 31005:
                return false;
            case 40000:
                return false;
            case 40001:
                return true;
        }
        if (errorCode >= 10000 && errorCode <= 29999) {
            return false;
        }
        if (errorCode >= 30000) {
            return false;
        }
        return true;
    }

    @Override
    public void onStop(@NonNull RouteRequestResult nativeResult) {
        HWLog.info("req", "ParallelRouteRequester onStop, errorCode = " + nativeResult.errorCode);
        // The navigationCallback path runs only while the base reports the request as running;
        // otherwise only routeCallback and tracking see this result.
        if (isRunning()) {
            mainHandler.removeCallbacks(timeoutRunnable);

            // The first onStop wins: stopCount becomes 1, so a second call skips this block even
            // while stopped is still false.
            if (!stopped && stopCount <= 0) {
                stopCount++;
                int errorCode = NumberUtils.toInt(nativeResult.errorCode, 0);
                NavigationStateWrapper wrapper = createWrapper();
                wrapper.setErrorCode(errorCode);
                // The numeric code picks the callback: 90000 goes to onCancel, 90004 (the code
                // timeoutRunnable sends) goes to onTimeout, and any other code goes to onError
                // together with the routes.
                if (90000 == errorCode) {
                    navigationCallback.onCancel(wrapper);
                } else if(90004 == errorCode) {
                    navigationCallback.onTimeout(createWrapper());
                } else {
                    wrapper.setRoutes(nativeResult.routes);
                    navigationCallback.onError(wrapper);
                }
            }
        }
        // routeCallback hears every onStop that comes before the timeout, whatever isRunning() and
        // stopCount say; only the stopped flag silences it.
        if (!stopped)
            routeCallback.onOffRouteRoutes(nativeResult.routes, nativeResult.errorCode);

        // The key joins trace id and request key with a hyphen. Non-empty routes count as success.
        // An empty or null list counts as failure unless the code is the string "90000", which is
        // not tracked at all.
        String key = getTraceId() + "-" + getRequestKey();
        if (nativeResult.routes != null && nativeResult.routes.size() > 0) {
            NavigationTracker.trackRouteSuccess(nativeResult.errorCode, "galroto", 6, key);
        } else if(!String.valueOf(90000).equals(nativeResult.errorCode)) {
            NavigationTracker.trackRouteFail("galroto", nativeResult.errorCode,
                    6, key);
        }
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.info("req", "ParallelRouteRequester onRetry");
        // Each retry is tracked with the same first-request event, source type 6 and key as
        // start().
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 6, key);
    }

    @Override
    public void start() {
        HWLog.info("req", "ParallelRouteRequester onStart");
        // The timeout and onStart happen only while running; the reroute state of 0 and the
        // tracking below are applied either way.
        if (isRunning()) {
            mainHandler.postDelayed(timeoutRunnable, getTimeoutMillis());
            navigationCallback.onStart(createWrapper());
        }
        routeCallback.setRerouteState(0);
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 6, key);
    }

    private NavigationStateWrapper createWrapper() {
        NavigationStateWrapper wrapper = new NavigationStateWrapper();
        // Each wrapper carries the base's requestType; onStop adds the error code or routes
        // afterwards.
        wrapper.setType(super.requestType);
        return wrapper;
    }
}
