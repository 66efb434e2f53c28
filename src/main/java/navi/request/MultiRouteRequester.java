/*
 * Reports a route search to a SearchRouteCallback. start() announces the search, and onStop()
 * packs the result's routes and error code into a SearchRouteResultWrapper for that same callback.
 * Construction tags the config held by the base with source type 5. shouldRetry() maps an integer
 * error code to a retry decision.
 */
package navi.request;

import androidx.annotation.NonNull;

import naviconfig.NaviParams;
import naviconfig.RequestConfig;
import ca.NavigationService;

import com.didi.hawaii.log.HWLog;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class MultiRouteRequester extends BaseRequester {
    public NavigationService.SearchRouteCallback searchCallback;
    public MultiRouteRequester(RequestConfig config, NaviParams params, NavigationService.SearchRouteCallback searchCallback) {
        super(config, params);
        // Source type 5 is written into the base's config before the callback is stored, so the
        // config is tagged as soon as the requester exists.
        this.config.setSourceType(5);
        this.searchCallback = searchCallback;
    }

    @Override
    public int getMaxRetryCount() {
        return 0;
    }

    @Override
    public boolean shouldRetry(int errorCode) {
        // Listed codes decide directly: 20001 and 30008 give true, while 30007 and 40000 give
        // false. Unlisted codes fall through to the range checks below.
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
        // Any unlisted code from 10000 upward is refused: 20003 stops here with false, and 35000
        // stops at the next check. Only codes below 10000, negatives included, reach the final
        // true.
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
        HWLog.info("req", "MultiRouteRequester onStop, errorCode = " + result.errorCode);
        // Routes and error code are passed on unchanged, so a failed search still reaches the
        // callback with its error code.
        searchCallback.onSearchRouteResult(
                new SearchRouteResultWrapper.Builder()
                        .setRoutes(result.routes)
                        .setErrorCode(result.errorCode)
                        .build());
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.info("req", "MultiRouteRequester onRetry");
    }

    @Override
    public void start() {
        HWLog.info("req", "MultiRouteRequester onStart");
        // onSearchRouteStart is called at start, before any result.
        searchCallback.onSearchRouteStart();
    }
}
