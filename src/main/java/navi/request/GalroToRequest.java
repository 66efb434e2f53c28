/*
 * Handles a route request tagged "galroto": it makes the request auto-retrying at priority 10,
 * gives the retry delays and the result codes not worth retrying, and passes outcomes to a
 * search-route callback. Each outcome goes to the callback first and is then reported to
 * NavigationLogger.NavigationTracker under that tag, priority 10 and a base-sub key.
 */
package navi.request;

import androidx.annotation.NonNull;

import ca.NaviRoute;
import ca.NavigationLogger;
import ca.NavigationService;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import y3.DriverParams;
import y3.NaviParams;

import java.util.ArrayList;

/**
 * Self-driving navigation request handler
 */
public class GalroToRequest extends NaviRequest {
    
    public NavigationService.SearchRouteCallback callback;
    
    public GalroToRequest(DriverParams driverParams, NaviParams naviParams, NavigationService.SearchRouteCallback callback) {
        super(driverParams, naviParams);
        // Set after super so they apply to the params object the base class now holds.
        this.naviParams.setAutoRetry(true);
        this.naviParams.setPriority(10);
        this.callback = callback;
    }

    @Override
    public void onFirstRequest(int retryCount) {
        NavigationLogger.NavigationTracker.trackFirstRouteRequest("galroto", 10, getBaseKey() + "-" + getSubKey());
    }

    @Override
    public long getRetryDelay(int retryCount) {
        // Backoff grows with the attempt count: counts 0 to 1 give 5000, 2 to 6 give 10000, 7 to
        // 11 give 15000, 12 to 16 give 30000, 17 to 21 give 60000, 22 to 26 give 120000, and 27 or
        // more keep the 300000 default; e.g. retryCount 9 returns 15000.
        long delay = 300000;
        if (retryCount < 2) {
            delay = 5000;
        } else if (retryCount < 7) {
            delay = 10000;
        } else if (retryCount < 12) {
            delay = 15000;
        } else if (retryCount < 17) {
            delay = 30000;
        } else if (retryCount < 22) {
            delay = 60000;
        } else if (retryCount < 27) {
            delay = 120000;
        }
        return delay;
    }

    @Override
    public boolean isRetryableCode(int resultCode) {
        boolean flag = true;
        // Code 40000, every code from 20000 to 29999 and the eight listed codes are not retried,
        // and any other code is; e.g. 25000 gives false, 30001 gives true and 30007 gives false.
        if (resultCode != 40000 && (resultCode < 20000 || resultCode >= 30000)) {
            if (resultCode == 30007 || resultCode == 30009 || resultCode == 30014 || resultCode == 30030 || resultCode == 30040 || resultCode == 31005 || resultCode == 30011 || resultCode == 30012) {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onRequestSuccess(@NonNull RouteRequestResult result) {
        // The callback must be non-null, and it receives the routes and code before any tracking
        // runs.
        callback.onSearchRouteResult(new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)

                .setResultCode(result.resultCode)

                .build());

        String subKey = getBaseKey() + "-" + getSubKey();
        ArrayList<NaviRoute> routes = result.routes;
        // Only a non-empty route list counts as success; a null or empty list takes the failure
        // branch.
        if (routes != null && routes.size() > 0) {
            NavigationLogger.NavigationTracker
                    .trackRouteSuccess(result.resultCode, "galroto", 10, subKey);
        } else {
            if (!String.valueOf(90000).equals(result.resultCode)) {
                NavigationLogger.NavigationTracker
                        .trackRouteFail("galroto", result.resultCode, 10, subKey);
            }
        }
    }

    @Override
    public void onRequestFail() {
        callback.onSearchRouteFail();
        NavigationLogger.NavigationTracker.trackFirstRouteRequest("galroto", 10, getBaseKey() + "-" + getSubKey());
    }
}
