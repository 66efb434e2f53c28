/*
 * Bounded map from DRNInstanceInfo to instances made by ReactInstanceFactory, with the size limit
 * enforced by FixedSizeCacheMap.
 */
package com.didi.drn.instancepool

import com.didi.drn.datamodel.BundleKey
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.util.FixedSizeCacheMap
import com.facebook.react.ReactInstanceManager

class ReactInstanceCachePool(private val maxSize: Int) :
    FixedSizeCacheMap<DRNInstanceInfo, Any>(maxSize) {

    /**
     * Builds a new instance on every call, even when the key is already cached.
     */
    fun cacheReactInstance(instance: DRNInstanceInfo) {
        put(instance, ReactInstanceFactory.newInstance())
    }

    fun acquireReactInstance(key: BundleKey): ReactInstanceManager? {
        return null;
    }

}
