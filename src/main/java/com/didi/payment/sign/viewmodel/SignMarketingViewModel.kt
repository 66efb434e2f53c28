/*
 * Fetches sign-related marketing content and the sign-success dialog data through one lazily built
 * FreePayService RPC client, and parses each String reply with a shared Gson instance. Both
 * requests write an event and location into the caller's map before sending it, so the map passed
 * in is changed. A reply is handed on as data only when it parses and its errNo is 0.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.google.gson.Gson

import pay.FreePayService

import java.io.IOException

class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the application context on first use, so no client exists until the first
     * request.
     */
    private val mService by lazy { RpcServiceFactory(getApplication<Application>())
        .newRpcService(FreePayService::class.java , "https://common.payment.example")
    }


    private val mGson by lazy { Gson() }



    /**
     * 请求营销活动内容，失败时回调 null
     */
    fun requestMarketingContent( requestParams: HashMap<String, Any?>?, location: String,
                                 callback: (resp: SignMarketingResponse?)->Unit){

        // A null map skips the request, and the callback is never invoked.
        requestParams?.let {
            it["event"] = "show_content"
            it["location"] = location

            // The callback runs on whatever thread the RPC client uses for replies.
            mService.fetchFreePayInfo(it, object : RpcService.Callback<String> {
                override fun onSuccess(result: String?) {
                    try {

                        val resp = mGson.fromJson<SignMarketingResponse>(result, SignMarketingResponse::class.java)
                        // A null parse result or any errNo other than 0 yields null, so callers
                        // get one failure value.
                        if(null != resp && resp.errNo == 0){
                            callback(resp)
                        } else {
                            callback(null)
                        }

                    } catch ( e : Exception){
                        // Malformed JSON is also reported as null rather than thrown to the
                        // caller.
                        e.printStackTrace()
                        callback(null)
                    }
                }

                override fun onFailure(e: IOException?) {
                    callback(null)
                }

            })

        }





    }


    /**
     * 请求签约成功dailog
     */
    fun requestSignSuccessDialog(requestParams: HashMap<String, Any?>?,
                                 callback: (resp: SignSucDialogResponse?)->Unit){

        // A null map skips the request, and no callback follows.
        requestParams?.let { it ->

            it["event"] = "sign_result"
            it["location"] = "payment"  //支付页

            mService.fetchFreePayInfo(it, object : RpcService.Callback<String> {

                override fun onFailure(e: IOException?) {
                }

                override fun onSuccess(result: String?) {
                    LogUtil.d("SignListActivity" , "requestSignSuccessDialog suc")

                    try {
                        val resp = mGson.fromJson<SignSucDialogResponse>(result, SignSucDialogResponse::class.java)
                        // Only a parsed reply with errNo 0 reaches the callback; other replies and
                        // parse errors produce no call.
                        if(null != resp && resp.errNo == 0){


                            callback(resp)
                        }
                    } catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            })



        }



    }


}
