/*
 * Listens to the old-strategy info dialog, where only confirm acts. isRightUrl picks right_url or
 * left_url from the response, which is opened when non-empty and a context exists, and then the
 * dialog is dismissed.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.FragmentPageResolver
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.view.dialog.DialogHandle
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorOldInterceptHandleStrategyShowInfoDialogClosure(private val isRightUrl: Boolean, private val data: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData, private val context: Context?, private val dialog: DialogHandle) : KfDialog.ButtonListener {
    /**
     * This listener does nothing on cancel and does not dismiss the dialog there.
     */
    override fun cancel() {}
    override fun onConfirm() {
        val url = if (isRightUrl) {
            data.right_url
        } else {
            data.left_url
        }
        if (!TextUtil.isEmpty(url)) {
            if (null != context) {
                FragmentPageResolver.getInstance().openPage(context, url)
            }
        }
        dialog.dismiss()
    }
}
