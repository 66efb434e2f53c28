/*
 * Supplies a DriverInfoService, despite the getter name getPassport: invoke defers to it, and it
 * returns DriverInfoService.getInstance() on each call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.DriverInfoService

object SpiDepsApiCompanionPassportClosure2 : () -> DriverInfoService {
    override fun invoke(): DriverInfoService {
        return getPassport();
    }

    fun getPassport(): DriverInfoService {
        return DriverInfoService.getInstance();
    }
}
