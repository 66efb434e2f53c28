/*
 * Reads the type and body of each common message push and forwards the body to every registered
 * Message2 listener whose getType() matches. All listeners live in one set guarded by this
 * object's lock. The init block loads listeners found by ComponentFactory through Schedulers, and
 * addListener and removeListener change the set at any time.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import org.json.JSONObject
import push.Message2
import serviceloader.ComponentFactory

/**
 * The push center's common message dispatcher: an app push message of payload type
 * kPushMessageTypeCommonMsgReq whose payload is the common message as JSON, with the fields of
 * CommonMsgReq ({"recommond_type": type, "recommond_msg": body}). Every push.Message2 listener of
 * that type gets the body; the listeners are those listed in META-INF/services and those added.
 */
internal class HhCommonDiPushListenerInner : HhAbsNormalDiPushListener() {

    /**
     * Keeps insertion order and drops duplicates. Listeners of one type are called in the order
     * they were added, and a listener added twice runs only once.
     */
    private val listeners = linkedSetOf<Message2>()

    init {
        Schedulers.execute {
            addListeners(ComponentFactory.load(Message2::class.java))
        }
    }

    override fun getMessageType(): Int {
        return PushMessageType.kPushMessageTypeCommonMsgReq.value
    }

    override fun dispatchMessage(data: JSONObject?) {
        if (data == null) return
        // A missing or non-numeric type reads as 0, so only listeners whose getType() is 0 would
        // receive it.
        val type = data.optInt("recommond_type")
        // A missing body is handed on as an empty string, as the common message's default.
        val content = data.optString("recommond_msg", "")
        // Copies the matches under the lock and calls them outside it, so a handler can add or
        // remove listeners without disturbing the iteration.
        val matched = synchronized(this) { listeners.filter { it.getType() == type } }
        if (matched.isEmpty()) {
            Logger2.getInstance().warn(TAG, "No listener was found for common msg: $type")
            return
        }
        Logger2.getInstance().info(TAG, "common push msg: $type $content")
        matched.forEach { it.handleMessage(content) }
    }

    @Synchronized
    fun addListeners(listeners: Iterable<Message2>) {
        listeners.forEach { addListener(it) }
    }

    @Synchronized
    fun addListener(listener: Message2) {
        Logger2.getInstance().info(TAG, "添加HhCommonDiPush监听：" + listener.javaClass.name)
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: Message2) {
        listeners.remove(listener)
    }

    companion object {
        private const val TAG = "HhCommonDiPushListenerInner"
    }
}
