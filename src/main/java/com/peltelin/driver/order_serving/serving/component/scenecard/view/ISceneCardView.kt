/*
 * Declares the view that a SceneCardPresenter drives, taking its presenter, its visibility and the
 * scene card data to show.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter

interface ISceneCardView : BaseView {

    fun setViewVisible(visibleValue: Int)

    fun setPresenter(presenter: SceneCardPresenter?)

    /**
     * info is nullable, so implementations must handle a null Data.
     */
    fun setSceneCardInfo(info: SceneCardResponse.Data?)
}
