/*
 * Handles the reply to a business-area request. It first dismisses the shared loading indicator.
 * It then either publishes the returned business area to the view model's businessAreaLiveData or
 * shows the error message from the server or network layer.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.BusinessManager
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.core.sfc.home.model.SFCBusinessAreaResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 业务区域请求回调
 */
class BusinessAreaCallback constructor(private val model: SFCMatchOrderListViewModel) :
    NetRequestCallback<SFCBusinessAreaResponse> {

    override fun onReceiveResponse(id: String?, response: SFCBusinessAreaResponse?) {
        LoadingManager.getInstance().hideLoading()
        // A null response compares unequal to 0, so it takes the error branch and passes a null
        // message. In the success branch, response is smart-cast to non-null, though data or
        // businessArea may still be null and be posted as null.
        if (response?.errno == 0) {
            model.businessAreaLiveData.postValue(response.data?.businessArea)
        } else {
            BusinessManager.getInstance().showError(response?.errmsg)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        LoadingManager.getInstance().hideLoading()
        // 处理网络异常
        BusinessManager.getInstance().showError(response?.errmsg)
    }

}
