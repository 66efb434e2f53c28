/*
 * Runs the first route search with search type 0, retries most failures with a growing delay, and
 * passes each result that reaches onStop to the SearchCallback. The constructor may switch route
 * mode 0 to 1. sendRequest stamps startTime after the base send so that onStop can log the time
 * taken. onStop wraps the routes, error code and recommendation into one result for the callback.
 * It reports exhaustion once the retry count reaches getMaxRetryCount with no routes, and records
 * success or failure tracking.
 */
package navi.request;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.NaviConfigUtils;
import com.didi.navi.outer.json.NaviSceneCheck;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import params.NaviParams;
import params.RequestParams;
import route.RouteCallbacks;
import route.RouteTracking.NavigationTracker;

/**
 * 首次算路。
 */
public class FirstRouteRequester extends RouteRequest {

    public long startTime = -1;

    public RouteCallbacks.SearchCallback searchCallback;

    public static final String OMEGA_TAG = "galroto";

    public FirstRouteRequester(RequestParams requestParams, NaviParams naviParams,
                               RouteCallbacks.SearchCallback callback) {
        super(requestParams, naviParams);
        searchParams.setSearchType(0);
        searchCallback = callback;
        boolean b = NaviSceneCheck.check(requestParams.getSceneInfo());
        // Route mode is raised only when the request left it at 0, the feature is enabled and the
        // scene check passed. Any other mode is left as it is.
        if (searchParams.getRouteMode() == 0 && NaviConfigUtils.isFeatureEnabled() && b) {
            searchParams.setRouteMode(1);
        }
    }

    @Override
    public long getRetryDelay(int retryCount) {
        // The delay grows in tiers by retry count. For example, 0 gives 5000 ms, 2 gives 10000, 8
        // gives 15000, 20 gives 60000 and 30 gives 300000.
        if(retryCount < 2){
            return 5 * 1000;
        } else if(retryCount < 7){
            return 10 * 1000;
        } else if(retryCount < 12){
            return 15 * 1000;
        } else if(retryCount < 17){
            return 30 * 1000;
        } else if(retryCount < 22){
            return 60 * 1000;
        } else if(retryCount < 27){
            return 2 * 60 * 1000;
        } else {
            return 5 * 60 * 1000;
        }
    }

    @Override
    public int getMaxRetryCount() {
        return 10;
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // The listed codes and the whole range 20000 to 29999 refuse a retry. 40001 and every
        // other code, such as 10001, 30000 or 90000, allow one.
        switch (errorCode) {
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

            case 40001:
                return true;

            default:
                if (20000 <= errorCode && 29999 >= errorCode) {
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    public void onRetry(int retryTimes) {
        HWLog.log("req", "FirstRouteRequester onRetry = " + retryTimes);
        NavigationTracker.trackFirstRouteRequest(OMEGA_TAG, 0,
                getOriginDesc() + "-" + getDestinationDesc());
    }

    @Override
    public void onStart() {
        HWLog.log("req", "FirstRouteRequester onStart " + hashCode());
        searchCallback.onSearchRouteFail();
        NavigationTracker.trackFirstRouteRequest(OMEGA_TAG, 0,
                getOriginDesc() + "-" + getDestinationDesc());
    }


    @Override
    public void onStop(@NonNull RouteRequestResult result) {
        // startTime stays -1 until sendRequest has returned from the base send. A stop delivered
        // before then logs a cost measured from -1.
        long costTime = HWSystem.currentTime() - startTime;
        HWLog.log("req", "FirstRouteRequester onStop," + result.toString() + "  costTime =" + costTime
                + " ,hash = " + hashCode());

        SearchRouteResultWrapper resultWrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();

        // Every result goes to the callback here, including error results with no routes, before
        // the exhaustion check.
        searchCallback.onSearchRouteResult(resultWrapper);

        //达到最大重发次数
        if (retryCount >= getMaxRetryCount() && (result.routes == null || result.routes.size() == 0)) {
            // Fires when retryCount has reached 10 and this result has no routes. A result with
            // routes never triggers it.
            searchCallback.onRetryExhausted();
        }

        // 统计使用
        String routeDes = getOriginDesc() + "-" + getDestinationDesc();
        // Same tracking rule as the other requester: non-empty routes count as success, and
        // "90000" results are left out of the failures.
        if (result.routes != null && result.routes.size() > 0) {
            NavigationTracker.trackRouteSuccess(result.errorCode, OMEGA_TAG, 0, routeDes);
        } else if (!String.valueOf(90000).equals(result.errorCode)){
            NavigationTracker.trackRouteFail(OMEGA_TAG, result.errorCode, 0, routeDes);
        }
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
        // Stamped after the base send returns, so the logged cost leaves out the time spent inside
        // super.sendRequest.
        startTime = HWSystem.currentTime();
    }
}
