/*
 * Handles the token-refresh broadcast when a remote toggle allows it. It reads the token, type and
 * appid extras; if any is empty it sends a tracking event and stops. Otherwise it posts a task
 * that runs on the main looper 5 seconds later. If the device token is not downgraded at that
 * moment, the task passes work to SecurityController.execute: collecting data under
 * "dmui_sessionid" and sending it with a JSON of the three extras to
 * NewTokenHelper.handlePassportDfpRequest. Exceptions in the synchronous part of onReceive are
 * caught and logged.
 */
package com.didi.security.uuid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.security.uuid.newtoken.NewTokenHelper;
import com.didi.security.wireless.Logger;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityLib;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收 Passport token 刷新事件（统一广播 KEY）
 * 字段（extras）：token、type、appid
 * 收到广播 5 秒后请求风控拿取 dfp，并携带入参发起 dfp 请求
 */
public class PassportRefreshReceiver extends BroadcastReceiver {

    public static final String logTag = "PassportRefreshReceiver";
    // 统一广播动作
    public static final String ACTION_REFRESH_EVENT = "com.passport.ACTION_REFRESH_EVENT";
    /**
     * Keys of the extras read from the broadcast intent.
     */
    public static final String extraType = "type";
    public static final String extraToken = "token";
    public static final String extraAppId = "appid";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 避免任何异常导致进程崩溃
        try {
            Logger.logInfo(logTag, "[Passport] onReceive, action=" + (intent != null ? intent.getAction() : "null"));
            // Other actions are ignored.
            if (ACTION_REFRESH_EVENT.equals(intent.getAction())) {
                // 先检查 Passport token 功能开关
                boolean apolloToggle = Apollo.getToggle("wsg_fingerprint_passport_token_upload", false).isAllowed();
                Logger.logInfo(logTag, "[Passport] Apollo wsg_fingerprint_passport_token_upload=" + apolloToggle);
                // With the toggle off, the broadcast is dropped without logging any event.
                if (!apolloToggle) {
                    return;
                }
                // 统一读取 extras
                final String rcvToken = intent.getStringExtra(extraToken);
                final String rcvType = intent.getStringExtra(extraType);
                final String rcvAppId = intent.getStringExtra(extraAppId);
                // The token is logged only as its length, never as its value.
                Logger.logInfo(logTag, "[Passport] received extras: token=" + (TextUtils.isEmpty(rcvToken) ? "EMPTY" : "hasValue(len=" + rcvToken.length() + ")") + ", type=" + (TextUtils.isEmpty(rcvType) ? "EMPTY" : rcvType) + ", appid=" + (TextUtils.isEmpty(rcvAppId) ? "EMPTY" : rcvAppId));

                // 如果为空，需要进入上传埋点
                if (TextUtils.isEmpty(rcvToken) || TextUtils.isEmpty(rcvType) || TextUtils.isEmpty(rcvAppId)) {
                    // The rid is optional: if the native call fails, the event is sent without it.
                    Map<String, Object> params = new HashMap<>();
                    try {
                        params.put("rid", SecurityLib.nativeGetRid());
                    } catch (Throwable ignore) {
                    }
                    // Code 1 marks the case where an extra is missing or empty.
                    params.put("code", 1);
                    // 取三个字段合并字符串（以 & 连接），token 有值时不上报明文
                    params.put("message", "Empty:" + (TextUtils.isEmpty(rcvToken) ? rcvToken : "hasValue") + "&" + rcvType + "&" + rcvAppId);
                    Omega.trackEvent("tech_wsg_passport_token_refresh_exception", params);
                    Logger.logInfo(logTag, "[Passport] one of token/type/appid is empty, abort. token=" + (TextUtils.isEmpty(rcvToken) ? "EMPTY" : "hasValue") + ", type=" + (TextUtils.isEmpty(rcvType) ? "EMPTY" : rcvType) + ", appid=" + (TextUtils.isEmpty(rcvAppId) ? "EMPTY" : rcvAppId));
                    return;
                }

                // 状态明确地赋值给 final 变量，供匿名内部类使用
                if (TextUtils.isEmpty(rcvToken)) {
                    Logger.logInfo(logTag, "[Passport] token is empty (redundant check), abort");
                    return;
                }
                // These final copies are the values captured by the anonymous runnables below.
                final String token = rcvToken;
                final String refreshType = rcvType;
                final String appId = rcvAppId;

                // This value is only logged; the decision is made by re-reading it after the
                // delay.
                boolean deviceTokenDowngrade = SecurityLib.isDeviceTokenDowngrade();
                Logger.logInfo(logTag, "[Passport] isDeviceTokenDowngrade=" + deviceTokenDowngrade);
                // 主线程延迟 5 秒执行
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // The delay is 5000 ms. The posted task only checks the downgrade state before
                // handing the work to SecurityController.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logInfo(logTag, "[Passport] 5s delay elapsed, isDeviceTokenDowngrade=" + SecurityLib.isDeviceTokenDowngrade());
                        // Because it is re-read at run time, a downgrade that happens during the 5
                        // seconds stops the request.
                        if (!SecurityLib.isDeviceTokenDowngrade()) {
                            // 仅当未降级时，触发 dfpRequest
                            SecurityController execute = SecurityController.getInstance();
                            execute.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Stays null if collect throws, which is then handled the same
                                    // as empty data.
                                    String collectData = null;
                                    try {
                                        // 调用风控采集接口
                                        collectData = com.didi.security.wireless.SecurityManager.collect("dmui_sessionid");
                                    } catch (Throwable t) {
                                        Logger.logInfo(logTag, "[Passport] collect() exception: " + t.getMessage());
                                    }
                                    Logger.logInfo(logTag, "[Passport] collectData=" + (TextUtils.isEmpty(collectData) ? "EMPTY" : "hasValue(len=" + collectData.length() + ")"));
                                    boolean isEmpty = TextUtils.isEmpty(collectData);
                                    // No request is made without collected data.
                                    if (isEmpty) {
                                        // 为空直接返回
                                        return;
                                    }
                                    // The three extras are sent under the keys passport_token,
                                    // token_refresh_type and appid.
                                    JSONObject extraJson = new JSONObject();
                                    try {
                                        extraJson.put("passport_token", token);
                                        extraJson.put("token_refresh_type", refreshType);
                                        extraJson.put("appid", appId);
                                    } catch (JSONException e) {
                                        Logger.logInfo(logTag, "[Passport] build extraJson failed: " + e.getMessage());
                                        // A build failure is logged and rethrown unchecked, so the
                                        // request is not made.
                                        throw new RuntimeException(e);
                                    }
                                    Logger.logInfo(logTag, "[Passport] calling handlePassportDfpRequest, token_refresh_type=" + refreshType + ", appid=" + appId);
                                    NewTokenHelper.handlePassportDfpRequest(collectData, extraJson, 0);
                                }
                            });
                        } else {
                            // 已降级：跳过 passport 的 dfp 请求
                            Logger.logInfo(logTag, "[Passport] isDeviceTokenDowngrade=true, skip passport dfp request");
                        }
                    }
                }, (long) 5 * 1000);
            }
        } catch (Throwable ignore) {
            // This catch covers only the synchronous part; the delayed runnables run later,
            // outside it.
            Logger.logInfo(logTag, "[Passport] onReceive exception: " + ignore.getMessage());
        }
    }

}
