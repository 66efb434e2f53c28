/*
 * Declares the view contract for the recommend-psg card, which is bound to a
 * RecommendPsgCardPresenter and shows a popup built from a RecommendPsgPopupViewBean.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

interface IRecommendPsgCardView : BaseView {
    fun bindPresenter(presenter: RecommendPsgCardPresenter)

    /**
     * context is nullable, so implementations must cope with a null Context here.
     */
    fun showPopup(context: Context?, info: RecommendPsgPopupViewBean)
}
