/*
 * Balance payment needs no external step: startPay ignores the prepay info and reports completion
 * to the callback at once, and every parameter and extra check passes.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * defined:某余额支付
 */
class BalanceMethod(context: Context) : PayMethod(context) {
    override fun startPay(info: PrepayInfo?) {
        mCallBack?.onComplete()
    }

    override fun getPayType(): Int {
        return 126
    }

    override fun getExtraType(): Int {
        return 0
    }

    override fun <T> isValidParam(payParam: T): Boolean {
        return true
    }

    override fun <T> isValidExtra(extra: T): Boolean {
        return true
    }

}
