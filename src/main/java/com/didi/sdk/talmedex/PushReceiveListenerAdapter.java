/*
 * Wraps an AbsPushRcvDataListener as a ThreadModePushRcvListener so PushClient can deliver to it;
 * getThreadMode translates the listener's thread mode into the push library's enum, and onReceive
 * turns either kind of response into one byte array for onReceiveData.
 */
package com.didi.sdk.talmedex;

import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushResponse;
import com.didi.sdk.push.ThreadModePushRcvListener;
import com.didi.sdk.push.thread.ThreadMode;
import com.didi.sdk.tpush.protobuf.BinaryMsg;

/**
 * AbsPushRcvDataListener适配类
 */
class PushReceiveListenerAdapter implements ThreadModePushRcvListener<PushResponse> {

    public AbsPushRcvDataListener listener;

    public PushReceiveListenerAdapter(AbsPushRcvDataListener listener) {
        this.listener = listener;
    }

    @Override
    public ThreadMode getThreadMode() {
        //获取线程模式
        if (listener != null) {
            switch (listener.getThreadMode()) {
                case MAIN:
                    return ThreadMode.MAIN;
                case ASYNC:
                    return ThreadMode.ASYNC;
                case BACKGROUND:
                    return ThreadMode.BACKGROUND;
            }
        }
        //默认返回主线程模式
        return ThreadMode.MAIN;
    }

    @Override
    public void onReceive(PushResponse response) {

        if (listener != null) {
            //如果是字节流数据，直接向逻辑层返回原始数据
            byte[] data = null;
            if (response instanceof ByteArrayPushResponse) {
                data = ((ByteArrayPushResponse) response).getOriginData();
            } else {
                //向逻辑层返回序列化后的原始数据
                PushMsg message = ((PushMsgResponse) response).getPushMsg();
                BinaryMsg binaryMsg = new BinaryMsg.Builder()
                        .type(message.type)
                        .payload(message.payload)
                        .build();
                data = binaryMsg.toByteArray();
            }
            listener.onReceiveData(data);
        }
    }

}
