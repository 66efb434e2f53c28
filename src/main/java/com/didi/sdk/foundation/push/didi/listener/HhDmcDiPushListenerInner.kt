/*
 * Routes unified push messages to handlers keyed by an integer message type. Handlers come from a
 * service-loader load started at construction and from dynamic add and remove calls. Both fill one
 * map from each target type to an ordered handler set, guarded by the instance lock. On dispatch,
 * the JSON "id" picks the set and a snapshot is taken. Each handler then gets the "data" object
 * parsed with Gson into its own body type.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import message.DmcMessage
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.biz.CallbackTypes
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject
import com.google.gson.Gson
import push.MessageHandler as DmcListener
import serviceloader.ComponentFactory

internal class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {

    /**
     * A handler with several target types sits in several sets; LinkedHashSet keeps registration
     * order and ignores a second add of the same handler.
     */
    private val _listeners =
        ArrayMap<Int, MutableSet<DmcListener<*>>>()

    init {
        // Register the listeners declared through the service loader
        Schedulers.execute {
            val listeners = ComponentFactory.load(DmcListener::class.java)
            addStaticListeners(listeners)
        }
    }

    @Synchronized
    private fun addStaticListeners(listeners: Iterable<DmcListener<*>>) {
        for (listener in listeners) {
            addStaticListener(listener)
        }
    }

    @Synchronized
    private fun addStaticListener(listener: DmcListener<*>) {
        Logger2.l().info(TAG, "添加HhDmcDiPush监听（静态注册）：" + listener.javaClass.name)
        for (targetType in listener.getTargetMsgTypes()) {
            if (!_listeners.containsKey(targetType)) {
                _listeners[targetType] = LinkedHashSet()
            }
            _listeners.getOrDefault(targetType, mutableSetOf())
                .add(listener)
        }
    }

    override fun getMessageType(): Int {
        return PushMessageType.kPushMessageTypeUnifyReq.value
    }

    override fun dispatchMessage(data: JSONObject?) {
        if (data == null) return
        // The map is read and copied under the same lock as the @Synchronized add/remove methods,
        // including the background static registration started in init. Only the listeners
        // registered under the message's own type receive it.
        val type = data.optInt("id")
        // Handlers iterate a copy, so they can add or remove listeners during dispatch without
        // disturbing this loop; an unknown type ends dispatch here.
        val listeners = synchronized(this) { _listeners[type]?.toList() } ?: return
        for (listener in listeners) {
            dispatchToListener(listener, type, data)
        }
    }

    private fun <T> dispatchToListener(listener: DmcListener<T>, type: Int, json: JSONObject) {
        try {
            // The body is parsed into the type the listener handles (its MessageHandler<T>).
            val bodyType = CallbackTypes.resolve(listener, DmcListener::class.java)
            // A missing or non-object "data" field gives a null body, which is still delivered.
            val body: T? = json.optJSONObject("data")?.let { Gson().fromJson<T>(it.toString(), bodyType) }
            listener.onReceived(DmcMessage(type, body as T))
        } catch (e: Exception) {
            // This catch also covers exceptions thrown by onReceived, so one failing handler does
            // not stop the others.
            SpiDepsApi.logError(TAG, "Failed to parse dmc msg body. " + e.localizedMessage)
        }
    }

    @Synchronized
    fun addDynamicListener(listener: DmcListener<*>) {
        Logger2.l().info(TAG, "添加HhDmcDiPush监听（动态注册）：" + listener.javaClass.name)
        for (targetType in listener.getTargetMsgTypes()) {
            if (!_listeners.containsKey(targetType)) {
                _listeners[targetType] = LinkedHashSet()
            }
            _listeners.getOrDefault(targetType, mutableSetOf())
                .add(listener)
        }
    }

    @Synchronized
    fun removeDynamicListener(listener: DmcListener<*>) {
        Logger2.l().info(TAG, "移除HhDmcDiPush监听（动态注册）：" + listener.javaClass.name)
        for (targetType in listener.getTargetMsgTypes()) {
            // Removing from a set leaves it in the map even when it becomes empty.
            if (!_listeners.containsKey(targetType)) continue
            _listeners[targetType]?.remove(listener)
        }
    }

    @Synchronized
    fun addDynamicListeners(handlers: Iterable<DmcListener<*>>) {
        for (listener in handlers) {
            addDynamicListener(listener)
        }
    }

    companion object {
        private const val TAG = "HhDmcDiPushListenerInner"
    }
}
