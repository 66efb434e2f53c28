/*
 * Packages a travel id and result block as a suspending function that takes a coroutine scope.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程中查询行程状态
 */
internal class SFCHomeViewModelCheckTravelStatusClosure(
    private val travelId: String,
    private val block: (Boolean, Int?, String?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope goes unused; results reach the block only through CheckTravelStatusCallback.
        SFCHomeBiz.checkTravelStatus(travelId, CheckTravelStatusCallback(block))
    }
}
