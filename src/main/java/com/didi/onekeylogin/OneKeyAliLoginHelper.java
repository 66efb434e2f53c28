/*
 * Wraps a gateway phone-number authentication SDK (PhoneNumberAuthHelper) as a one-key login
 * channel built on AbsOneKeyLogin. preGetPhoneInfo requests a masked phone number and stores it in
 * phoneModel; login then uses fetchLoginToken to request a login token and report it to the
 * caller's listener. The SDK helper is created lazily by getPhoneNumberAuthHelper and cached for
 * all later calls. Shared flags order the work: isGettingPhone blocks a second phone request while
 * one is pending, and isPhoneUse forces a fresh phone fetch before the next token once a token has
 * been issued. Each request outcome also sends tracking events through ThirdTrackUtil.
 */
package com.didi.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.ThirdTrackUtil;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

public class OneKeyAliLoginHelper extends AbsOneKeyLogin {
    public static final String LOG_PREFIX = "OneKeyAliLoginHelper->";
    public static final String ONE_KEY_STATUS = "onekeystatus";
    public static final String EVER_INIT_FAILURE = "EVER_INIT_FAILURE";
    public static final String ONE_LOGIN_INIT_TIMES = "init_cost";
    /**
     * 10 * 1000 = 10000 ms, used as the timeout for both the masked-phone request and the token
     * request.
     */
    public static final int TIMEOUT_MS = 10 * 1000;
    public SharedPreferences prefs;
    /**
     * Holds the application context, set in the constructor, so the helper keeps no reference to
     * an Activity.
     */
    public Context context;
    /**
     * Passed to setAuthSDKInfo only when the SDK helper is first created, so changing it
     * afterwards has no effect on an existing authHelper.
     */
    public String authSdkInfo;
    /**
     * Cached SDK helper; stays null until getPhoneNumberAuthHelper succeeds and is reused after
     * that.
     */
    public PhoneNumberAuthHelper authHelper;
    /**
     * Gets onComplete after each masked-phone request finishes, on success or failure;
     * clearPhoneListener sets it back to null.
     */
    public OnGetPhoneListener phoneListener;
    /**
     * Set to true once a token is issued and back to false when a new masked phone arrives, so
     * login knows whether the current phone has already been used.
     */
    public boolean isPhoneUse;

    /**
     * @param context     上下文
     * @param authSdkInfo 授权sdk秘钥
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo) {
        // Delegates with prefetchOnInit false, so no phone request starts and the default icon and
        // text stay in place.
        this(context, authSdkInfo, false);
    }

    /**
     * @param context         上下文
     * @param authSdkInfo     授权sdk秘钥
     * @param prefetchOnInit  初始化时是否预获取手机号
     * @param buttonIcon      一键登录按钮图标
     * @param buttonText      一键登录按钮文案
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo, boolean prefetchOnInit,
                                @DrawableRes int buttonIcon, String buttonText) {
        // The chained constructor first sets the default icon; assigning buttonIcon afterwards
        // makes the caller's icon replace that default.
        this(context, authSdkInfo, prefetchOnInit);
        this.buttonIcon = buttonIcon;
        this.buttonText = buttonText;
    }

    /**
     * @param context        上下文
     * @param authSdkInfo    授权sdk秘钥
     * @param prefetchOnInit 初始化时是否预获取手机号
     */
    public OneKeyAliLoginHelper(Context context, String authSdkInfo, boolean prefetchOnInit) {
        super("");
        // Calls getApplicationContext on the argument, so context must not be null.
        this.context = context.getApplicationContext();
        this.buttonIcon = R.drawable.one_key_ali_login_image_icon;
        this.authSdkInfo = authSdkInfo;
        this.prefetchOnInit = prefetchOnInit;
        // The prefetch started here has empty callbacks; its only lasting effect is the phoneModel
        // stored by preGetPhoneInfo, tagged with the init scene in tracking.
        if (prefetchOnInit) {
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
                }

                @Override
                public void onFailure(String entry) {
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSuccess(OneKeyPhoneModel mPhoneModel) {
                }
            });
        }
    }


    @Override
    public String getButtonText() {
        // A null or empty buttonText falls back to the string resource, so callers that set no
        // text still get a label.
        if(TextUtils.isEmpty(buttonText)) {
            return context.getString(R.string.one_key_login_text);
        } else {
            return buttonText;
        }
    }

    @Override
    public void setPhoneListener(OnGetPhoneListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        // Creates and configures the SDK helper on first use; if getInstance returns null,
        // authHelper stays null and the next call tries again.
        log("getPhoneNumberAuthHelper");
        if (authHelper == null) {
            log("mPhoneNumberAuthHelper init");
            authHelper = PhoneNumberAuthHelper.getInstance(context);
            if (authHelper != null) {
                authHelper.setAuthSDKInfo(authSdkInfo);
                // Turns off the SDK reporter's logging for this helper.
                authHelper.getReporter().setLoggerEnable(false);
                log("mPhoneNumberAuthHelper init success");
            }
        }
        return authHelper;
    }

    @Override
    public int getButtonIcon() {
        return super.getButtonIcon();
    }

    @Override
    public void login(final Activity activity, final ThirdPartyLoginListener listener) {
        // With no listener there is nobody to tell the result to, so login returns without doing
        // anything.
        if(listener == null) {
            return;
        }
        // Login needs a phone model from an earlier preGetPhoneInfo; if that model or the SDK
        // helper is missing, it returns without calling the listener.
        if(getPhoneNumberAuthHelper() == null || phoneModel == null) {
            log("mPhoneNumberAuthHelper init failure or mLoginPhoneInfo is null");
            return;
        }
        log("isPhoneUse : " + isPhoneUse);
        // A phone already used for a token is fetched again before a new token is requested; a
        // failed refetch reaches the listener as an exception carrying the failure entry.
        if (isPhoneUse) {
            preGetPhoneInfo(new OnGetPhoneListener() {
                @Override
                public RequestOneKeyScene getScene() {
                    return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
                }

                @Override
                public void onFailure(String entry) {
                    listener.onFailure(new Exception("pre get phone failure:" + entry));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSuccess(OneKeyPhoneModel mPhoneModel) {
                    fetchLoginToken(listener);
                }
            });
        } else {
            fetchLoginToken(listener);
        }
    }

    /**
     * 获取Token登录
     */
    public final void fetchLoginToken(final ThirdPartyLoginListener callback) {
        // If the SDK helper cannot be created, no request is made and the callback is never
        // called.
        final PhoneNumberAuthHelper mPhoneNumberAuthHelper = getPhoneNumberAuthHelper();
        if (mPhoneNumberAuthHelper != null) {
            // startTime is used both to compute the elapsed cost and as the start time in each
            // ThirdPartyLoginResp.
            final long startTime = System.currentTimeMillis();
            mPhoneNumberAuthHelper.getLoginToken(TIMEOUT_MS, new TokenResultListener() {
                @Override
                public void onTokenSuccess(String s) {
                    long cost = System.currentTimeMillis() - startTime;
                    log("get Token success cost " + cost);
                    log("s");
                    // The SDK result arrives as a JSON string; fromJson turns it into a TokenRet,
                    // and success requires that object to be non-null with a non-empty token.
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    int tokenFrom = 1;
                    if (tokenRet != null && !TextUtils.isEmpty(tokenRet.getToken())) {
                        String token = tokenRet.getToken();
                        if (token == null) {
                            callback.onFailure(new Exception("token is empty"));
                            callback.onLoginResp(new ThirdPartyLoginResp()
                                    .setStartTime(startTime)
                                    .setStatus(1));
                            new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                                    .add("errno", "empty")
                                    .add("token_from", tokenFrom)
                                    .add("cost", cost)
                                    .add("supplier", getSupplier())
                                    .add("pre_state", tokenFrom)
                                    .add("woater", false)
                                    .add("event", "passport_akey_token_el")
                                    .send(OneKeyAliLoginHelper.this);
                        } else {
                            // On success the caller gets the token and supplierName plus a
                            // response with status 0, and isPhoneUse is set so the next login
                            // refetches the phone first.
                            callback.onSuccess(token, supplierName);
                            callback.onLoginResp(new ThirdPartyLoginResp()
                                    .setStartTime(startTime)
                                    .setStatus(0));
                            isPhoneUse = true;
                            new ThirdTrackUtil("pub_pas_one_click_login_token_ok_sw", "elapse")
                                        .add("token_from", tokenFrom)
                                        .add("cost", cost)
                                        .add("supplier", getSupplier())
                                        .add("pre_state", 0)
                                        .add("woater", false)
                                        .add("event", "passport_akey_token_el")
                                        .send(OneKeyAliLoginHelper.this);
                        }
                    } else {
                        // A null result or an empty token is reported as failure with status 1;
                        // this branch sends no tracking event.
                        callback.onFailure(new Exception("tokenRet is empty"));
                        callback.onLoginResp(new ThirdPartyLoginResp()
                                .setStartTime(startTime)
                                .setStatus(1));
                    }
                }

                @Override
                public void onTokenFailed(String s) {
                    // Failure path: the caller gets the raw SDK message and status 1, and errno
                    // comes from the parsed result's code, for example "unKnown" when fromJson
                    // returns null.
                    log("get Token failure: " + s);
                    long cost = System.currentTimeMillis() - startTime;
                    callback.onFailure(new Exception("get token failure:" + s));
                    callback.onLoginResp(new ThirdPartyLoginResp()
                            .setStartTime(startTime)
                            .setStatus(1));
                    int tokenFrom = 1;
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    String errno = tokenRet != null ? tokenRet.getCode() : "unKnown";
                    new ThirdTrackUtil("pub_pas_one_click_login_token_wrg_sw", "elapse")
                            .add("errno", errno)
                            .add("token_from", tokenFrom)
                            .add("cost", cost)
                            .add("supplier", getSupplier())
                            .add("pre_state", 1)
                            .add("woater", false)
                            .add("event", "passport_akey_token_el")
                            .send(OneKeyAliLoginHelper.this);
                }
            });
        }
    }

    public final OneKeyPhoneModel createPhoneModel(LoginPhoneInfo loginPhoneInfo) {
        // A null phone info gives a null model; the vendor value is stored both as a display name
        // from getVendorName and as the raw value.
        if(loginPhoneInfo != null) {
            return new OneKeyPhoneModel(loginPhoneInfo.getPhoneNumber(), OneKeyPhoneModel.getVendorName(loginPhoneInfo.getVendor()),
                    loginPhoneInfo.getProtocolName(), loginPhoneInfo.getProtocolUrl(), loginPhoneInfo.getVendor());
        }
        return null;
    }

    // =========== 上报埋点 ================

    @Override
    public boolean isEnvSupported() {
        // Without an SDK helper the environment is reported unsupported and no event is sent;
        // otherwise the event id depends on checkEnvAvailable.
        PhoneNumberAuthHelper mPhoneNumberAuthHelper = getPhoneNumberAuthHelper();
        if (mPhoneNumberAuthHelper == null) {
            log("mPhoneNumberAuthHelper init failure");
            return false;
        }
        boolean isSupported = mPhoneNumberAuthHelper.checkEnvAvailable();
        log("onekey ali isSupport: " + isSupported);
        String eventId = isSupported ? "pub_pas_one_click_login_check_sw" : "pub_pas_one_click_login_checkwrg_sw";
        new ThirdTrackUtil(eventId).send(this);
        return isSupported;
    }

    @Override
    public OneKey getChannel() {
        return OneKey.CHANNEL_ONE_KEY_ALI;
    }

    @Override
    public String getSupplier() {
        // Sent as the "supplier" field in every token and prefetch tracking event.
        return "oneKeyAli";
    }

    @Override
    public void preGetPhoneInfo(final OnGetPhoneListener listener) {
        log("preGetPhoneInfo");
        // initCost times only the getPhoneNumberAuthHelper call, so it is close to 0 ms when the
        // helper is already cached and larger on the first call.
        long startInitTime = System.currentTimeMillis();
        final PhoneNumberAuthHelper mPhoneNumberAuthHelper = getPhoneNumberAuthHelper();
        final long initCost = System.currentTimeMillis() - startInitTime;
        log("getPhoneNumberAuthHelper cost : " + initCost);
        // A second request while one is pending fails at once with a message and sends no tracking
        // event, so only one masked-phone request runs at a time.
        if(mPhoneNumberAuthHelper == null || isGettingPhone) {
            log("mPhoneNumberAuthHelper init failure");
            if(listener != null) {
                listener.onFailure("ali phoneNumberAuthHelper is null or isGettingPhone");
            }
            return;
        }
        // Set before the async call; both SDK callbacks clear it, so each request unlocks the next
        // one when it finishes.
        isGettingPhone = true;
        final long startTime = System.currentTimeMillis();
        mPhoneNumberAuthHelper.getLoginMaskPhone(TIMEOUT_MS, new OnLoginPhoneListener() {
            @Override
            public void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo) {
                long cost = System.currentTimeMillis() - startTime;
                // Replaces any earlier model; if the SDK passes null phone info, phoneModel
                // becomes null and hasPhoneModel returns false.
                phoneModel = createPhoneModel(loginPhoneInfo);
                log("preGetPhoneInfo success cost " + cost);
                if(listener != null) {
                    // The request's own listener gets the model first, then the shared
                    // phoneListener gets onComplete.
                    listener.onSuccess(phoneModel);
                }
                if(phoneListener != null) {
                    phoneListener.onComplete();
                }
                isGettingPhone = false;
                // A freshly fetched phone has not been used for a token, so the next login can go
                // straight to fetchLoginToken.
                isPhoneUse = false;
                new ThirdTrackUtil("pub_passport_prenumber_bt")
                        .add("prenumber_scene", listener != null ? listener.getScene().getValue() : 0)
                        .add("cost", cost)
                        .add("prefetch_number_state", 0)
                        .send(OneKeyAliLoginHelper.this);
                new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                        .add("phone_result", "success")
                        .send(OneKeyAliLoginHelper.this);
                new ThirdTrackUtil("pub_one_click_login_prefetch_numberok_sw", "elapse")
                        .add("prefetch_number", 1)
                        .add("cost", cost)
                        .add("supplier", getSupplier())
                        .add("pre_state", 0)
                        .add("scene", listener != null ? listener.getScene() != null ? listener.getScene().getValue() : 0 : 0)
                        .add("woater", true)
                        .add("event", "passport_prenumber_el")
                        .add("init_cost", initCost)
                        .send(OneKeyAliLoginHelper.this);
            }

            @Override
            public void onGetFailed(String s) {
                long cost = System.currentTimeMillis() - startTime;
                log("preGetPhoneInfo fail:" + s);
                if (listener != null) {
                    listener.onFailure("ali:" + s);
                }
                if (phoneListener != null) {
                    phoneListener.onComplete();
                }
                // Only isGettingPhone is reset here; phoneModel and isPhoneUse keep their earlier
                // values after a failed fetch.
                isGettingPhone = false;
                String errno;
                TokenRet tokenRet = TokenRet.fromJson(s);
                // The error code comes from the SDK message parsed as JSON, or "unKnown" when
                // parsing yields null.
                errno = tokenRet != null ? tokenRet.getCode() : "unKnown";
                new ThirdTrackUtil("pub_passport_prenumber_bt")
                        .add("prenumber_scene", listener != null ? listener.getScene().getValue() : 0)
                        .add("cost", cost)
                        .add("prefetch_number_state", 1)
                        .send(OneKeyAliLoginHelper.this);
                new ThirdTrackUtil("pub_one_key_get_phone_result_bt")
                        .add("phone_result", errno)
                        .send(OneKeyAliLoginHelper.this);
                new ThirdTrackUtil("pub_one_click_login_prefetch_numberwrg_sw", "elapse")
                        .add("errno", errno)
                        .add("prefetch_number", 1)
                        .add("cost", cost)
                        .add("supplier", getSupplier())
                        .add("pre_state", 1)
                        .add("scene", listener != null && listener.getScene() != null ? listener.getScene().getValue() : 0)
                        .add("woater", true)
                        .add("event", "passport_prenumber_el")
                        .add("init_cost", initCost)
                        .send(OneKeyAliLoginHelper.this);
            }
        });
    }

    @Override
    public boolean hasPhoneModel() {
        // Reports only whether a model is cached; it does not check whether it has already been
        // used for a token.
        return phoneModel != null;
    }

    @Override
    public void requestPhoneInfo(OnGetPhoneListener listener) {
        // A cached model is returned at once without a new request, and listener is called without
        // a null check, so it must not be null in this case.
        if (phoneModel != null) {
            listener.onSuccess(phoneModel);
        } else {
            preGetPhoneInfo(listener);
        }
    }

    @Override
    public void clearPhoneListener() {
        // After this, finished phone requests no longer call onComplete until a new listener is
        // set.
        phoneListener = null;
    }

    /**
     * Debug调试日志
     *
     * @param msg 日志内容
     */
    @Override
    public void log(String msg) {
        // Adds LOG_PREFIX to every message so this helper's output can be told apart in the shared
        // log.
        super.log(LOG_PREFIX + msg);
    }

}
