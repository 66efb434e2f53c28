/*
 * Starts a UnionPay payment by handing the order info to UnionPayTransparentActivity, which
 * reports back through a shared callback. upCallback maps the result string onto mCallBack:
 * "success" completes, while "cancel" and any other value become errors.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class UnionPayMethod<T : PrepayInfo>(context: Context) : PayMethod(context) {

    private val upCallback: IUPPayCallBack = object : IUPPayCallBack {
        override fun onResult(payResult: String?) {
            when (payResult) {
                "success" -> {
                    mCallBack?.onComplete()
                }
                "cancel" -> {
                    mCallBack?.onError(1, "")
                }
                else -> mCallBack?.onError(5, "")
            }
        }
    }


    override fun startPay(payParam: PrepayInfo) {
        //透明activity目的是为了能接受到回调
        UnionPayTransparentActivity.setUpCallback(upCallback)
        //获取预支付信息
        val orderInfo: String? = payParam.unionPayParams?.getOrderInfo()
        val context: Context = mContext
        val intent = Intent(context, UnionPayTransparentActivity::class.java)
        intent.putExtra("orderInfo", orderInfo)
        context.startActivity(intent)
    }

    override fun getPayType(): Int {
        return 209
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
