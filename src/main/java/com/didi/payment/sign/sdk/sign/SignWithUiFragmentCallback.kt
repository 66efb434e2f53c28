/*
 * Confirm listener that, when the user confirms, opens the sign page in the activity given at
 * construction.
 */
package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import signdialog.SignDialogHelper
import app.ui.DialogUtils

/**
 * 确认后打开签约页
 */
class SignWithUiFragmentCallback(private val activity: FragmentActivity) :
    DialogUtils.ConfirmListener {

    override fun onConfirm() {
        SignDialogHelper.openSignPage(activity)
    }
}
