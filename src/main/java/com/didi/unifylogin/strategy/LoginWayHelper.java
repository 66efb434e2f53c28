/*
 * Entry point for choosing a login way: it holds the page and the result callback, and each
 * startRecommend call runs a new one-key strategy that reports one of the way codes below through
 * RecommendBack.
 */
package com.didi.unifylogin.strategy;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

public class LoginWayHelper {

    public static final int DEFAULT_LOGIN = 0;

    public static final int ONE_KEY_LOGIN = 1;

    public static final int THIRD_PART_LOGIN = 2;

    /**
     * Milliseconds the one-key strategy waits for a phone number before it reports DEFAULT_LOGIN.
     */
    public static final int TIME_OUT = 1500;

    public AbsLoginBaseActivity activity;

    public RecommendBack recommendBack;

    public LoginWayHelper(AbsLoginBaseActivity activity, RecommendBack recommendBack) {
        this.recommendBack = recommendBack;
        this.activity = activity;
    }


    public void startRecommend() {
        new OneKeyRecommendStrategy(this).execute();
    }


    public interface RecommendBack {
        void onRecommendResult(int loginWay, Map<String, Object> params);
    }
}
