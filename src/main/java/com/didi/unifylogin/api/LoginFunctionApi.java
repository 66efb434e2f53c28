/*
 * Forwards every login API call to one of two places: calls that need a Context or do work for the
 * host (init, wander listener, clear, OTT and server requests, ticket validation, password check)
 * go to the shared IExternalFunction held in a static field. Listener and callback registration
 * goes straight to ListenerManager's static methods. The class keeps no state of its own, so all
 * instances behave alike. resetCountry clears the CountryManager singleton's country, and the
 * ImplementsService annotation names ILoginFunctionApi as the interface this class provides.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.externalfunction.ExternalFunction;
import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

import service.ImplementsService;

@ImplementsService(ILoginFunctionApi.class)
public class LoginFunctionApi implements ILoginFunctionApi {

    /**
     * Static and not final, so one object serves every LoginFunctionApi instance; assigning a
     * different IExternalFunction here reroutes all forwarded calls from then on, because each
     * method reads it through getExternalFunction at call time.
     */
    public static IExternalFunction externalFunction = new ExternalFunction();

    /**
     * Read on every call rather than cached, so it returns whatever externalFunction holds at that
     * moment.
     */
    public static IExternalFunction getExternalFunction() {
        return externalFunction;
    }

    // ------------------------------------------------------------------------------------------
    //                                 注册 / 初始化
    // ------------------------------------------------------------------------------------------

    @Override
    public void init(Context application) {
        // The Context is passed through unchanged; nothing in this class keeps a reference to it.
        getExternalFunction().init(application);
    }


    // ------------------------------------------------------------------------------------------
    //                                 注册 / 绑定 方法
    // ------------------------------------------------------------------------------------------

    @Override
    public void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor) {
        // The registration methods hold nothing locally; whether a call replaces or adds to
        // existing listeners depends on which ListenerManager method it reaches, a set or an add.
        ListenerManager.setLoginInterceptor(loginInterceptor);
    }

    @Override
    public void addLoginListener(LoginListeners.LoginListener loginListener) {
        ListenerManager.addLoginListener(loginListener);
    }

    @Override
    public void addLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener) {
        ListenerManager.addLoginJumpListener(loginJumpListener);
    }

    @Override
    public void addBizLoginListener(LoginListeners.BizLoginListener bizLoginListener) {
        ListenerManager.addBizLoginListener(bizLoginListener);
    }

    // ------------------------------------------------------------------------------------------
    //                                 Other
    // ------------------------------------------------------------------------------------------

    @Override
    public void addWanderListener(Context context, LoginListeners.WanderListener wander) {
        getExternalFunction().addWanderListener(context, wander);
    }

    @Override
    public void clear(final Context context) {
        getExternalFunction().clear(context);
    }

    @Override
    public void setWhatsAppListener(LoginListeners.WhatsAppListener listener) {
        ListenerManager.setWhatsAppListener(listener);
    }

    @Override
    public void setTokenListener(LoginListeners.TokenListener tokenListener) {
        ListenerManager.setTokenListener(tokenListener);
    }

    @Override
    public void requestOtt(Context context, final LoginListeners.OttListener<String> listener) {
        getExternalFunction().requestOtt(context, listener);
    }

    @Override
    public void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment) {
        ListenerManager.setCustomStateFragment(customStateFragment);
    }

    @Override
    public void setTokenRefreshListener(LoginListeners.TokenListener refreshTokenListener) {
        // Despite the set prefix, this reaches addTokenListener, a different ListenerManager
        // method from the setTokenListener that setTokenListener above calls.
        ListenerManager.addTokenListener(refreshTokenListener);
    }

    @Override
    public void removeLoginJumpListener(LoginListeners.LoginJumpListener loginJumpListener) {
        ListenerManager.removeLoginJumpListener(loginJumpListener);
    }

    @Override
    public void setLoginOutListener(LoginListeners.LoginOutListener listener) {
        // Reaches addLoginOutListener rather than a set method, and pairs with
        // removeLoginOutListener below.
        ListenerManager.addLoginOutListener(listener);
    }

    @Override
    public void removeLoginListener(LoginListeners.LoginListener loginListener) {
        ListenerManager.removeLoginListener(loginListener);
    }

    @Override
    public void requestServer(Context context, Map<String, Object> paramsMap, LoginListeners.PassportServerCallback callback) {
        // The params map and callback are handed over as they are; building the request and
        // handling the reply happen in the external function.
        getExternalFunction().requestServer(context, paramsMap, callback);
    }

    @Override
    public void setLoadingViewListener(LoginListeners.LoadingViewListener listener) {
        ListenerManager.setLoadingViewListener(listener);
    }

    @Override
    public void validateTicket(final Context context, final LoginListeners.ValidateTicketListener listener) {
        getExternalFunction().validateTicket(context, listener);
    }

    @Override
    public void setGetParamsListener(LoginListeners.GetParamsListener getParamsListener) {
        ListenerManager.setGetParamsListener(getParamsListener);
    }

    @Override
    public void removeBizLoginListener(LoginListeners.BizLoginListener bizLoginListener) {
        ListenerManager.removeBizLoginListener(bizLoginListener);
    }

    @Override
    public void verifyPassword(final Context context, String passWord, final LoginListeners.PasswordVerifyListener listener) {
        // The password string goes to the external function unchanged, with no check here for null
        // or empty.
        getExternalFunction().verifyPassword(context, passWord, listener);
    }

    @Override
    public void setRefreshTicketInvalidListener(LoginListeners.RefreshTicketInvalidListener refreshTicketInvalidListener) {
        ListenerManager.setRefreshTicketInvalidListener(refreshTicketInvalidListener);
    }

    @Override
    public void resetCountry() {
        // Clears the selected country by passing null to the CountryManager singleton's
        // setCountry; no other setting is reset.
        CountryManager.getInstance().setCountry(null);
    }

    @Override
    public void removeLoginOutListener(LoginListeners.LoginOutListener listener) {
        ListenerManager.removeLoginOutListener(listener);
    }

}
