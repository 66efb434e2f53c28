/*
 * Once cancelledFlag is set, finishIfIdle returns early, so no page is delivered for this refresh.
 * invoke simply runs cancelRequests, and only the first call has any effect.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.NetRequestManager
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callable that cancels all of the handler's requests through the cancelledFlag
 * guard.
 */
internal class HomeRepositoryRequestHandlerRequestCanceller(
    private val handler: HomeRepository.RequestHandler
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        cancelRequests()
    }

    fun cancelRequests() {
        // 只在第一次取消时生效：清空回调并取消所有已发出的请求
        if (!handler.cancelledFlag.get()) {
            // The flag is set first, so any later call skips the whole block and cancels nothing
            // twice.
            handler.cancelledFlag.set(true)
            // The callback is cleared before the four requests are cancelled.
            handler.callback = null
            // Any of these slots may be null when that part was never requested or could not be
            // sent.
            NetRequestManager.getInstance().cancel(handler.headerRequest)
            NetRequestManager.getInstance().cancel(handler.hotMapRequest)
            NetRequestManager.getInstance().cancel(handler.locRequest)
            NetRequestManager.getInstance().cancel(handler.rewardRequest)
        }
    }
}
