/*
 * Listens for one message type and passes each received message body, unchanged, to the static
 * HomeMsgSink.onHomeMsg.
 */
package msg;

import push.MsgListener;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import dmc.DmcMessage;

import params.HomeMsgSink;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards received home messages of type 90000.
 */
public class HomeMsgHandler implements MsgListener<HomeMsg> {

    @Nullable
    @Override
    public int[] getTargetMsgTypes() {
        // A fresh array on each call, so a caller that changes it cannot alter the subscription.
        return new int[]{90000};
    }

    @Override
    public void onReceived(@NotNull DmcMessage<HomeMsg> dmcMessage) {
        HomeMsgSink.onHomeMsg(dmcMessage.msgBody);
    }
}
