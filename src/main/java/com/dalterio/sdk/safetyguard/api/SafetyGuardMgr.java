/*
 * Static entry point of the SDK. init passes the context, client type, order number and phone
 * number to the core and remembers the client type. setHost forwards a host to the core, and
 * showDialog opens the main dialog over an activity. showDialog reads the client type stored by
 * init, so init is expected to run first; until then the stored type is 0, which equals PSG.
 */
package com.dalterio.sdk.safetyguard.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.dalterio.sdk.safetyguard.net.passenger.respone.DashboardResponse;
import com.dalterio.sdk.safetyguard.ui.base.BaseDialogFragment;
import com.dalterio.sdk.safetyguard.ui.passenger.PsgMainDialog;
import com.dalterio.sdk.safetyguard.ui.passenger.WebViewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全保障sdk初始化
 */
public class SafetyGuardMgr {
    /**
     * Client type values passed to init; SafetyGuardView compares against them when it picks its
     * proxy.
     */
    public static final int PSG = 0;
    public static final int DRV = 1;


    /**
     * 安全保障sdk初始化入口
     *
     * @param context    上下文环境
     * @param clientType client的类型，详见{@link #PSG} 和 {@link #DRV}
     * @param bizNo      订单号
     * @param userNumber 用户手机号码
     */
    public static void init(@NonNull Context context, int clientType, String bizNo, String userNumber) {
        SafetyGuardCore.getInstance().init(context, clientType, bizNo, userNumber);
        // Stored after the core is initialised; showDialog reads this copy rather than asking the
        // core.
        sClientType = clientType;
    }

    public static final int ENV_TEST = 1;   //测试环境
    public static final int ENV_PRE = 2;    //预发布环境
    public static final int ENV_ONLINE = 3; //线上环境

    public static void setHost(String host) {
        SafetyGuardCore.getInstance().setHost(host);
    }

    private static int sClientType;

    /**
     * The activity must be non-null: its fragment manager shows the dialog, and it backs
     * getActivity whenever the caller's scene gives no activity.
     */
    public static void showDialog(FragmentActivity activity, final ISceneParameters parametersCallback, final SafetyEventListener safetyEventListener) {
        BaseDialogFragment<DashboardResponse> safetyGuardDialog;
        if (sClientType == PSG) {
            safetyGuardDialog = new PsgMainDialog();
        } else {
            safetyGuardDialog = new PsgMainDialog();
        }
        // Wraps the caller's callback so the dialog never gets null: with no callback it gets an
        // empty map, an empty Bundle and an empty token. The caller's listener is handed on.
        safetyGuardDialog.setSafetyGuardViewParameters(new ISceneParameters() {
            @Override
            public SafetyEventListener getSceneEventListener() {
                // The listener is passed on exactly as given, null included.
                return safetyEventListener;
            }

            @Override
            public Map<String, String> getSceneParameters() {
                if (parametersCallback != null) {
                    return parametersCallback.getSceneParameters();
                }
                return new HashMap<>();

            }

            @Override
            public Bundle getSceneCustomParameters() {
                if (parametersCallback != null) {
                    return parametersCallback.getSceneCustomParameters();
                }
                return new Bundle();
            }

            @Override
            public String getSceneSecurityTrackToken() {
                if (parametersCallback != null) {
                    return parametersCallback.getSceneSecurityTrackToken();
                }
                return "";
            }

            // The caller's scene opens the tools' pages: web pages over its activity (else the
            // given one), deep links itself.
            @Override
            public FragmentActivity getActivity() {
                FragmentActivity own = parametersCallback != null ? parametersCallback.getActivity() : null;
                return own != null ? own : activity;
            }

            @Override
            public WebViewFragment.Callback getWebViewFragmentCallback() {
                // Null when no callback was given.
                return parametersCallback != null ? parametersCallback.getWebViewFragmentCallback() : null;
            }

            @Override
            public void onClickDeepLink(String link) {
                // Without a callback, deep-link clicks are ignored.
                if (parametersCallback != null) {
                    parametersCallback.onClickDeepLink(link);
                }
            }
        });
        // Shown on the given activity's fragment manager under the tag SafetyGuardPicker, even
        // when the scene supplies a different activity.
        safetyGuardDialog.show(activity.getSupportFragmentManager(), "SafetyGuardPicker");

    }

}
