/*
 * Adapts typed push listeners to AbsPushRcvDataListener: raw bytes reach onReceive, the subclass's
 * parsePayload turns them into a payload, and dispatchMsg passes it to onPushMessage on the thread
 * chosen by getThreadMode. The shared Wire instance serves subclasses for parsing and goes out
 * with each message. Failures at every stage are logged, not rethrown.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.talmedex.AbsPushRcvDataListener
import com.didi.sdk.talmedex.thread.ThreadMode as TalmedexThreadMode
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.tools.utils.executeBlock
import com.didi.sdk.tools.utils.executeInBackground
import com.squareup.wire.Wire

abstract class AbsDiPushListener<PayloadMsgType> : AbsPushRcvDataListener(),
    DiPushListener<PayloadMsgType> {

    companion object {

        private const val TAG = "AbsDiPushListener -> "

    }

    protected val wire: Wire = Wire()

    /**
     * The id registered with the push layer comes from the subclass's getMsgType().
     */
    final override fun getTalmedexMsgType(): Int = getMsgType().value

    /**
     * Subclasses override this to move delivery off the main thread; getPushThreadMode maps each
     * value one to one.
     */
    override fun getThreadMode() = DiPushListener.ThreadMode.MAIN

    final override fun getPushThreadMode(): TalmedexThreadMode = when (getThreadMode()) {
        DiPushListener.ThreadMode.BACKGROUND -> TalmedexThreadMode.BACKGROUND
        DiPushListener.ThreadMode.MAIN -> TalmedexThreadMode.MAIN
        DiPushListener.ThreadMode.ASYNC -> TalmedexThreadMode.ASYNC
    }

    abstract fun parsePayload(data: ByteArray): PayloadMsgType?

    // Runs the delivery on the thread picked by getPushThreadMode() and returns the delivery block.
    private fun dispatchMsg(payload: PayloadMsgType): () -> Unit {
        val delivery: () -> Unit = {
            try {
                dispatch(payload)
            } catch (e: Exception) {
                SpiDepsApi.logError(TAG, "Exception is handling push. ${e.localizedMessage}")
            }
        }

        // ASYNC falls to the else branch, so delivery runs directly on the thread that called
        // onReceive.
        when (getPushThreadMode()) {
            TalmedexThreadMode.MAIN -> executeBlock(delivery)
            TalmedexThreadMode.BACKGROUND -> executeInBackground(delivery)
            else -> delivery()
        }

        return delivery
    }

    private fun dispatch(payload: PayloadMsgType) {
        onPushMessage(wire, payload)
    }

    /**
     * Null bytes and a null parse result each log their own message and deliver nothing; any
     * Throwable from parsing or scheduling is caught here.
     */
    final override fun onReceive(bytes: ByteArray?) {
        try {
            if (!SpiDepsApi.isRelease()) {
                SpiDepsApi.logInfo(TAG, "push: ${getTalmedexMsgType()}, ${getTalmedexPushMessageType()}")
            }
            bytes?.let {
                val payload = parsePayload(it)

                payload?.let { msg ->
                    dispatchMsg(msg)
                } ?: SpiDepsApi.logError(TAG, "empty push msg")
            } ?: SpiDepsApi.logError(TAG, "empty push data")
        } catch (e: Throwable) {
            SpiDepsApi.logError(TAG, "Failed to process push${e.localizedMessage}")
        }
    }

    final override fun getTalmedexPushMessageType(): Int {
        // Reports 0 when the subclass gives no push message type.
        return getPushMessageType()?.value ?: 0
    }
}
