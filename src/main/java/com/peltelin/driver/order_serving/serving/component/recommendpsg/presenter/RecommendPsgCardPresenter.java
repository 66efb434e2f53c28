package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

import android.content.Context;

import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;

/**
 * The presenter that IRecommendPsgCardView is bound to (bindPresenter); no file calls a member of it
 * yet.
 */
public class RecommendPsgCardPresenter extends IPresenter<IRecommendPsgCardView> {

    public RecommendPsgCardPresenter(Context context) {
        super(context);
    }
}
