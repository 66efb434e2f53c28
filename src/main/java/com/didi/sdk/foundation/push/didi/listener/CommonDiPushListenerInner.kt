/*
 * Forwards common push messages, received as CommonMsgReq, to each registered CommonMsgListener
 * whose type equals the message's recommond_type, passing it the recommond_msg text. Listeners
 * come from the component factory, added by a task handed to Schedulers at construction, and from
 * the public add and remove methods. Every change to the listener set, and every lookup in it,
 * holds this instance's lock.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.Schedulers
import com.squareup.wire.Wire
import pushlistener.CommonMsgListener
import spi.ComponentFactory

internal class CommonDiPushListenerInner : AbsNormalDiPushListener<CommonMsgReq>() {

    /**
     * The linked set keeps registration order and ignores a listener that is already present.
     */
    private val listeners = linkedSetOf<CommonMsgListener>()

    init {
        // load the statically registered listeners through the scheduler
        Schedulers.execute {
            val listeners = ComponentFactory.get(CommonMsgListener::class.java)
            addStaticListeners(listeners)
        }
    }

    override fun getMsgClass(): Class<CommonMsgReq> {
        return CommonMsgReq::class.java
    }

    override fun getMsgType2(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun getPushMessageType(): PushMessageType {
        return PushMessageType.kPushMessageTypeCommonMsgReq
    }

    override fun onReceive(wire: Wire, msg: CommonMsgReq) {
        // Wire.get substitutes the given default when the field is unset, so content is "" rather
        // than null.
        val msgType = Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE)

        msgType?.also {
            val content = Wire.get(msg.recommond_msg, "")
            dispatch(msgType, content)
        }
    }

    private fun dispatch(msgType: Int, msgContent: String?) {

        // snapshot the matching listeners before notifying them
        val matched = synchronized(this) { listeners.filter { it.getType() == msgType } }.takeIf { it.isNotEmpty() }

        // Callbacks run on the copied list outside the lock, so onMessage may add or remove
        // listeners; an empty match becomes null and takes the warn branch.
        matched?.let {
            SpiDepsApi.info(TAG, "common push msg: $msgType $msgContent")
            it.forEach { item -> item.onMessage(msgContent) }
        } ?: SpiDepsApi.warn(TAG, "No listener was found for common msg: $msgType")
    }

    @Synchronized
    private fun addStaticListeners(listeners: Iterable<CommonMsgListener>) {
        listeners.forEach { addStaticListener(it) }
    }

    @Synchronized
    private fun addStaticListener(listener: CommonMsgListener) {
        BusinessLogger.getInstance().info(TAG, "添加CommonDiPush监听（静态注册）：" + listener.javaClass.name)
        listeners.add(listener)
    }

    @Synchronized
    fun addListeners(listeners: Iterable<CommonMsgListener>) {
        listeners.forEach { addListener(it) }
    }

    @Synchronized
    fun addListener(listener: CommonMsgListener) {
        BusinessLogger.getInstance().info(TAG, "添加CommonDiPush监听（动态注册）：" + listener.javaClass.name)
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: CommonMsgListener) {
        BusinessLogger.getInstance().info(TAG, "移除CommonDiPush监听（动态注册）：" + listener.javaClass.name)
        // Removing a listener that was never added leaves the set unchanged.
        listeners.remove(listener)
    }

    companion object {

        private const val TAG = "CommonPushMsgReceiver"
    }
}
