/*
 * Wraps the strive-order check as a suspend function of a CoroutineScope, so it can serve as a
 * coroutine body.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.core.sfc.home.api.SFCHomeBiz
import kotlinx.coroutines.CoroutineScope

/**
 * 校验订单是否可抢，调起接口
 */
internal class SFCMatchOrderListViewModelCheckStriveOrderClosure(
    private val oid: String,
    private val checkResultBlock: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope goes unused. The outcome reaches checkResultBlock through
        // CheckStriveOrderCallback, not through this function's return.
        SFCHomeBiz.checkStriveOrder(oid, CheckStriveOrderCallback(checkResultBlock))
    }
}
