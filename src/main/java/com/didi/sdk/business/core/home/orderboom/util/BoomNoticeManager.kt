/*
 * Adds a calendar notice for an order. The public entry wraps the caller's callback so each
 * outcome also shows a success or error toast. It then either sends the request straight away or,
 * when notifications are off, first shows a permission dialog. From that dialog the flow can open
 * notification settings and register a one-shot dialog listener that checks the permission again
 * before sending. The request runs through the current order's session, shows loading while in
 * flight and reports true only for a response with errno 0.
 */
package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.ActivityStackManager
import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.BusinessRegistry
import com.didi.sdk.business.api.DialogCallbacks
import com.didi.sdk.business.api.DialogListenerManager
import com.didi.sdk.business.api.DialogServiceManager
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.OrderBoomBiz
import com.didi.sdk.business.core.home.api.OrderBoomNoticeService.NoticeResultCallback
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.foundation.tools.getStringOrEmpty
import com.didi.sdk.tools.utils.ActivityUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 订单轰炸日历通知管理器
 */
object BoomNoticeManager {


    /**
     * 添加日历通知
     * @param callback 回调，返回是否已添加通知
     */
    fun addOrderBoomNotice(
        noticeInfo: CalendarNoticeInfo?,
        callback: NoticeResultCallback?
    ) {
        // Every later step gets this wrapper instead of the caller's callback, so a false from a
        // declined or unshown dialog still produces the error toast.
        val realCallback = NoticeResultCallback { success ->
            handleAddNoticeResult(callback, success)
        }
        
        // Without notification permission the request is not sent here; it waits until the user
        // has gone through the permission dialog.
        if (!NotificationUtil.isNotificationEnabled()) {
            showNotificationPermissionDialog(noticeInfo, realCallback)
            return
        }
        
        callApiAddNotice(noticeInfo,realCallback)
    }

    private fun callApiAddOrderBoomNotice(
        noticeInfo: CalendarNoticeInfo?,
        callback: NoticeResultCallback?
    ) {
        // Loading is shown before the coroutine starts and hidden in both network callbacks, so
        // each completed request closes it.
        DialogServiceManager.getDialogService().showLoading()
        GlobalScope.launch {
            val orderBoomBiz = OrderBoomBiz()
            // A null notice info sends an empty order number and title instead of stopping the
            // flow.
            val orderNo = noticeInfo?.orderNo ?: ""
            val title = noticeInfo?.title ?: ""
            orderBoomBiz.requestAddNotice(orderNo,title,object : NetRequestCallback<BaseNetResponse>{
                override fun onReceiveResponse(t: String?, response: BaseNetResponse?) {
                    DialogServiceManager.getDialogService().hideLoading()
                    // For example, errno 0 gives true, while a null response or errno 1 gives
                    // false.
                    val needAddNotice = response != null && response.errno == 0
                    callback?.onResult(needAddNotice)
                }

                override fun onReceiveError(t: String?, error: BaseNetResponse?) {
                    DialogServiceManager.getDialogService().hideLoading()
                    callback?.onResult(false)
                }
            })
        }
    }

    private fun showNotificationPermissionDialog(
        noticeInfo: CalendarNoticeInfo?,
        callback: NoticeResultCallback?
    ) {
        // The dialog needs a live activity. With none on top, the flow ends at once with false.
        val context = ActivityStackManager.getInstance().getTopActivity()
        if (ActivityUtil.isActivityInvalid(context)) {
            callback?.onResult(false)
            return;
        }
        val dialogInfo = DialogServiceProvider.DialogInfo.Builder()
            .setTitle(getStringOrEmpty(R.string.hh_home_notification_permission_tips_window_title))
            .setContent(getStringOrEmpty(R.string.hh_home_notification_permission_tips_window_content))
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(getStringOrEmpty(R.string.hh_home_not_open))
                    .setType(2)
                    .build()
            )
            .addButton(
                DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                    .setText(getStringOrEmpty(R.string.hh_home_go_open))
                    .setType(1)
                    .setHighlight(true)
                    .build()
            )
        
        // The lambda runs when a button is chosen. Its dialog id and close text are passed on, but
        // the handler ignores them.
        val dialogResult = DialogServiceManager.getDialogService().showDialog(
            context,dialogInfo.build()) { dialogId, buttonId, closeToast ->

            handleNotificationProcess(callback, noticeInfo, dialogId, buttonId, closeToast)
        }
        // A null result from showDialog is treated as the dialog not appearing, so the caller
        // still gets an answer.
        if (dialogResult == null) {
            callback?.onResult(false)
        }

    }

    private fun handleNotificationProcess(
        callback: NoticeResultCallback?,
        noticeInfo: CalendarNoticeInfo?,
        dialogId: Int,
        buttonId: Int,
        closeToast: String?
    ) {
        // Only buttonId 1 starts the settings flow; any other value, including a dismiss, reports
        // false right away.
        if (buttonId == 1) {
            // The empty settings callback does nothing. The listener registered below decides
            // whether the flow continues.
            NotificationUtil.openNotificationSettings { }
            val dialogResultListener = AddNoticeCallback(callback) {
                callApiAddOrderBoomNotice(noticeInfo, callback)
            }
            val context = DialogListenerManager.getInstance()
            context.addListener(dialogResultListener)
        } else {
            callback?.onResult(false)
        }
    }


    private fun callApiAddNotice(
        noticeInfo: CalendarNoticeInfo?,
        callback: NoticeResultCallback?
    ) {
        val session = BusinessRegistry.getSession()
        val orderId = session.getCurrentOrder().getId()
        // The request runs inside the session's execute for the id of the order that is current at
        // call time.
        BusinessRegistry.getSession().execute(orderId) {
            callApiAddOrderBoomNotice(noticeInfo, callback)
        }
    }

    /**
     * The caller is notified first, then exactly one toast follows: success for true, error for
     * false.
     */
    private fun handleAddNoticeResult(callback: NoticeResultCallback?,success:Boolean){
        callback?.onResult(success)
        if (success){
            BusinessManager.getToastService().showSuccess(getStringOrEmpty(R.string.hh_home_add_notice_success))
        }else{
            BusinessManager.getToastService().showError(getStringOrEmpty(R.string.hh_home_add_notice_fail))
        }
    }

    /**
     * Holds the wrapped callback and the request to resume, so the dialog listener can finish the
     * flow after the user returns from settings.
     */
    private class AddNoticeCallback(private val resultCallback: NoticeResultCallback?,private val callApiAddNotice: () -> Unit) :
        DialogCallbacks.DialogResultListener {

        override fun onStateChanged(state: Int) {
            if (state == 1) {
                // The listener removes itself on the first state 1, so later state changes cannot
                // send the request again. The permission is then checked afresh, because the user
                // may have left settings without enabling it.
                DialogListenerManager.getInstance().removeListener(this)
                if (NotificationUtil.isNotificationEnabled()) {
                    callApiAddNotice.invoke()
                } else {
                    resultCallback?.onResult(false)
                }
            }
        }
    }
}
