/*
 * Runs a monthly-installment payment through the HebeTask SDK. startPay reads the order id,
 * business info, amount and contract info from the prepay info's monthly-pay JSON. It combines
 * them with the token from getPayParam and fixed tracking fields into HebePayKfParams, then
 * launches the payment from the context, which must be an Activity. The SDK's callback then drives
 * mCallBack and notifyThirdPayResult for cancel, failure or success.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.didi.sdk.util.ToastHelper
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.garmetro.finance.hebe.HebePayKfParams
import com.garmetro.finance.hebe.HebeTask
import com.garmetro.finance.hebe.IHebeCallBack

import org.json.JSONException
import org.json.JSONObject

/**
 * defined:月付分月跳转hebe的代码
 */
class MonthPayMethod(private val context: Context) : PayMethod(context) {
    override fun getPayType(): Int {
        return 308
    }

    /**
     * Posts onFinish to the main looper, so the callback runs on the UI thread whichever thread
     * the SDK calls onFail from.
     */
    private fun notifyComplete() {
        val handler = Handler(
            Looper.getMainLooper()
        )
        handler.post { mCallBack?.onFinish() }
    }

    override fun startPay(payParam: PrepayInfo) {
        var orderId: String
        var bizInfo: String
        var actualAmount: Long
        var contractInfo: String
        try {
            // If monthPayParams is null, an empty string is parsed and the JSONObject constructor fails;
            // missing keys become empty strings or zero.
            val monthPayParamJson = JSONObject(payParam.monthPayParams?.toJson() ?: "")
            orderId = monthPayParamJson.optString("orderId")
            bizInfo = monthPayParamJson.optString("bizInfo")
            actualAmount = monthPayParamJson.optLong("actualAmount")
            contractInfo = monthPayParamJson.optString("contractInfo")
        } catch (e: JSONException) {
            e.printStackTrace()
            // A parse failure ends startPay without invoking any callback, so the caller receives
            // no result for this attempt.
            return
        }
        val builder = HebePayKfParams.Builder(
            getPayParam()?.token,
            orderId,
            bizInfo,
            actualAmount
        )
        builder.setUtmSource("pigApp")
        builder.setUtmMedium("pigPay")
        builder.setUtmCampaign("checkstand")
        builder.setUtmContent("addNewCard")
        builder.setChannelId("YOUR_CHANNEL_ID")
        builder.setContractInfo(contractInfo)
        // The cast throws ClassCastException if this PayMethod was built with a context that is
        // not an Activity, such as the application context.
        HebeTask.getInstance().pay(
            context as Activity, builder.build(), object : IHebeCallBack.PayCallBack {
                override fun onCancel() {
                    // 取消支付
                    notifyThirdPayResult(ThirdPayResult.PAY_CANCEL)
                }

                override fun onFail(vararg code: String) {
                    // 支付失败
                    notifyComplete()
                    notifyThirdPayResult(ThirdPayResult.PAY_FAIL)
                    // The SDK may pass no codes, so the first code is shown as a toast only when
                    // one exists.
                    if (code.isNotEmpty()) {
                        ToastHelper.show(context, code[0])
                    }
                }

                override fun onSuccess() {
                    // 支付成功
                    mCallBack?.onComplete()
                    notifyThirdPayResult(ThirdPayResult.PAY_SUCCESS)
                }
            })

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
