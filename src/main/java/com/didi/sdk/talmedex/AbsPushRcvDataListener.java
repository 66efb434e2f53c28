/*
 * Base class for push data listeners: a subclass fixes the message type, payload type and thread
 * mode at construction, registration uses them to pick what it hears, and data then arrives
 * through onReceiveData.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.talmedex.thread.ThreadMode;

/**
 * Tpush数据 透传监听器
 * <p>
 * 扩展成能支持 异步线程分发
 */
public abstract class AbsPushRcvDataListener {

    public static final int DEFAULT_MSG_TYPE = -1;
    public static final int DEFAULT_PAYLOAD_TYPE = 0;

    /**
     * 线程资源模式
     */
    public final ThreadMode threadMode;

    /**
     * 消息类型
     */
    public final int msgType;

    /**
     * 载荷数据类型
     */
    public final int payloadType;


    /**
     * 获取msgType
     */
    public int getMsgType(){
        return this.msgType;
    }

    /**
     * 获取线程模式
     */
    public ThreadMode getThreadMode(){
        return this.threadMode;
    }

    /**
     * 获取载荷数据类型
     */
    public int getPayloadType(){
        return this.payloadType;
    }

    /**
     * The constructor chain fills defaults: with no arguments msgType is -1 and payloadType is 0,
     * and every constructor short of the three-argument one uses ThreadMode.MAIN.
     */
    public AbsPushRcvDataListener() {
        this(DEFAULT_MSG_TYPE,DEFAULT_PAYLOAD_TYPE);
    }


    public AbsPushRcvDataListener(int msgType) {
        this(msgType,DEFAULT_PAYLOAD_TYPE);
    }


    public AbsPushRcvDataListener(int msgType, int payloadType) {
        this(msgType,payloadType,ThreadMode.MAIN);

    }

    public AbsPushRcvDataListener(int msgType, int payloadType,ThreadMode threadMode) {
        // These fields are final, so the push key rebuilt from them at unregister matches the one
        // built at register.
        this.threadMode = threadMode;
        this.msgType = msgType;
        this.payloadType = payloadType;
    }


    /**
     * 收到数据
     */
    public abstract void onReceiveData(byte[] data);
}
