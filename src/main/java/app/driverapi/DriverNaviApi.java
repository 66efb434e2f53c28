/*
 * Offers a no-argument entry that hands off to SelfNaviActivity.launch, plus a callback shape for
 * delivering a POI result or an error message.
 */
package app.driverapi;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class DriverNaviApi {

    public static final String TAG = "SampleDriverApi";

    public interface NaviCallback {
        void onSuccess(RpcPoiBaseInfo poiBaseInfo);
        void onError(String message);
    }

    public static void launchNavi() {
        SelfNaviActivity.launch();
    }
}
