/*
 * Invoking this object returns the QrScanService, fetched through its instance call.
 */
package com.didi.sdk.foundation.hybrid

import com.didi.sdk.business.api.QrScanService

internal object SpiDepsApiCompanionQrScannerClosure2 : () -> QrScanService {

    override fun invoke(): QrScanService {
        return getQrScanner()
    }

    // 二维码Service
    fun getQrScanner() = QrScanService.instance()

}
