/*
 * Listens to the old-strategy intercept dialog. Cancel opens the response's right_url and confirm
 * opens its left_url, and each then dismisses the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorOldInterceptHandleStrategyShowDialogClosure(private val data: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData, private val dialog: DialogHandle, private val context: Context?) : KfDialog.ButtonListener {
    override fun cancel() {
        openUrl(data.right_url)
        dialog.dismiss()
    }

    override fun onConfirm() {
        openUrl(data.left_url)
        dialog.dismiss()
    }

    /**
     * Navigation is skipped when the context is null or the url is empty; the callers dismiss the
     * dialog either way.
     */
    private fun openUrl(url: String) {
        if (null != context && !TextUtil.isEmpty(url)) {
            FragmentPageResolver.getInstance().openPage(context, url)
        }
    }
}
