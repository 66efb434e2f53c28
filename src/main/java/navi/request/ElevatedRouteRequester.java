/*
 * Runs a route request with search type 8 and reports how it ends to two consumers: the state
 * listener, when shouldNotifyState allows, and the OffRouteCallback. onStart arms a five-second
 * timeout and signals the start of the request, and onStop cancels that timeout. onStop then sends
 * the result to the state listener at most once, choosing the report by error kind, hands the
 * routes to the callback and records tracking. The stopped flag and stopCount are the shared state
 * that keep a result from being reported again after a timeout or a repeated result.
 */
package navi.request;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ParseUtils;
import com.didi.navi.outer.navigation.NavigationStateWrapper;

import params.NaviParams;
import params.RequestParams;
import route.RouteCallbacks;
import route.RouteTracking.NavigationTracker;

public class ElevatedRouteRequester extends RouteRequest {

    public RouteCallbacks.OffRouteCallback routeCallback;

    /* 超时时间 */

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onStop(new RouteRequestResult(null, String.valueOf(90004), ""));
            stopped = true;
        }
    };

    /**
     * 计算超时时间
     */
    public final int getTimeoutMs() {
        return 5 * 1000;
    }

    /*
     * 已经结束的标记。
     */
    public int stopCount = 0;

    /* 是否停止 */
    public boolean stopped = false;

    public ElevatedRouteRequester(RequestParams requestParams, NaviParams naviParams, RouteCallbacks.OffRouteCallback callback) {
        super(requestParams, naviParams);
        searchParams.setSearchType(8);
        routeCallback = callback;
    }

    public final NavigationStateWrapper createStateWrapper() {
        NavigationStateWrapper wrapper = new NavigationStateWrapper();
        wrapper.setType(requestType);
        return wrapper;
    }

    @Override
    public void onStart() {
        HWLog.log("req", "ElevatedRouteRequester onStart");
        // The timeout is armed only when state notification is on, and onStop cancels it under the
        // same check. Without notification, no timeout result is ever produced.
        if (super.shouldNotifyState()) {
            mainHandler.postDelayed(timeoutRunnable, getTimeoutMs());
            stateListener.onRequestBegin(createStateWrapper());
        }
        // Reached on every start, whether or not the state listener is notified.
        routeCallback.onRequestStart(0);
        NavigationTracker.trackFirstRouteRequest("galroto", 8, getOriginDesc() + "-" + getDestinationDesc());
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // The listed codes decide first. Any other code is refused from 10000 to 29999 and from
        // 30000 up, and allowed below 10000. For example, 25000 and 90000 give false, while 5000
        // gives true.
        switch (errorCode) {
            case 10000:
            case 10001:
            case 10003:
            case 20001:
            case 20002:
            case 20004:
            case 20005:
            case 20009:
            case 20010:
            case 20022:
            case 30000:
            case 30008:
            case 40001:
                return true;

            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 40000:
                return false;

            default:
                if (10000 <= errorCode && 29999 >= errorCode) {
                    return false;
                }

                if (errorCode >= 30000) {
                    return false;
                }

                return true;
        }
    }

    @Override
    public void onRetry(int retryTimes) {
        HWLog.log("req", "ElevatedRouteRequester onRetry");
        NavigationTracker.trackFirstRouteRequest("galroto", 8, getOriginDesc() + "-" + getDestinationDesc());
    }

    @Override
    public void onStop(@NonNull RouteRequestResult result) {
        HWLog.log("req", "ElevatedRouteRequester onStop, errorCode = " + result.errorCode);
        if (shouldNotifyState()) {
            // Cancels a pending timeout so it cannot fire after a real result has arrived.
            mainHandler.removeCallbacks(timeoutRunnable);
            if (!stopped) {
                // Only the first result that passes the stopped check reaches the state listener,
                // because stopCount becomes 1 right after it.
                if (stopCount <= 0) {
                    stopCount++;

                    // 0 is the fallback for the string code. Codes 90000 and 90004 select the
                    // network-error and timeout reports. Any other code, including the fallback,
                    // goes to onRequestEnd along with the routes.
                    int errorCode = ParseUtils.parseInt(result.errorCode, 0);
                    NavigationStateWrapper wrapper = createStateWrapper();
                    wrapper.setErrorCode(errorCode);
                    if (90000 == errorCode) {
                        stateListener.onNetworkError(wrapper);
                    } else if(90004 == errorCode){
                        stateListener.onTimeout(createStateWrapper());
                    } else {
                        wrapper.setRoutes(result.routes);
                        stateListener.onRequestEnd(wrapper);
                    }
                }

            }
        }
        // The callback gets each result while stopped is false, whatever shouldNotifyState or
        // stopCount say.
        if (!stopped) {
            routeCallback.onOffRouteRoutes(result.routes,result.errorCode);
        }
        String routeDes = getOriginDesc() + "-" + getDestinationDesc();
        // 统计使用
        if (result.routes != null && result.routes.size() > 0) {
            // Tracking counts success for a non-empty route list. Otherwise it counts failure
            // unless the code string is "90000", so network errors are left out of the failures.
            NavigationTracker.trackRouteSuccess(result.errorCode, "galroto", 8, routeDes);
        } else if (!String.valueOf(90000).equals(result.errorCode)){
            NavigationTracker.trackRouteFail("galroto", result.errorCode, 8, routeDes);
        }
    }
}
