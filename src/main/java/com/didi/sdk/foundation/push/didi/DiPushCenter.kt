/*
 * Connects push-receipt listeners to PushRecvDataManager, ties the TPush connection to login
 * state, and sends outgoing messages through TPushManager, adding city fields to BinaryMsg
 * payloads when a city id is known. init must run first: it stores the connection listener,
 * subscribes to login changes and registers the aggregate and SPI-loaded listeners, while destroy
 * undoes this and disconnects. Every receipt listener goes through addListener, where an optional
 * PushHandler may wrap it; wrappedListeners keeps each wrapper so removeListener unregisters the
 * same object. Every send passes an 8-byte response buffer and returns the processed bytes as an
 * unsigned BigInteger.
 */
package com.didi.sdk.foundation.push.didi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import push.DmcListener
import push.Message2
import push.OfflineListener
import com.didi.sdk.business.api.LoginApi
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.talmedex.AbsPushRcvDataListener
import com.didi.sdk.talmedex.PushRecvDataManager
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.connection.PushConnService
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.push.PushLog
import com.didi.sdk.tpush.IConnectionRspListener
import com.didi.sdk.tpush.contrl.TPushManager
import com.didi.sdk.tpush.protobuf.BinaryMsg
import com.squareup.wire.Message
import com.squareup.wire.Wire
import java.math.BigInteger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.JvmStatic
import spi.ComponentFactory
import spiannotation.ServiceInterface

/**
 * DiPush接入中心类
 *
 * 用于管理推送监听、推送连接以及消息发送
 */
@Suppress("MemberVisibilityCanBePrivate")
object DiPushCenter : LoginApi.LoginStateListener {

    private const val TAG = "PushCenter -> "

    /**
     * The same listener joins both the regular and the Hh common aggregate, so it gets messages
     * from either one; a null listener is ignored.
     */
    fun addCommonListener(listener: Message2?) {
        listener?.let {
            commonPushListener.addListener(it)
            commonPushListenerHh.addListener(it)
        }
    }

    fun removeCommonListener(listener: Message2?) {
        listener?.let {
            commonPushListener.removeListener(it)
            commonPushListenerHh.removeListener(it)
        }
    }

    /**
     * The Hh DMC aggregate takes the listener through its addDynamicListener, while the regular
     * one uses addListener; removeDmcListener mirrors this pairing.
     */
    fun addDmcListener(listener: DmcListener<*>?) {
        listener?.let {
            dmcPushListener.addListener(it)
            dmcPushListenerHh.addDynamicListener(it)
        }
    }

    fun removeDmcListener(listener: DmcListener<*>?) {
        listener?.let {
            dmcPushListener.removeListener(it)
            dmcPushListenerHh.removeDynamicListener(it)
        }
    }

    /**
     * TPush 监听注册
     * 如果存在 PushHandler，则注册其包装后的监听
     */
    private fun addListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            // getOrPut makes at most one wrapper per listener, so adding the same listener again
            // re-registers the same wrapper. When PUSH_HANDLER is null, the raw listener is
            // registered and nothing is stored in wrappedListeners.
            PushRecvDataManager.getInstance().registerListener(
                PUSH_HANDLER?.let { h -> wrappedListeners.getOrPut(it) { h.wrapListener(it) } } ?: it
            )
        }
    }

    /**
     * Maps each caller's listener to the wrapper that PUSH_HANDLER produced for it.
     */
    private val wrappedListeners = ConcurrentHashMap<AbsPushRcvDataListener, AbsPushRcvDataListener>()

    /**
     * TPush 监听注册 API（动态注册，带日志）
     */
    fun addDynamicListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            Logger2.getInstance().info(TAG, "添加DiPush监听（动态注册）：${it::class.java.name}")
        }
        // Logging happens only for a non-null listener; the null check that matters is repeated
        // inside addListener.
        addListener(listener)
    }

    /**
     * TPush 监听取消注册
     */
    private fun removeListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            // This unregisters the wrapper that PUSH_HANDLER produced in addListener, or the
            // listener itself when no wrapper was made.
            PushRecvDataManager.getInstance().unregisterListener(wrappedListeners.remove(it) ?: it)
        }
    }

    /**
     * TPush 监听取消注册 API（动态注册，带日志）
     */
    fun removeDynamicListener(listener: AbsPushRcvDataListener?) {
        listener?.let {
            Logger2.getInstance().info(TAG, "移除DiPush监听（动态注册）：${it::class.java.name}")
        }
        removeListener(listener)
    }

    /**
     * 通用推送消息的顶层聚合监听
     */
    private val commonPushListener: CommonDiPushListenerInner by lazy(DiPushCenterCommonPushListenerFactory)

    /**
     * Each aggregate is built by its factory on first access, which is either
     * registerStaticListeners during init or the first add or remove call for that kind of
     * listener.
     */
    private val dmcPushListenerHh: HhDmcDiPushListenerInner by lazy(DiPushCenterDmcPushListenerHhFactory)

    /**
     * 通用推送消息的顶层聚合监听
     */
    private val commonPushListenerHh: HhCommonDiPushListenerInner by lazy(DiPushCenterCommonPushListenerHhFactory)

    /**
     * 顶层聚合监听，用于DMC数据的推送消息分发
     */
    private val dmcPushListener: DmcDiPushListenerInner by lazy(DiPushCenterDmcPushListenerFactory)

    fun init(context: Context) {
        // The application context is stored instead of the caller's context. This must be set
        // before registerStaticListeners, which hands connectionListener to
        // addConnectionRspListener; a null value there is skipped.
        connectionListener = PushConnStateListener(context.applicationContext)
        SpiDepsApi.registerLoginListener(this)
        // The PushLog level is chosen by the debug flag: 3 in debug builds, 8 otherwise.
        PushLog.setLevel(if (SpiDepsApi.isDebug()) 3 else 8)
        registerStaticListeners()
    }

    fun destroy() {
        // The login subscription is dropped before listeners are removed and the link is closed,
        // so a later login change no longer calls startPushDefault.
        SpiDepsApi.unregisterLoginListener(this)
        unregisterStaticListeners()
        disconnect()
    }

    fun isConnected(): Boolean {
        return TPushManager.getInstance().isConnected
    }

    fun pauseConnection() {
        PushConnService.pause()
    }

    fun resumeConnection() {
        PushConnService.resume()
    }

    fun startPushDefault() {
        startPush(false)
    }

    @JvmStatic
    fun sendMsg(type: MsgType, msg: Message): BigInteger {
        return sendMessage(type.value, msg)
    }

    @JvmStatic
    fun sendBytes(msgType: Int, bytes: ByteArray?): BigInteger? {
        var data = bytes
        val cityId = SpiDepsApi.getCityId()
        // A negative city id sends the bytes unchanged. Otherwise the bytes are parsed as a
        // BinaryMsg, and if that succeeds the message is rebuilt from only its type and payload
        // plus the city fields; any other fields of the parsed message are not carried over.
        if (cityId >= 0) {
            var binaryMsg: BinaryMsg? = null
            try {
                binaryMsg = Wire().parseFrom(bytes, BinaryMsg::class.java)
            } catch (e: Exception) {
                // 不是 BinaryMsg 数据时按原样发送
            }

            if (binaryMsg != null) {
                data = BinaryMsg.Builder()
                    .type(binaryMsg.type)
                    .payload(binaryMsg.payload)
                    .city_id(cityId.toLong())
                    .location_country(SpiDepsApi.getLocationCountry())
                    .location_cityid(cityId.toString())
                    .build()
                    .toByteArray()
            }
        }

        // sendData fills this buffer. The bytes that processResponse returns are read as an
        // unsigned big-endian number: 00…01 gives 1, and eight 0xFF bytes give
        // 18446744073709551615 rather than -1.
        val response = ByteArray(8)
        TPushManager.getInstance().sendData(msgType, data, response)
        return BigInteger(1, SpiDepsApi.processResponse(response))
    }

    @JvmStatic
    fun sendMessage(type: Int, msg: Message): BigInteger {
        // BinaryMsg is routed to sendBinaryMsg so that it gets city fields. Any other Message is
        // serialized and sent as is.
        return when (msg) {
            is BinaryMsg -> {
                sendBinaryMsg(type, msg)
            }
            else -> {

                val response = ByteArray(8)
                TPushManager.getInstance().sendData(type, msg.toByteArray(), response)
                BigInteger(1, SpiDepsApi.processResponse(response))
            }
        }
    }

    /**
     * 添加连接状态监听
     */
    fun addConnectionRspListener(listener: IConnectionRspListener?) {
        listener?.let {
            TPushManager.getInstance().addConnectionListener(it)
        }
    }

    /**
     * 移除连接状态监听
     */
    fun removeConnectionRspListener(listener: IConnectionRspListener?) {
        listener?.let {
            TPushManager.getInstance().removeConnectionListener(it)
        }
    }

    /**
     * 增加启动推送监听
     */
    fun addOnStartPushListener(listener: OfflineListener?): Any {
        // Returns the Boolean from the set's add, which is false for a duplicate, or Unit for a
        // null listener; this is why the return type is Any.
        return listener?.let {
            onStartPushListeners.add(it)
        } ?: Unit
    }

    /**
     * 移除启动推送监听
     */
    fun removeOnStartPushListener(listener: OfflineListener?): Any {
        return listener?.let {
            onStartPushListeners.remove(it)
        } ?: Unit
    }

    fun registerOfflineReceiver(receiver: BroadcastReceiver?): Unit? {
        // Returns null when the receiver is null, otherwise whatever registerReceiver returns for
        // the offline action.
        return receiver?.let {
            BroadcastUtil.registerReceiver(it, "action_link_state_offline")
        }
    }

    fun registerOnlineReceiver(receiver: BroadcastReceiver?): Unit? {
        return receiver?.let {
            BroadcastUtil.registerReceiver(it, "action_link_state_online")
        }
    }

    /**
     * 注册各子模块聚合监听
     */
    private fun registerStaticListeners() {
        // Order: the four aggregates, then SPI DiPushListeners that are also receipt listeners,
        // then SPI receipt listeners, then the connection listener, then the OfflineListeners. An
        // object that both SPI loads return goes through addListener twice.
        addListener(commonPushListener)
        addListener(commonPushListenerHh)
        addListener(dmcPushListener)
        addListener(dmcPushListenerHh)
        //SPI 加载的 DiPushListener 中，属于 AbsPushRcvDataListener 的才进行注册
        ComponentFactory.load(DiPushListener::class.java).forEach {
            if (it is AbsPushRcvDataListener) {
                Logger2.getInstance()
                    .info(TAG, "添加DiPush监听（静态注册）：${it::class.java.name}")
                addListener(it)
            }
        }
        //以SPI的加载方法处理推送消息监听注册
        ComponentFactory.load(AbsPushRcvDataListener::class.java).forEach {
            addListener(it)
        }

        //注册连接状态监听
        addConnectionRspListener(connectionListener)

        //监听启动推送
        ComponentFactory.load(OfflineListener::class.java).forEach {
            addOnStartPushListener(it)
        }
    }

    /**
     * 反注册各子模块聚合监听
     */
    private fun unregisterStaticListeners() {
        removeListener(commonPushListener)
        removeListener(commonPushListenerHh)
        removeListener(dmcPushListener)
        removeListener(dmcPushListenerHh)
        //SPI 加载的 DiPushListener 中，属于 AbsPushRcvDataListener 的才进行注销
        val iterator = ComponentFactory.load(DiPushListener::class.java)
        iterator.forEach {
            if (it is AbsPushRcvDataListener) {
                Logger2.getInstance().info(TAG, "移除DiPush监听（静态注册）：${it::class.java.name}")
                removeListener(it)
            }
        }
        //以SPI的加载方法处理推送消息监听注销
        ComponentFactory.load(AbsPushRcvDataListener::class.java).forEach {
            removeListener(it)
        }
        //反注册连接状态相关的监听
        removeConnectionRspListener(connectionListener)
        //监听启动推送
        ComponentFactory.load(OfflineListener::class.java).forEach {
            removeOnStartPushListener(it)
        }
    }

    /**
     * The set ignores duplicate OfflineListeners. Iteration works on a snapshot, so a listener may
     * add or remove listeners during onOfflineChanged.
     */
    private val onStartPushListeners = CopyOnWriteArraySet<OfflineListener>()

    fun notifyOfflineChanged(isOffline: Boolean) {
        // Listeners are called one after another on the caller's thread.
        onStartPushListeners.forEach {
            it.onOfflineChanged(isOffline)
        }
    }

    /**
     * 开始推送
     * 未连接时启动连接，失败则以非离线方式重试一次
     */
    fun startPush(isOffline: Boolean) {
        // Does nothing when the user is logged out or the link is already connected.
        if (!SpiDepsApi.isLogin()) {
            SpiDepsApi.logInfo(TAG, " startPush cancelled. (logout)")
            return
        }
        val connected = isConnected()
        SpiDepsApi.logInfo(TAG, " startPush. connected = $connected")
        if (connected) {
            return
        }

        // If the first start throws (or returns null), start is tried once more with isOffline
        // false, and any failure from that retry is swallowed. For example, startPush(true) that
        // throws leads to start(false); startPush(false) that throws simply repeats the same call.
        runCatching {
            PushConnService.start(isOffline)
        }.getOrNull() ?: runCatching {
            PushConnService.start(false)
        }
    }

    /**
     * 停止推送服务
     */
    fun stopService() {
        PushConnService.stopService()
    }

    /**
     * 断开推送连接
     */
    fun disconnect() {
        PushConnService.disconnect()
    }

    /**
     * 发送二进制推送消息
     */
    @JvmStatic
    fun sendBinaryMsg(type: Int, msg: BinaryMsg): BigInteger {
        var newMsg = msg
        // City fields are filled only when city_id is missing or equals the default, and only when
        // SpiDepsApi reports a non-negative city. For example, city_id already 5 is sent
        // unchanged, while a null city_id with city 12 becomes city_id 12 and location_cityid
        // "12". Builder(newMsg) keeps all other fields.
        if (msg.city_id == null || BinaryMsg.DEFAULT_CITY_ID == msg.city_id) {
            val cityId = SpiDepsApi.getCityId()
            if (cityId >= 0) {
                newMsg = BinaryMsg.Builder(newMsg).city_id(cityId.toLong())
                    .location_country(SpiDepsApi.getLocationCountry())
                    .location_cityid(cityId.toString())
                    .build()
            }
        }

        val response = ByteArray(8)
        TPushManager.getInstance().sendData(type, newMsg.toByteArray(), response)
        return BigInteger(1, SpiDepsApi.processResponse(response))
    }


    /**
     * Holds only the application context set by init, and stays null until init runs.
     */
    @SuppressLint("StaticFieldLeak")
    private var connectionListener: PushConnStateListener? = null

    /**
     * 监听登录状态变化
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        // Logging in starts push with isOffline false. Logging out disconnects first and then
        // stops the service.
        if (isLogin) {
            //登录了才建立连接
            startPushDefault()
        } else {
            //未登录就执行销毁连接操作
            disconnect()
            stopService()
        }
    }

    @ServiceInterface
    interface PushHandler {
        /**
         * Called by addListener once per listener; the returned object is what PushRecvDataManager
         * actually registers and unregisters.
         */
        fun wrapListener(listener: AbsPushRcvDataListener): AbsPushRcvDataListener

        fun dispatch(listener: AbsPushRcvDataListener)
    }

    /**
     * Resolved once, when the object is initialized. If no PushHandler is available this is null,
     * and listeners are registered without wrapping.
     */
    private val PUSH_HANDLER: PushHandler? = ComponentFactory.load(PushHandler::class.java).get()

}
