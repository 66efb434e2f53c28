/*
 * Listens to the two-button system intercept dialog. Each button reports to the optional callback
 * and opens its own button's url in the given activity when one is set. The dialog is dismissed
 * after either button.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

/**
 * 系统拦截弹窗双按钮回调：通知回调、打开对应按钮链接并关闭弹窗
 */
class CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogAlertDialogListenerClosure(private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, private val callback: DialogServiceProvider.DialogCallback<Any>?, private val activity: Activity, private val dialog: DialogHandle, private val cancelInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?) : KfDialog.ButtonListener {
    /**
     * Cancel reports onSuccess and uses cancelInfo, while confirm reports onFailure and uses
     * buttonInfo; if the matching info is null, neither the callback nor a page is triggered, but
     * the dialog still closes.
     */
    override fun cancel() {
        if (cancelInfo != null) {
            val clickEvent = cancelInfo.clickEvent
            if (callback != null) {
                callback.onSuccess(null, null, null)
            }
            // An empty url skips navigation, but the callback has already been notified by this
            // point.
            if (!TextUtil.isEmpty(cancelInfo.url)) {
                FragmentPageResolver.getInstance().openPage(activity, cancelInfo.url)
            }
        }
        dialog.dismiss()
    }

    override fun onConfirm() {
        if (buttonInfo != null) {
            val clickEvent = buttonInfo.clickEvent
            if (callback != null) {
                callback.onFailure(null, null, null)
            }
            if (!TextUtil.isEmpty(buttonInfo.url)) {
                FragmentPageResolver.getInstance().openPage(activity, buttonInfo.url)
            }
        }
        dialog.dismiss()
    }
}
