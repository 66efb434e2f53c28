/*
 * A singleton that turns a page's parameters into form maps and posts them through an RPC service
 * for LoginNetService. Answers come back through the caller's callback, which LoginNetService runs
 * on the main thread. Callers get the instance with a Context first, and the application context
 * from the first call is the one kept.
 */
package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.unifylogin.base.net.LoginNetService;
import com.didi.unifylogin.base.net.LoginUrlProvider;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The login pages' requests to the passport server at LoginUrlProvider's address (on the backend
 * that the setting driver.backend.url names, when it is set).
 */
public class LoginModel {
    /**
     * Set once under the class lock in getInstance and never cleared.
     */
    private static LoginModel instance;

    private final RpcServiceFactory factory;

    private LoginModel(Context context) {
        // The factory is made once and reused; only the service it produces is rebuilt for each
        // request.
        factory = new RpcServiceFactory(context);
    }

    /** The passport service at the current address (the backend setting may move it). */
    private LoginNetService service() {
        // A new service is built on every request, so a base address changed through
        // LoginUrlProvider or the backend setting applies from the next call on.
        return factory.newRpcService(LoginNetService.class,
                NetRequestManager.redirectToBackend(LoginUrlProvider.getInstance().getBaseUrl()));
    }

    public static synchronized LoginModel getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's means the singleton never
            // holds an activity. Later calls ignore their context argument.
            instance = new LoginModel(context.getApplicationContext());
        }
        return instance;
    }

    /** Asks which pages the user still has to fill in after signing in. */
    public void requestAction(LoginActionParam param, RpcService.Callback<ActionResponse> callback) {
        // Map keys are the server's form field names, and the param's token is sent under
        // "ticket". Unset values go in as null.
        Map<String, Object> params = new HashMap<>();
        params.put("scene", param.getScene());
        params.put("ticket", param.getToken());
        params.put("session_id", param.getSessionId());
        service().requestAction(params, callback);
    }

    /** Signs in (or, for the forgot-password scene, proves the account) with the account's email. */
    public void verifyEmail(String email, int scene, String sessionId,
                            RpcService.Callback<BaseLoginSuccessResponse> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        // scene is a LoginScene code, e.g. 2 for SCENE_FORGETPWD.
        params.put("scene", scene);
        params.put("session_id", sessionId);
        service().verifyEmail(params, callback);
    }
}
