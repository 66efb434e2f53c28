/*
 * Supplies a LogService when invoked as a function: invoke defers to getLogger, which returns
 * LogService.getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.LogService

object SpiDepsApiCompanionLoggerClosure2 : () -> LogService {
    override fun invoke(): LogService {
        return getLogger();
    }

    fun getLogger(): LogService {
        return LogService.getInstance();
    }
}
