/*
 * Drives a reroute request for an OffRouteCallback and measures it with a RerouteTracker. start()
 * schedules two tasks on mainHandler: offRouteRunnable after 6 * 1000, and, when NaviConfigUtils
 * enables it, timeoutRunnable after the configured delay. onRetry() can post timeoutRunnable at
 * once after enough retries. onStop() cancels both tasks, delivers the routes, clears the waiting
 * state that the timeout set, closes the tracker and records success or failure. The rerouting
 * flag is the state shared between timeoutRunnable and onStop().
 */
package navi.request;

import androidx.annotation.NonNull;

import naviconfig.NaviParams;
import naviconfig.RequestConfig;
import ca.NavigationService;
import navigation.NavigationStats.NavigationTracker;
import navitrace.RerouteTracker;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.hawiinav.common.utils.RerouteEventUtils;

public class RerouteRequester extends BaseRequester {
    public NavigationService.OffRouteCallback routeCallback;
    /**
     * Marks the request as waiting so that onStop later calls onRerouteWaitingEnd, then tells the
     * callback the reroute timed out; it does not end the request.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            rerouting = true;
            routeCallback.onRerouteTimeout();
            RerouteEventUtils.onRerouteWaiting();
        }
    };

    public boolean rerouting = false;

    /**
     * Posted 6 * 1000 after start and removed in onStop, so the off-route event is tracked only
     * for requests still pending at that point.
     */
    public Runnable offRouteRunnable = new Runnable() {
        @Override
        public void run() {
            RerouteEventUtils.trackEvent(
                            "hawaii_off_route");
        }
    };

    /**
     * begin() in start() and end() in onStop() pair up per request, keyed first by order id and
     * closed with a route id.
     */
    public final RerouteTracker tracker = new RerouteTracker();

    public RerouteRequester(RequestConfig config, NaviParams params, NavigationService.OffRouteCallback callback) {
        super(config, params);
        this.config.setSourceType(1);
        this.routeCallback = callback;
    }

    /**
     * Listed codes decide directly, with 31012 and 31013 also refused here. Unlisted codes from
     * 10000 upward return false, and only codes below 10000 reach true; for example 20010 gives
     * true, 20011 gives false and 42 gives true.
     */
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
            case 31012:
                return false;
            case 31013:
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
    public void onStop(@NonNull RouteRequestResult result) {
        HWLog.info("req", "RerouteRequester onStop, errorCode = " + result.errorCode);
        mainHandler.removeCallbacks(offRouteRunnable);
        // Both pending tasks are removed before the result is delivered, so neither can fire after
        // onStop.
        mainHandler.removeCallbacks(timeoutRunnable);
        routeCallback.onRouteResult(result.routes, result.errorCode, hasRetried());
        if (result.routes != null && result.routes.size() > 0) {
            Integer.valueOf(result.errorCode).intValue();
        }
        // Only a request that timeoutRunnable marked as waiting ends the waiting state, and only
        // while reroute is still enabled; the flag is reset so that the end is signalled once.
        if (NaviConfigUtils.isRerouteEnabled() && rerouting) {
            rerouting = false;
            RerouteEventUtils.onRerouteWaitingEnd();
        }
        // The tracker is closed with the first route's id, the retry count and the code; a null or
        // empty list, or a null first route, skips end().
        if (result.routes != null && result.routes.size() > 0 && result.routes.get(0) != null) {
            tracker.end(result.routes.get(0).getRouteId(), getRetryTimes(), result.errorCode);
        }
        // Success when routes are present; otherwise failure, unless the code is "90000", under
        // source type 1.
        String key = getTraceId() + "-" + getRequestKey();
        if (result.routes != null && result.routes.size() > 0) {
            NavigationTracker.trackRouteSuccess(result.errorCode, "galroto", 1, key);
        } else if(!String.valueOf(90000).equals(result.errorCode)) {
            NavigationTracker.trackRouteFail("galroto", result.errorCode, 1, key);
        }
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.info("req", "RerouteRequester onRetry");
        // With a threshold of 3, retries 1 and 2 post nothing, retry 3 posts timeoutRunnable with
        // no delay, and each later retry posts it again.
        if(NaviConfigUtils.isRerouteEnabled() && retryCount >= NaviConfigUtils.getRerouteRetryThreshold()){
            mainHandler.post(timeoutRunnable);
        }
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 1, key);
    }

    @Override
    public void start() {
        HWLog.info("req", "RerouteRequester onStart");
        // The configured delay is multiplied by 1000 before posting, so a value of 4 gives 4000.
        if (NaviConfigUtils.isRerouteEnabled()) {
            mainHandler.postDelayed(timeoutRunnable, NaviConfigUtils.getRerouteDelaySeconds() * 1000);
        }
        // Reroute state -1 is set on every start, before any result arrives, whether or not the
        // timeout was armed.
        routeCallback.setRerouteState(-1);
        mainHandler.postDelayed(offRouteRunnable, 6 * 1000);
        tracker.begin(config.getOrderId());
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 1, key);
    }
}
