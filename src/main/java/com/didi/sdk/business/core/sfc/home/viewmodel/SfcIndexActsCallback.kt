/*
 * Stores the home-page activity list on the view model's home data, then calls finishLoading.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCActResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 主页索引下活动数据
 */
class SfcIndexActsCallback(private val viewModel: SFCHomeViewModel):
    NetRequestCallback<SFCActResponse> {
    override fun onReceiveResponse(id: String?, response: SFCActResponse?) {
        viewModel.homeData.acts = response?.data
        viewModel.finishLoading()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // On error the acts are set to null rather than kept, and finishLoading still runs.
        viewModel.homeData.acts = null
        viewModel.finishLoading()
    }
}
