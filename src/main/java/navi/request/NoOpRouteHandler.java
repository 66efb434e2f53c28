/*
 * Registers a route request at priority 4 that allows no retries and does nothing on the first
 * request, on success or on failure, so its results are dropped.
 */
package navi.request;

import androidx.annotation.NonNull;

import y3.DriverParams;
import y3.NaviParams;

/**
 * Route request that never retries and ignores all results.
 */
public class NoOpRouteHandler extends NaviRequest {
    public NoOpRouteHandler(DriverParams driverParams, NaviParams naviParams) {
        super(driverParams, naviParams);
        this.naviParams.setPriority(4);
    }

    @Override
    public int getMaxRetryCount() {
        // Zero makes the first attempt the only one.
        return 0;
    }

    @Override
    public void onFirstRequest(int retryCount) {
    }

    @Override
    public boolean isRetryableCode(int resultCode) {
        return false;
    }

    @Override
    public void onRequestSuccess(@NonNull RouteRequestResult result) {
    }

    @Override
    public void onRequestFail() {
    }
}
