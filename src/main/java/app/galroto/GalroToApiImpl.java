/*
 * On destroy, logs the call and then launches navigation through DriverNaviApi, logging a warning
 * instead of throwing if that launch fails.
 */
package app.galroto;

import app.drivingapi.GalroToApi;

import n8.MapRouterLog;

import service.ImplementsService;

import app.driverapi.DriverNaviApi;

@ImplementsService(GalroToApi.class)
public class GalroToApiImpl implements GalroToApi {
    public static final String TAG = "GalroToAPIImpl";

    @Override
    public void destroy() {
        MapRouterLog.info(TAG, "destroyGalroTo");
        // Any Exception from launchNavi is caught and logged, not rethrown to the caller of
        // destroy.
        try {
            DriverNaviApi.launchNavi();
        } catch (Exception e) {
            MapRouterLog.warn(TAG, "onOrderServingStart ");
        }
    }
}
