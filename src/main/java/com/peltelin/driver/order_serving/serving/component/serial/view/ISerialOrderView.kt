/*
 * A serial order popup view implements this contract: showing, updating, refreshing and hiding one
 * BroadOrder, plus create and destroy hooks and binding a SerialOrderPresenter.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view

import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter

/**
 * 连单view
 */
interface ISerialOrderView : BaseView {

    /**
     * 显示单个单子
     * [broadOrder]推送订单
     */
    fun showBroadOrder(broadOrder: BroadOrder)

    /**
     * 隐藏view
     */
    fun hideView()

    /**
     * 更新单子弹窗信息
     */
    fun updateBroadOrder(broadOrder: BroadOrder)

    /**
     * 刷新弹窗
     */
    fun refreshView()

    fun onCreate()

    fun onDestroy()

    fun bindPresenter(presenter: SerialOrderPresenter)
}
