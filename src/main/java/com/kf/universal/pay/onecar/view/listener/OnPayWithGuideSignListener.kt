/*
 * Extends the pay-method click callbacks with sign-guide events: a confirm carrying the chosen
 * guide, plus per-item clicks reporting position and whether it is last.
 */
package com.kf.universal.pay.onecar.view.listener

import androidx.annotation.Nullable
import com.kf.universal.pay.sdk.method.model.SignGuideModel

interface OnPayWithGuideSignListener : OnPayMethodClickListener {
    fun onSignGuideConfirm(@Nullable signGuideModel: SignGuideModel)

    fun onSignGuideClick(position: Int, guideModel: SignGuideModel, isLast: Boolean)
}
