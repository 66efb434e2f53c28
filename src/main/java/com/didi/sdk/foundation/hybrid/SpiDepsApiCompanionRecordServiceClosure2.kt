/*
 * Invoking this object as a function returns the RecordService.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.RecordService

internal object SpiDepsApiCompanionRecordServiceClosure2 : () -> RecordService {

    override fun invoke(): RecordService {
        // Fetched fresh on each call.
        return getRecordService()
    }

    // 录音 service
    fun getRecordService(): RecordService = RecordService.instance()
}
