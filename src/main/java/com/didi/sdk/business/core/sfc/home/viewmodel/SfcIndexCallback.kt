/*
 * Handles the home-page index reply and calls updateSfcIndex only when the index has changed.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.model.SFCIndexResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.google.gson.Gson

/**
 * 主页索引数据回调
 */
class SfcIndexCallback(val viewModel: SFCHomeViewModel) :
    NetRequestCallback<SFCIndexResponse> {
    override fun onReceiveResponse(id: String?, response: SFCIndexResponse?) {
        //说明数据有变化 更新旧数据
        if (response?.errno == 0 && null != response.data) {
            // Change is found by comparing the old and new index as Gson JSON strings; equal
            // strings mean nothing else happens here.
            val oldIndex = Gson().toJson(viewModel.homeData.index)
            val newIndex = Gson().toJson(response.data)
            if (oldIndex != newIndex) {
                viewModel.updateSfcIndex(response)
            }
        } else {
            // A nonzero errno or null data is handled as an error.
            onReceiveError(id, response)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        // The error path posts true to loading, clears the index, posts a null travel value and
        // then calls finishLoading.
        viewModel.loading.postValue(true)
        viewModel.homeData.index = null
        viewModel.travelLiveData.postValue(null)
        viewModel.finishLoading()
    }
}
