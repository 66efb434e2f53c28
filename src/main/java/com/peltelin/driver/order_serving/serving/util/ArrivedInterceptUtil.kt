/*
 * Gates the driver's arrival action on the current cached order. applyArrivedAppoint asks the
 * server through RequestHttpBiz, and a successful response carrying an InterceptModel is passed to
 * interceptArrivedOrder. That method shows a pickup dialog and hands an InterceptParam to
 * OnlineStateBusinessService. The listener built into that param sends results back to
 * onInterceptResult, which can start the intercept again. Each step reads the order from
 * OrderCache at call time, so if the order is no longer new when the response arrives, the
 * intercept returns false.
 */
package com.peltelin.driver.order_serving.serving.util

import android.app.Activity
import com.didi.sdk.business.api.ActivityHolder
import com.peltelin.driver.gsui.base.ActivityStack
import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.DialogHelper
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import kotlin.jvm.JvmStatic

object ArrivedInterceptUtil {

    const val TAG = "ArrivedInterceptUtil -> "

    @JvmStatic
    fun interceptArrivedOrder(interceptModel: InterceptModel?): Boolean {
        // A null model returns false before the order cache is even read, so no dialog appears.
        interceptModel ?: return false
        val orderInfo = OrderCache.getInstance().getCurrentOrder()
        // 判断当前订单是否仍处于 应到达 状态
        if (orderInfo?.isNewOrder() == true) {
            // 显示交互弹窗，提示拦截中
            val activity:Activity? = ActivityHolder.getInstance().getCurrentActivity() ?: ActivityStack.getInstance().getLastActivity()
            // The activity comes from ActivityHolder first, falling back to the last activity in
            // ActivityStack.
            DialogHelper.getInstance().showPickupCommonDialog(activity)
            // The listener captures interceptModel, so a retry reuses and mutates the same model
            // object.
            val param = InterceptParam.Builder().setListener { requestType, resultCode, message ->
                onInterceptResult(interceptModel, requestType, resultCode, message)
            }.build(interceptModel)
            // The result of startIntercept becomes this method's result, but on the retry path
            // onInterceptResult discards it.
            return OnlineStateBusinessService.getInstance().startIntercept(param)
        }
        // Reached when there is no current order or the order is not new; in the first case the
        // status is logged as null.
        Logger2.getInstance().info(TAG, "showPickupCommonDialog order status = " + orderInfo?.mStatus)
        return false
    }

    private fun onInterceptResult(interceptModel: InterceptModel, type: Int, resultCode: Int, tips: String?) {
        // Only result code 19 starts a retry; every other code ends the flow here.
        if (resultCode == 19) {
            // 文案提示后，需要进行重试（其实相当于重新发起一次普通的衍生拦截流程）
            interceptModel.setRetryParam(interceptModel.getCurrentParam())
            // Re-entry checks again that the order is still new, so retries stop once the order
            // status moves on.
            interceptArrivedOrder(interceptModel)
        }
    }

    /**
     * 申请到达预约单
     */
    @JvmStatic
    fun applyArrivedAppoint() {
        val orderInfo = OrderCache.getInstance().getCurrentOrder()
        // A blank or missing order id, including the case of no current order, ends the call
        // before any request is sent.
        if (TextUtil.isBlankText(orderInfo?.mOrderId)) {
            Logger2.getInstance().info(TAG, "applyArrivedAppoint oid is null")
            return
        }
        // Only an order whose isNewOrder is false is rejected here.
        if (orderInfo?.isNewOrder() == false) {
            Logger2.getInstance().info(TAG, "applyArrivedAppoint order status = " + orderInfo.mStatus)
            return
        }
        // Both callbacks hide the loading indicator before doing anything else.
        DialogHelper.getInstance().showLoading()
        val httpBiz = RequestHttpBiz()
        httpBiz.applyArrived(orderInfo!!.mOrderId, object : NetRequestCallback<ApplyArrivedResponse?> {
            override fun onReceiveError(requestTag: String?, error: BaseNetResponse?) {
                DialogHelper.getInstance().hideLoading()
                Logger2.getInstance().info(TAG, "applyArrivedAppoint error = " + error?.errno)
            }

            override fun onReceiveResponse(requestTag: String?, response: ApplyArrivedResponse?) {
                DialogHelper.getInstance().hideLoading()
                // Needs both a model and errno 0; otherwise the server's errmsg, which may be
                // null, is shown as a toast.
                if (response?.interceptModel != null && response.errno == 0) {
                    interceptArrivedOrder(response.interceptModel)
                } else {
                    BusinessManager.getInstance().showToast(response?.errmsg)
                }
            }
        })
    }
}
