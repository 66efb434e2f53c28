/*
 * Runs a single-route search with auto-retry turned on, reporting to a SearchRouteCallback under
 * source type 9. start() announces the search and tracks the first request, and each retry is
 * tracked the same way. onStop() hands routes and error code to the callback, then tracks success
 * or failure. shouldRetry() and getRetryDelay() decide whether the next attempt comes and when.
 */
package navi.request;

import androidx.annotation.NonNull;

import naviconfig.NaviParams;
import naviconfig.RequestConfig;
import ca.NavigationService;
import navigation.NavigationStats.NavigationTracker;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class SingleRouteSearchRequester extends BaseRequester {
    public NavigationService.SearchRouteCallback searchCallback;

    public SingleRouteSearchRequester(RequestConfig config, NaviParams params, NavigationService.SearchRouteCallback callback) {
        super(config, params);
        this.config.setAutoRetry(true);
        this.config.setSourceType(9);
        this.searchCallback = callback;
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // The eight listed codes and 40000 never retry, and 40001 always does. Other codes retry
        // below 20000 or from 30000 upward and stop from 20000 to 29999; for example, 10500 gives
        // true, 20005 gives false and 30100 gives true.
        if((errorCode == 30007) || (errorCode == 30009) ||  (errorCode == 30014) || (errorCode == 30030)
                || (errorCode == 30040) || (errorCode == 31005) || (errorCode == 30011) || (errorCode == 30012)) {
            return false;
        }
        if (errorCode == 40000) {
            return false;
        } else if (errorCode == 40001) {
            return true;
        } else if (errorCode < 20000 || errorCode >= 30000) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onStop(@NonNull RouteRequestResult result) {
        searchCallback.onSearchRouteResult(
                new SearchRouteResultWrapper.Builder()
                        .setRoutes(result.routes)
                        .setErrorCode(result.errorCode)
                        .build());
        // An empty or null route list tracks a failure, except for code "90000", which is tracked
        // neither way.
        String key = getTraceId() + "-" + getRequestKey();
        if (result.routes != null && result.routes.size() > 0) {
            NavigationTracker.trackRouteSuccess(result.errorCode, "galroto", 9, key);
        } else if(!String.valueOf(90000).equals(result.errorCode)) {
            NavigationTracker.trackRouteFail("galroto", result.errorCode, 9, key);
        }
    }

    @Override
    public void onRetry(int retryCount) {
        String key = getTraceId() + "-" + getRequestKey();
        // Retries reuse the first-request event, so each attempt appears under the same hyphenated
        // trace-and-request key.
        NavigationTracker.trackFirstRouteRequest("galroto", 9, key);
    }

    @Override
    public long getRetryDelay(int retryTimes) {
        // Tiered delay: retryTimes 0–1 give 5000, 2–6 give 10000, 7–11 give 15000, 12–16 give
        // 30000, 17–21 give 60000, 22–26 give 120000, and 27 and up give 300000; a negative count
        // also gets 5000.
        if (retryTimes < 2) {
            return 5000;
        } else if (retryTimes < 7) {
            return 10000;
        } else if (retryTimes < 12) {
            return 15000;
        } else if (retryTimes < 17) {
            return 30000;
        } else if (retryTimes < 22) {
            return 60000;
        } else if (retryTimes < 27) {
            return 120000;
        } else {
            return 300000;
        }
    }

    @Override
    public void start() {
        // onSearchRouteStart is sent when the search starts.
        searchCallback.onSearchRouteStart();
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 9, key);
    }
}
