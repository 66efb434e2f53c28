/*
 * Supplies a KVStorageService when invoked as a function: invoke defers to getKvStorage, which
 * returns KVStorageService.getInstance() on each call, never holding its own copy.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.KVStorageService

object SpiDepsApiCompanionKvStorageClosure2 : () -> KVStorageService {
    override fun invoke(): KVStorageService {
        return getKvStorage();
    }

    fun getKvStorage(): KVStorageService {
        return KVStorageService.getInstance();
    }
}
