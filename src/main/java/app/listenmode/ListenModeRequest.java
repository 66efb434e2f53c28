/*
 * Sends listen-mode update and query requests through NetRequestManager. An update can run
 * directly or be handed to Schedulers first; either way it records the mode parameters, then posts
 * them together with the city and coordinates and, when one exists, a dispatch id. A query sends
 * only the location fields.
 */
package app.listenmode;

import android.text.TextUtils;

import com.didi.sdk.business.api.LocationServiceProvider;
import com.didi.sdk.business.core.modesettings.ListenModeParams;
import com.didi.sdk.business.core.modesettings.ListenModeRecorder;
import com.didi.sdk.business.core.modesettings.ListenModeUrls;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenModeRequest {

    /**
     * Given to every request's setThreadType and fixed per instance; the no-argument constructor
     * picks ThreadType.MAIN.
     */
    public final ThreadType threadType;

    public ListenModeRequest() {
        this(ThreadType.MAIN);
    }

    public ListenModeRequest(ThreadType threadType) {
        this.threadType = threadType;
    }

    public void sendListenModeAsync(final ListenModeResponse model, final boolean autoGrab,
                                    final NetRequestCallback<ListenModeResponse> callback) {
        // The request itself is built and sent from the scheduler's thread.
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                sendListenModeRequest(model, autoGrab, callback);
            }
        });
    }

    /**
     * ListenModeParams.build runs twice, once for the recorder and once for the request, so each
     * receives its own freshly built parameter set.
     */
    public final void sendListenModeRequest(final ListenModeResponse model, final boolean autoGrab,
                                            NetRequestCallback callback) {
        ListenModeRecorder.record(ListenModeParams.build(model, autoGrab));
        NetParam.Builder builder = new NetParam.Builder();
        builder.setHost(ListenModeUrls.getHost())
                .setApi(ListenModeUrls.getUpdateModeApi())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .addParams(ListenModeParams.build(model, autoGrab))
                .setThreadType(threadType);

        String dispatchId = PassportManager.getInstance().getDispatchId();
        // Null and empty dispatch ids are both skipped, so extra_params is sent only when a
        // dispatch id is present.
        if (dispatchId != null && !TextUtils.isEmpty(dispatchId)) {
            JSONObject extraParams = new JSONObject();
            // The id is fetched again rather than reusing dispatchId. If put throws, the trace is
            // printed and an empty JSON object is still attached.
            try {
                extraParams.put("dispatch_id", PassportManager.getInstance().getDispatchId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            builder.addParam("extra_params", extraParams);
        }

        // The callback is a raw NetRequestCallback, so the response type is not checked at compile
        // time here.
        NetRequestManager.getInstance().request(builder.build(), callback);
    }

    /**
     * Unlike an update, a query records nothing, sends no mode parameters or dispatch id, and
     * returns whatever the request call returns.
     */
    public Object queryListenMode(NetRequestCallback<ListenModeResponse> callback) {
        return NetRequestManager.getInstance().request(new NetParam.Builder()
                .setHost(ListenModeUrls.getHost())
                .addParam("city_id", LocationServiceProvider.getInstance().getCityId())
                .addParam("lat", LocationServiceProvider.getInstance().getLatitude())
                .addParam("lng", LocationServiceProvider.getInstance().getLongitude())
                .setApi(ListenModeUrls.getQueryModeApi())
                .setThreadType(threadType)
                .build(), callback);
    }

}
