/*
 * Keeps every host callback as a nested interface of one class, referred to as LoginListeners.X.
 * Interfaces with methods pass the host a phone number, refused permissions, a web page model or a
 * face-check request, or ask it for its language and privacy consent. LoginInterceptor and
 * FaceListener each take a callback object, through which the host answers later.
 */
package com.didi.unifylogin.listener;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.pojo.FaceParam;

import java.util.List;

/**
 * The callbacks that the host app hands to the login module; ListenerManager keeps them. Only the
 * calls that the module makes are declared.
 */
public class LoginListeners {

    public interface LoginListener {
    }

    public interface LoginJumpListener {
    }

    public interface BizLoginListener {
    }

    public interface LoginOutListener {
    }

    public interface TokenListener {
    }

    public interface WhatsAppListener {
    }

    public interface CustomStateFragment {
    }

    public interface LoadingViewListener {
    }

    public interface GetParamsListener {
    }

    public interface RefreshTicketInvalidListener {
    }

    /** Lets the host check a phone number before the sign-in goes on. */
    public interface LoginInterceptor {
        /**
         * The decision comes back through listener, not a return value, so the host may finish the
         * check asynchronously.
         */
        void intercept(String phone, FragmentActivity activity, InterceptCallback listener);
    }

    /** How the host tells the login module the result of LoginInterceptor.intercept. */
    public interface InterceptCallback {
    }

    public interface LoginBaseActivityDelegate {
    }

    /** Told which permissions the user refused on the login page. */
    public interface GuidePermissionsDelegate {
        /**
         * The activity comes with the list, so the host can act on the same page.
         */
        void onPermissionDenied(Activity activity, List<String> permissions);
    }

    public interface MultiFactorListener {
    }

    public interface CancelAccFinishListener {
    }

    public interface VerifyCodeListener {
    }

    public interface ModifyPasswordListener {
    }

    public interface SetCellListener {
    }

    public interface ModifyEmailListener {
    }

    public interface ExtraInfoListener {
    }

    public interface LocationListener {
    }

    /** The host's web page, which opens the login module's pages (real-name check, help). */
    public interface WebViewListener {
        void onOpenWebView(com.didi.unifylogin.listener.pojo.WebViewModel model);
    }

    public interface OttListener<T> {
    }

    public interface PassportServerCallback {
    }

    public interface PasswordVerifyListener {
    }

    public interface ValidateTicketListener {
    }

    public interface WanderListener {
    }

    /** The host's language, for sorting the country list. */
    public interface GlobalizationListener {
        String getLanguage();
    }

    /** Whether the user has agreed to the privacy policy. */
    public interface PrivacyListener {
        /**
         * Answered synchronously, so the host must know the consent state when asked.
         */
        boolean isPrivacyAgreed();
    }

    /** The host's face check, started when the passport server asks for one. */
    public interface FaceListener {
        /**
         * The host reports back on callback once its check is done, not by returning.
         */
        void startFace(FaceParam faceParam, FaceCallback callback);
    }

    public interface FaceCallback {
        /**
         * The int's values are not defined in this file.
         */
        void onResult(int result);
    }
}
