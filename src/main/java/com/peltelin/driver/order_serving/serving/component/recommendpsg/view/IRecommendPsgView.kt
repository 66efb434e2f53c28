/*
 * Declares the view that a RecommendPsgPresenter drives, taking visibility, response data and
 * timed tip text from it and being dismissed through it.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter

interface IRecommendPsgView : BaseView {

    fun setViewVisible(visibleValue: Int)
    fun setPresenter(presenter: RecommendPsgPresenter?)
    fun setRecommendInfo(info: RecommendPsgResponse.Data)
    /**
     * showText is nullable, so implementations must accept a missing tip text.
     */
    fun showTipText(showText: String?, contentShowDuration: Int)
    fun dismiss()
}
