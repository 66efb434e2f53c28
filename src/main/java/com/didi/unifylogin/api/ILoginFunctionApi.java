/*
 * Declares how a host app hooks into login events: adding and removing listeners for sign-in, page
 * jumps, business sign-in and logout, and setting the callbacks for tokens, loading views, extra
 * parameters, ticket invalidation and interception. It also extends IExternalFunction, so
 * implementations carry those functions as well, and it offers clear and resetCountry.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * 对外提供的登录功能函数，listener 等
 *
 */
public interface ILoginFunctionApi extends IExternalFunction {    //回调监听

    void addLoginListener(LoginListeners.LoginListener loginListener);

    void addLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener);

    void addBizLoginListener(LoginListeners.BizLoginListener bizLoginListener);

    void setWhatsAppListener(LoginListeners.WhatsAppListener whatsAppListener);

    void setTokenListener(LoginListeners.TokenListener tokenListener);  // token 监听

    void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment);  // customState

    /**
     * Takes the same TokenListener type as setTokenListener but is a separate setter, for refresh
     * events.
     */
    void setTokenRefreshListener(LoginListeners.TokenListener tokenListener);  // 刷新token 监听器

    void removeLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener);

    void setLoginOutListener(LoginListeners.LoginOutListener loginOutListener);

    void removeLoginListener(LoginListeners.LoginListener loginListener);

    void setLoadingViewListener(LoginListeners.LoadingViewListener loadingViewListener);

    void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener);  // 监听外部传入参数

    void removeBizLoginListener(LoginListeners.BizLoginListener bizLoginListener);

    void setRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener refreshTicketInvalidListener);

    void clear(Context context);

    void removeLoginOutListener(LoginListeners.LoginOutListener loginOutListener);

    void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor);

    void resetCountry();
}
