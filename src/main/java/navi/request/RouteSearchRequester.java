/*
 * Runs a route search that reports to a SearchRouteCallback, with auto-retry turned on and the
 * config tagged with source type 11. start() announces the search and tracks the first request,
 * and onRetry() tracks each retry under the same event. onStop() delivers routes and error code,
 * then tracks success or failure. shouldRetry() and getRetryDelay() decide whether another attempt
 * follows and how long it waits.
 */
package navi.request;

import androidx.annotation.NonNull;

import naviconfig.NaviParams;
import naviconfig.RequestConfig;
import ca.NavigationService;
import navigation.NavigationStats.NavigationTracker;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class RouteSearchRequester extends BaseRequester {
    public NavigationService.SearchRouteCallback searchCallback;

    public RouteSearchRequester(RequestConfig config, NaviParams params, NavigationService.SearchRouteCallback searchCallback) {
        super(config, params);
        this.config.setAutoRetry(true);
        this.config.setSourceType(11);
        this.searchCallback = searchCallback;
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        if(errorCode == 30007){
            //云端状态码30007  返回该状态码，客户端直接停止重试。
            return false;
        }else if (errorCode == 30009) {
            return false;
        } else if (errorCode == 30040) {
            return false;
        } else if (errorCode == 30011) {
            return false;
        } else if (errorCode == 30030) {
            return false;
        } else if (errorCode == 30014) {
            return false;
        } else if (errorCode == 31005) {
            return false;
        } else if (errorCode == 30012) {
            return false;
        } else {
            // Past the eight codes above, 40000 never retries and 40001 always does. Otherwise the
            // range decides: codes below 20000 or from 30000 upward retry, and 20000 to 29999 do
            // not. For example, 15000 gives true, 20001 gives false and 35000 gives true.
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
    }

    @Override
    public void onStop(@NonNull RouteRequestResult result) {
        searchCallback.onSearchRouteResult(
                new SearchRouteResultWrapper.Builder()
                        .setRoutes(result.routes)
                        .setErrorCode(result.errorCode)
                        .build());
        // The key joins trace id and request key with a hyphen. An empty or null route list counts
        // as failure unless the code is "90000", which is tracked neither way.
        String key = getTraceId() + "-" + getRequestKey();
        if (result.routes != null && result.routes.size() > 0) {
            NavigationTracker.trackRouteSuccess(result.errorCode, "galroto", 11, key);
        } else if(!String.valueOf(90000).equals(result.errorCode)) {
            NavigationTracker.trackRouteFail("galroto", result.errorCode, 11, key);
        }
    }

    @Override
    public void onRetry(int retryCount) {
        // Each retry reuses the first-request event and source type 11 from start(), so every
        // attempt shares one key.
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 11, key);
    }

    @Override
    public long getRetryDelay(int retryTimes) {
        // The delay grows in tiers of five retries: retryTimes 0–1 give 5000, 2–6 give 10000, then
        // 15000, 30000, 60000 and 120000, and from 27 onward it stays at 300000. For example, 9
        // gives 15000 and 20 gives 60000.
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
        // onSearchRouteStart is sent at start, before the request result is known.
        searchCallback.onSearchRouteStart();
        String key = getTraceId() + "-" + getRequestKey();
        NavigationTracker.trackFirstRouteRequest("galroto", 11, key);
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }
}
