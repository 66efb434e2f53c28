/*
 * Stores the home-page travel list on the view model's home data, then calls finishLoading.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCTravelResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * 主页行程列表数据回调
 */
class TravelListCallback(private val viewModel: SFCHomeViewModel): NetRequestCallback<SFCTravelResponse> {
    override fun onReceiveResponse(id: String?, response: SFCTravelResponse?) {
        viewModel.homeData.travels = response?.data
        viewModel.finishLoading()
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // On error the travels are set to null rather than kept, and finishLoading still runs.
        viewModel.homeData.travels = null
        viewModel.finishLoading()
    }
}
