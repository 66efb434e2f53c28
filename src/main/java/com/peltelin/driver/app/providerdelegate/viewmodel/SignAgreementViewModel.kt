/*
 * Owns a main-thread scope with a SupervisorJob, so one failed launch does not cancel the others;
 * onCleared cancels the scope. signAgreement hands the request and a callback object to
 * SignAgreementBiz. Each answer is posted back into the scope, so once the scope is cancelled the
 * caller's callback is not run.
 */
package com.peltelin.driver.app.providerdelegate.viewmodel

import androidx.lifecycle.ViewModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.app.providerdelegate.api.SignAgreementBiz
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Signs an agreement of a scene (SignAgreementBiz, dSignAgreement) for the agreement dialog; the
 * result (the answer's errno 0, or false on an error) comes on the main thread while the screen lives.
 */
class SignAgreementViewModel : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun signAgreement(scene: String, docId: String, callback: (Boolean) -> Unit) {
        scope.launch {
            SignAgreementBiz.requestSignAgreement(scene, docId, object : NetRequestCallback<BaseNetResponse> {
                override fun onReceiveResponse(serialId: String?, reply: BaseNetResponse?) {
                    // A null reply counts as failure, the same as the error path.
                    scope.launch { callback(reply != null && reply.isSuccess) }
                }

                override fun onReceiveError(serialId: String?, reply: BaseNetResponse?) {
                    scope.launch { callback(false) }
                }
            })
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
