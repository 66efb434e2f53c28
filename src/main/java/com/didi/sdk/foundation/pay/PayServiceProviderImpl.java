/*
 * Starts a payment through the universal pay library from the app's topmost activity and turns its
 * outcome into the caller's PayResultCallback. startPay takes the top activity, builds parameters
 * with buildPayParams and launches the pay screen. On success it notifies BusinessManager first
 * and then the caller; a cancellation, a dead activity or any exception all reach the caller as
 * onFail. Parameter building reads the access key id and user token from shared holders, and reads
 * the WeChat app id, terminal, host and theme only once setParamProvider has been called.
 * Listeners are kept in a static set shared by every instance.
 */
package com.didi.sdk.foundation.pay;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityHolder;
import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PayConfigProvider;
import com.didi.sdk.business.api.SdkConfig;
import com.didi.sdk.business.api.UserInfoApi;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@ServiceProvider(value = SdkConfig.class)
public class PayServiceProviderImpl implements SdkConfig {

    public static final String TAG = "PayService -> ";
    /**
     * A set view over a ConcurrentHashMap, so listeners can be added and removed from different
     * threads without external locking; a duplicate listener is stored once.
     */
    public static final Set<PayStateListener> callbacks =
            Collections.newSetFromMap(new ConcurrentHashMap<PayStateListener, Boolean>());
    public SdkConfigListener paramProvider;

    @Override
    public void removeListener(PayStateListener callback) {
        callbacks.remove(callback);
    }

    @Override
    public void startPay(final String outTradeId, final int source,
                         @Nullable final String orderId, final PayResultCallback callback) {
        FragmentActivity activity = ActivityHolder.getInstance().getTopActivity();
        // With no live activity to host the pay screen, the caller is told of failure at once and
        // nothing is launched.
        if (ActivityUtils.isActivityDead(activity)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        // buildPayParams runs inside this try, so a non-numeric access key id makes
        // Integer.parseInt throw NumberFormatException, which is logged and reported as onFail
        // rather than thrown to the caller.
        try {
            UniversalPayAPI.startPayActivity(activity, buildPayParams(outTradeId, source), new PayCallback() {
                @Override
                public void onSuccess() {
                    // orderId may be null here and is passed to BusinessManager as is, before the
                    // caller's own callback runs.
                    BusinessManager.getInstance().notifyPaySuccess(orderId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getLogger().error(TAG, "Failed to performPay. ", e);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    @Override
    public void addListener(PayStateListener callback) {
        callbacks.add(callback);
    }

    @Override
    public void setParamProvider(SdkConfigListener paramProvider) {
        this.paramProvider = paramProvider;
    }

    public final UniversalPayParams buildPayParams(String outTradeId, int source) {
        UniversalPayParams payParams = new UniversalPayParams();
        payParams.outTradeId = outTradeId;
        payParams.source = source;
        payParams.accessKeyId = Integer.parseInt(ApiAppHolder.getInstance().getAccessKeyId());
        payParams.outToken = UserInfoApi.getInstance().getToken();
        // Without a provider, wxAppId, tcTerminal, host and theme keep whatever defaults
        // UniversalPayParams gives them.
        if (paramProvider != null) {
            payParams.wxAppId = paramProvider.getWxAppId();
            payParams.tcTerminal = paramProvider.getTcTerminal();
            payParams.host = PayConfigProvider.getInstance().getPayHost(paramProvider.getHost());
            payParams.theme = convertTheme(paramProvider.getTheme());
        }
        return payParams;
    }

    @UniversalPayParams.Theme
    public final int convertTheme(int type) {
        // Only 1 maps to theme 1; every other input, for example 0 or 3, maps to theme 2.
        return type != 1 ? 2 : 1;
    }
}
