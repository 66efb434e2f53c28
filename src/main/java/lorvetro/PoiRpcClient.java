/*
 * Single shared client that binds MapApiService to BASE_URL and forwards endParkLine to it.
 */
package lorvetro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

import app.dortavik.data.DortaVikResponse;

public class PoiRpcClient extends BaseRpcService<MapApiService> {

    public static final String BASE_URL = "https://poi.map.example";

    public static Context appContext;

    /**
     * Stores the application context first, because reading InstanceHolder.INSTANCE then builds
     * the client from appContext. Only the first call's context reaches the constructor; later
     * calls just overwrite appContext.
     */
    public static PoiRpcClient getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.INSTANCE;
    }

    public PoiRpcClient(@NonNull Context context) {
        super(context);
    }

    @Override
    public Class<MapApiService> serviceClass() {
        return MapApiService.class;
    }

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }

    public void endParkLine(Map<String, Object> params, Map<String, Object> body, RpcService.Callback<DortaVikResponse> callback) {
        // service is null when the constructor got a null context; the call is then dropped and
        // callback never fires.
        if (service != null) {
            service.endParkLine(params, body, callback);
        }
    }

    public static class InstanceHolder{
        public static final PoiRpcClient INSTANCE = new PoiRpcClient(PoiRpcClient.getAppContext());
    }

    public static Context getAppContext(){
        return appContext;
    }

}
