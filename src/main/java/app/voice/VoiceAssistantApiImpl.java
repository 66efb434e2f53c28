/*
 * Builds JSON request bodies for the voice assistant's three calls and sends them through a
 * VoiceAssistantRpc proxy made once in the constructor. Each fetch method copies fields from its
 * parameter object into a map and adds any extra state, then passes the map and the parameter's
 * query params to the matching RPC method. The anonymous callbacks pass results on to the caller's
 * HttpCallback when one is given. On failure they also report the endpoint to BusinessReporter.
 * Instances are shared through getInstance.
 */
package app.voice;

import android.content.Context;
import android.text.TextUtils;

import account.AccountManager;
import event.EventLogger;
import com.didi.map.sdk.assistant.business.BusinessReporter;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didichuxing.foundation.rpc.RpcService;

import api.BaseApi;
import callback.HttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VoiceAssistantApiImpl extends BaseApi implements VoiceAssistantApi {

    /**
     * Event name under which fetchAction logs each outgoing action body.
     */
    public static final String apiName = "NaviAssistApi";

    public Context context;
    public VoiceAssistantRpc service;

    /**
     * Lazily created shared instance; the Context from the first getInstance call is kept, and
     * Contexts passed on later calls are ignored.
     */
    public static VoiceAssistantApiImpl instance;

    public static VoiceAssistantApiImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceAssistantApiImpl.class) {
                if (instance == null) {
                    instance = new VoiceAssistantApiImpl(context);
                }
            }
        }
        return instance;
    }

    public VoiceAssistantApiImpl(Context context) {
        super(context);
        this.context = context;
        // rpcFactory is inherited from BaseApi; the proxy is built once per instance and reused by
        // all three fetch methods.
        service = rpcFactory.create(VoiceAssistantRpc.class, "https://poi.map.example");
    }

    @Override
    public void fetchAction(ActionParam actionParam, final HttpCallback<ActionResult> callback) {
        // A null parameter returns without sending anything and without calling the callback, so
        // the caller gets no reply at all.
        if (actionParam == null) {
            return;
        }
        // Every field is put even when null, including order_id, unlike the two tip requests,
        // which skip an empty order id.
        Map<String, Object> body = new HashMap<>();
        body.put("raw_text", actionParam.rawText);
        body.put("nlp_res", actionParam.nlpRes);
        body.put("cur_page", actionParam.curPage);
        body.put("page_property", actionParam.pageProperty);
        body.put("driver_id", actionParam.driverId);
        body.put("driver_token", actionParam.driverToken);
        body.put("driver_loc_lat", actionParam.driverLocLat);
        body.put("driver_loc_lng", actionParam.driverLocLng);
        body.put("order_id", actionParam.orderId);

        int sessionRound = VoiceManager.getInstance().getSessionRound();
        // Session round is sent only when positive; a value of 0 or below leaves the key out.
        if (sessionRound > 0) {
            body.put("session_round", sessionRound);
        }
        int cityId = AccountManager.getInstance().getLocationService().getCityId();
        // City id is sent as a string; -1 or lower is skipped, while 0 is sent as "0".
        if (cityId > -1) {
            body.put("urbo", String.valueOf(cityId));
        }
        // While the presenter is playing, the current session's info and id are added to the body;
        // they are read first and resetSession comes after, so the reset cannot touch the values
        // being sent.
        if (VoiceManager.getInstance().isPresenterPlaying()) {
            body.put("session_info", VoiceManager.getInstance().getSession().session_info);
            body.put("session_id", VoiceManager.getInstance().getSession().sessionId);
            VoiceManager.getInstance().resetSession();
        }
        // client_name is added only when the presenter placeholder is neither null nor empty.
        String clientName = VoiceManager.getInstance().getPresenterPlaceholder();
        if (!TextUtils.isEmpty(clientName)) {
            body.put("client_name", clientName);
        }

        //上报
        Map<String, Object> reported = new HashMap<>(body);
        // The logged copy drops driver_token, so the token is not written to the event log; the
        // request body itself still carries it.
        reported.remove("driver_token");
        EventLogger.getInstance().logEvent(apiName, reported.toString());

        RpcService.Callback<ActionResult> rpcCallback = new RpcService.Callback<ActionResult>() {
            @Override
            public void onSuccess(ActionResult response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                // The failure is reported after the caller has been told, tagged with getAction.
                BusinessReporter.reportHttpFail("getAction", 1);
            }
        };

        // Query params come from the parameter object using this instance's Context; the body map
        // is sent as the request body.
        service.getAction(actionParam.getQueryParams(context), body, rpcCallback);
    }

    @Override
    public void fetchBubbleContent(CommonParam param, final HttpCallback<BubbleContent> callback) {
        // Same silent return on null as fetchAction: the callback is never invoked.
        if (param == null){
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("cur_page", param.curPage);
        body.put("page_property", param.pageProperty);
        body.put("driver_id", param.driverId);
        body.put("driver_token", param.driverToken);
        body.put("driver_loc_lat", param.driverLocLat);
        body.put("driver_loc_lng", param.driverLocLng);

        // order_id is sent only when it is neither null nor empty.
        if (!TextUtils.isEmpty(param.orderId)){
            body.put("order_id", param.orderId);
        }

        // Same relay pattern as fetchAction; failures here are tagged getBubbleContent.
        RpcService.Callback<BubbleContent> httpCallback = new RpcService.Callback<BubbleContent>() {
            @Override
            public void onSuccess(BubbleContent bubbleContent) {
                if (callback != null) {
                    callback.onSuccess(bubbleContent);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                BusinessReporter.reportHttpFail("getBubbleContent", 1);
            }
        };
        service.getBubbleTips(param.getQueryParams(context), body, httpCallback);
    }

    @Override
    public void fetchListeningTips(CommonParam param, final HttpCallback<ListeningContent> callback) {
        if (param == null) {
            return;
        }
        // The body matches fetchBubbleContent field for field; only the RPC method and result type
        // differ.
        Map<String, Object> body = new HashMap<>();
        body.put("cur_page", param.curPage);
        body.put("page_property", param.pageProperty);
        body.put("driver_id", param.driverId);
        body.put("driver_token", param.driverToken);
        body.put("driver_loc_lat", param.driverLocLat);
        body.put("driver_loc_lng", param.driverLocLng);

        if (!TextUtils.isEmpty(param.orderId)){
            body.put("order_id", param.orderId);
        }

        RpcService.Callback<ListeningContent> httpCallback = new RpcService.Callback<ListeningContent>() {
            @Override
            public void onSuccess(ListeningContent response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
                // The failure tag here is Listening, not the method-style name the other two calls
                // use.
                BusinessReporter.reportHttpFail("Listening", 1);
            }
        };

        service.getListeningTips(param.getQueryParams(context), body, httpCallback);
    }

}
