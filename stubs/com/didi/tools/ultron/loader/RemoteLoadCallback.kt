package com.didi.tools.ultron.loader

/**
 * Stand-in for the Ultron library's callback of a native library's remote load (the downloads and
 * libraries don't exist here): told the load failed or succeeded.
 */
interface RemoteLoadCallback {
    fun onFailure(throwable: Throwable)

    fun onSuccess()
}
