/*
 * Declares two lazily created shared dispatchers, registered as "Log" and "Ordinary". Each sends
 * exceptions thrown on it to LogHelper.logException.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper

/*
* Log工作线程
* */
val logWorkThreadDispatcher: IThreadDispatcher by lazy {
    // lazy caches the first result, so this keeps returning that instance even after stopAll
    // clears the registry.
    DLocationThreadDispatcherManager
        .getOrCreateDispatcher<DLocationThreadDispatcher>("Log").apply {
            this.setExceptionHandler { _, e ->
                LogHelper.logException(e)
            }
        }
}

/*
* 普通工作线程
* */
val ordinaryWorkThreadDispatcher: IThreadDispatcher by lazy {
    DLocationThreadDispatcherManager
        .getOrCreateDispatcher<DLocationThreadDispatcher>("Ordinary")
        .apply {
            this.setExceptionHandler { _, e ->
                LogHelper.logException(e)
            }
        }
}
