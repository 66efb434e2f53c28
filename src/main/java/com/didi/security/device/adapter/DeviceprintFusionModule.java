/*
 * Gives hybrid web pages the current phone token: the obtainDeviceprintData call reads the token
 * from the PhoneTokenManager singleton. It copies the token's code, session and sessionId into a
 * JSON object under the keys dtc, dts and dtsd, which PhoneTokenInterceptor also uses for query
 * parameters, and returns that object through the bridge callback.
 */
package com.didi.security.device.adapter;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.api.JsInterface;
import com.didi.onehybrid.api.CallbackFunction;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.security.device.PhoneTokenManager;
import com.didi.security.device.Token;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceprintFusionModule extends BaseHybridModule {

    private static final String CODE_KEY = "dtc";

    private static final String SESSION_KEY = "dts";

    private static final String SESSIONID_KEY = "dtsd";


    public DeviceprintFusionModule(HybridContainer container) {
        super(container);
    }

    @JsInterface(value = "obtainDeviceprintData")
    public void obtainDeviceprintData(JSONObject args, CallbackFunction jsBridgeCallback) {
        JSONObject result = new JSONObject();
        Token token = PhoneTokenManager.getInstance().getToken();
        // A JSONException is only printed; the callback below still runs, so the page always gets
        // an answer, even if the object is only partly filled.
        try {
            result.put(CODE_KEY, token.code);
            result.put(SESSION_KEY, token.session);
            result.put(SESSIONID_KEY, token.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsBridgeCallback.onCallback(result);
    }
}
