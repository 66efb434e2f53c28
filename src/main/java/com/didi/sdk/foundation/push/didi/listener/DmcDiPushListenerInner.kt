/*
 * Routes incoming unified push requests to listeners according to the request's message id.
 * Listeners sit in a shared map, filed under each of their target message types, and every access
 * to that map holds this instance's monitor. At construction, a task handed to Schedulers.execute
 * loads listeners through ComponentFactory and registers them. When a message arrives, onMessage
 * copies the matching listeners and dispatch wraps the request in a DmcMessage for each one.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import push.DiPushListener
import ch.DmcMessage
import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import s00.ComponentFactory
import java.util.LinkedHashSet

internal class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {

    companion object {
        const val TAG = "DmcDiPushListenerInner"
    }

    /**
     * Maps a message type to its listeners. The LinkedHashSet keeps registration order and ignores
     * a listener added twice for the same type.
     */
    private val listenersByMsgType = ArrayMap<Int, MutableSet<DiPushListener<*>>>()

    init {
        Schedulers.execute {
            ComponentFactory.load(DiPushListener::class.java).let(::registerListenersFrom)
        }
    }

    @Synchronized
    private fun registerListenersFrom(handlers: Iterable<DiPushListener<*>>) {
        handlers.forEach(this::addStaticListener)
    }

    override fun getMessageClass(): Class<UnifyReq> = UnifyReq::class.java

    override fun getPushMessageType(): PushMessageType =
        PushMessageType.kPushMessageTypeUnifyReq

    override fun getMsgType3(): MsgType =
        MsgType.kMsgTypeAppPushMessageReq

    @Synchronized
    fun addListener(listener: DiPushListener<*>) {
        Logger.l().info(TAG, "添加DmcDiPush监听（动态注册）：${listener.javaClass.name}")
        // A listener whose targetMsgTypes is null is not registered under any type.
        listener.targetMsgTypes?.forEach { type ->
            val existedListeners = listenersByMsgType[type]
            val listeners = existedListeners ?: LinkedHashSet<DiPushListener<*>>().also {
                listenersByMsgType[type] = it
            }
            listeners.add(listener)
        }
    }

    @Synchronized
    fun removeListener(listener: DiPushListener<*>) {
        Logger.l().info(TAG, "移除DmcDiPush监听（动态注册）：${listener.javaClass.name}")
        listener.targetMsgTypes.forEach { type ->
            listenersByMsgType[type]?.remove(listener)
        }
    }

    /**
     * Behaves the same as addListener; only the log wording differs.
     */
    @Synchronized
    fun addStaticListener(listener: DiPushListener<*>) {
        Logger.l().info(TAG, "添加DmcDiPush监听（静态注册）：${listener.javaClass.name}")
        listener.targetMsgTypes?.forEach { type ->
            val existedListeners = listenersByMsgType[type]
            val listeners = existedListeners ?: LinkedHashSet<DiPushListener<*>>().also {
                listenersByMsgType[type] = it
            }
            listeners.add(listener)
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DiPushListener<*>>) {
        handlers.forEach(this::addListener)
    }

    override fun onMessage(wire: Wire, msg: UnifyReq) {
        // Lookup is keyed by the message id; an id no listener registered for is only logged,
        // never dispatched. The listeners are copied under the same lock as the registration methods.
        val handlers = synchronized(this) { listenersByMsgType[msg.id]?.toList() }
        // A type whose set has been emptied yields an empty list, which is not null, so no
        // listener runs and the error is not logged.
        handlers?.forEach { listener ->
            this.dispatch(listener as DiPushListener<Any?>, msg)
        } ?: SpiDepsApi.logError(TAG, "No listener was found for dmc msg: ${msg.id}")
    }

    /**
     * An exception thrown by one listener is logged here, so onMessage still dispatches to the
     * remaining listeners.
     */
    private fun <T> dispatch(listener: DiPushListener<T>, req: UnifyReq) {
        try {
            listener.onReceived(DmcMessage(req, listener))
        } catch (e: Exception) {
            SpiDepsApi.logError(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

}
