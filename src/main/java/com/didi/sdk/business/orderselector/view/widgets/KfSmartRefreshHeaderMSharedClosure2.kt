/*
 * Function object that returns the key-value storage named "orderSelectorConfig". Invoking it and
 * calling getStorage do the same thing, and each call asks the locator again.
 */
package com.didi.sdk.business.orderselector.view.widgets

import com.didi.sdk.business.api.KVStorageServiceLocator
import com.didi.sdk.business.api.KVStorageServiceProvider

internal object KfSmartRefreshHeaderMSharedClosure2 : () -> KVStorageServiceProvider.Storage {

    override fun invoke(): KVStorageServiceProvider.Storage {
        return getStorage()
    }

    fun getStorage(): KVStorageServiceProvider.Storage {
        return KVStorageServiceLocator.getInstance().get("orderSelectorConfig")
    }
}
