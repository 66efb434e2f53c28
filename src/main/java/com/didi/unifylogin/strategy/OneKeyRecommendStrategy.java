/*
 * Decides whether to recommend one-key login. With no one-key provider, or a provider that is not
 * ready, it reports DEFAULT_LOGIN; with an already fetched phone it reports ONE_KEY_LOGIN at once.
 * Otherwise it registers a phone listener and races it against a TIME_OUT timer, and whichever of
 * timeout, success or failure comes first reports the result. The timedOut flag makes the listener
 * ignore callbacks after the timer has fired, and the base class delivers every result on the UI
 * thread.
 */
package com.didi.unifylogin.strategy;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.utils.LoginLog;

import java.util.Timer;
import java.util.TimerTask;

class OneKeyRecommendStrategy extends AbsRecommendStrategy {
    public static final String TAG = "OneKeyRecommendStrategy";
    /**
     * 获取手机号是否已超时
     */
    public boolean timedOut = false;

    public OneKeyRecommendStrategy(LoginWayHelper helper) {
        super(helper);
    }

    @Override
    public void execute() {
        final AbsOneKeyLogin oneKeyLogin = ThirdPartyLoginManager.getOneKeyLogin();
        if (oneKeyLogin == null) {
            LoginLog.log(TAG + "->oneKeyLogin is null");
            useDefaultLogin();
            return;
        }
        OneKeyPhoneModel preGetModel = oneKeyLogin.getPhoneModel();
        // A non-empty pre-fetched phone means one-key login can proceed without waiting, so no
        // timer or listener is set up.
        if (preGetModel != null && !TextUtils.isEmpty(preGetModel.getPhone())) {
            LoginLog.log(TAG + "->has pre phone");
            callRecommendBack(LoginWayHelper.ONE_KEY_LOGIN);
        } else {
            boolean isExternalReady = oneKeyLogin.isReady();
            if (isExternalReady) {

                LoginLog.log(TAG + "->isGettingPhone");

                /**
                 * 设置请求获取手机号超时
                 */
                final TimerTask gettingTask = new TimerTask() {
                    @Override
                    public void run() {
                        LoginLog.log(TAG + "->getting phone timeout");
                        callRecommendBack(LoginWayHelper.DEFAULT_LOGIN);
                        timedOut = true;
                    }
                };

                // Timer runs the task on its own background thread 1500 ms after scheduling;
                // cancel() in the listener stops it when an answer arrives first.
                final Timer timer = new Timer();
                timer.schedule(gettingTask, LoginWayHelper.TIME_OUT);
                oneKeyLogin.setGetPhoneListener(new OnGetPhoneListener() {
                    @Override
                    public RequestOneKeyScene getScene() {
                        return RequestOneKeyScene.SCENE_ONE_KEY_ENTER_PAGE;
                    }

                    @Override
                    public void onSuccess(OneKeyPhoneModel oneKeyPhoneModel) {
                        if (!timedOut) { // 非超时情况下
                            timer.cancel(); // 取消计时器
                            callRecommendBack(LoginWayHelper.ONE_KEY_LOGIN);
                            oneKeyLogin.clearGetPhoneListener();
                        }
                    }

                    @Override
                    public void onToken(String token) {
                    }

                    @Override
                    public void onFailed() {
                        if (!timedOut) { // 非超时情况下
                            timer.cancel(); // 取消计时器
                            // A failed fetch still recommends one-key login when the provider
                            // reports the phone as available: isPhoneAvailable() true gives
                            // ONE_KEY_LOGIN, false gives DEFAULT_LOGIN.
                            boolean isGettingPhone = oneKeyLogin.isPhoneAvailable();
                            LoginLog.log("isGettingPhone " + isGettingPhone);
                            callRecommendBack(isGettingPhone ? LoginWayHelper.ONE_KEY_LOGIN : LoginWayHelper.DEFAULT_LOGIN);
                            oneKeyLogin.clearGetPhoneListener();
                        }
                    }
                });
            } else {
                callRecommendBack(LoginWayHelper.DEFAULT_LOGIN);
            }
        }
    }

    @Override
    public void useDefaultLogin() {
        callRecommendBack(LoginWayHelper.DEFAULT_LOGIN);
    }
}
