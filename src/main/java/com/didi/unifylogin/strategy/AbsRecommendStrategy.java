/*
 * Base for login-way recommendation strategies: it takes the page and the result callback from a
 * LoginWayHelper once, at construction, and gives subclasses helpers to report a chosen login way,
 * show a message or close the page. Results always reach the callback on the UI thread.
 */
package com.didi.unifylogin.strategy;

import com.didi.sdk.util.UiThreadHandler;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

abstract class AbsRecommendStrategy {

    public LoginWayHelper helper;

    public AbsLoginBaseActivity activity;

    public LoginWayHelper.RecommendBack recommendBack;

    public AbsRecommendStrategy(LoginWayHelper helper) {
        this.helper = helper;
        this.recommendBack = helper.recommendBack;
        this.activity = helper.activity;
    }

    public abstract void execute();

    public abstract void useDefaultLogin();

    public void finishActivity() {
        if (activity != null) {
            activity.finishPage();
        }
    }

    /**
     * Posts the callback to the UI thread because results may come from a timer or SDK thread;
     * with no callback nothing is posted.
     */
    public void notifyRecommendBack(final int code, final Map<String, Object> result) {
        if (recommendBack != null) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    recommendBack.onRecommendResult(code, result);
                }
            });
        }
    }

    public void showMessage(String msg) {
        if (activity != null) {
            activity.showMessage(msg);
        }
    }

    public void callRecommendBack(int code) {
        notifyRecommendBack(code, null);
    }
}
