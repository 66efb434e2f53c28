/*
 * Listens to the single-button system intercept dialog. Confirming notifies the optional callback
 * with onSuccess, opens the button's url in the given activity when present, and dismisses the
 * dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

/**
 * 系统拦截弹窗单按钮回调：通知回调、打开按钮链接并关闭弹窗
 */
class CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogClosure(private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?, private val callback: DialogServiceProvider.DialogCallback<Any>?, private val activity: Activity, private val dialog: DialogHandle) : KfDialog.ButtonListener {
    override fun onConfirm() {
        // With null buttonInfo the callback is skipped and no page opens, yet the dialog is still
        // dismissed.
        if (buttonInfo != null) {
            val clickEvent = buttonInfo.clickEvent
            if (callback != null) {
                callback.onSuccess(null, null, null)
            }
            if (!TextUtil.isEmpty(buttonInfo.url)) {
                FragmentPageResolver.getInstance().openPage(activity, buttonInfo.url)
            }
        }
        dialog.dismiss()
    }

    /**
     * Cancel is a no-op, so only the confirm button produces any effect.
     */
    override fun cancel() {}

}
