package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgView;

/**
 * The presenter that IRecommendPsgView is handed (setPresenter); no file calls a member of it yet.
 */
public class RecommendPsgPresenter extends IPresenter<IRecommendPsgView> {

    public RecommendPsgPresenter(Context context) {
        super(context);
    }
}
