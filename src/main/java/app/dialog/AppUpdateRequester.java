/*
 * Sends the update-check request for the current city. requestAppUpdate moves onto a background
 * thread through Schedulers and builds a NetParam for the dAppUpdate/index path, reading the city
 * id only when the request is sent. It hands the caller's callback straight to NetRequestManager,
 * which delivers the NAppUpdateResponse.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.other.upgrade.NAppUpdateResponse;

public class AppUpdateRequester {
    public void requestAppUpdate(@NonNull final String appMd5, final NetRequestCallback<NAppUpdateResponse> callback) {
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                NetRequestManager.getInstance()
                        .sendRequest(new NetParam.Builder()
                                        .path("dAppUpdate/index")
                                        .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                                        .build(),
                                callback);
            }
        });
    }
}
