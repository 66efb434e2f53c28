/*
 * Sends a sign-agreement request from the IO dispatcher with the given scene, document id and the
 * pay-config token, and hands the response to the caller's callback.
 */
package com.peltelin.driver.app.providerdelegate.api

import com.didi.sdk.business.api.PayConfigProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SignAgreementBiz {

    //签署协议
    @JvmStatic
    suspend fun requestSignAgreement(scene:String,docId:String,callback: NetRequestCallback<BaseNetResponse>){
        withContext(Dispatchers.IO){
            // The token is read on each call, so every request carries the token the provider
            // holds at that moment.
            val params = NetParam.Builder()
                .setPath("dSignAgreement/index")
                .addParam("scene",scene)
                .addParam("doc_id", docId)
                .setToken(PayConfigProvider.getInstance().getToken())
                .build()
            // The response reaches the caller only through the callback, since this function
            // returns nothing.
            NetRequestManager.getInstance().sendRequest(params,callback)
        }
    }
}
