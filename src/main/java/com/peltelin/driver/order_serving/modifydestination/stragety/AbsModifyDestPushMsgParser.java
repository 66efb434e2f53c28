/*
 * Base for the push handlers of destination changes. handleMessage wraps the subclass's
 * handlePushMsg so that any exception is logged instead of thrown. forMsgType maps type 54 to the
 * result parser and type 111 to the request parser.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import push.Message2;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public abstract class AbsModifyDestPushMsgParser implements Message2 {

    /**
     * Built from the runtime subclass name, so log lines show which parser wrote them.
     */
    public final String tag = getClass().getSimpleName() + " -> ";

    @Override
    public void handleMessage(String msg) {
        try {
            handlePushMsg(msg);
        } catch (Exception e) {
            Logger2.l().warn(tag + "handlePushMsg failed: " + e);
        }
    }

    public void handlePushMsg(String data) throws Exception {
        Logger2.l().debug(tag, "handlePushMsg msgType:" + getType() + ", data = " + data);
    }

    /**
     * Any other type gives null, so callers must check before use.
     */
    public static AbsModifyDestPushMsgParser forMsgType(int msgType) {
        if (msgType == 54) {
            return new ModifyDestResultPushMsgParser();
        }else if(msgType == 111){
            return new RequestModifyDestPushMsgParser();
        }
        return null;
    }
    /**
     * Does nothing by default; the result parser overrides it to apply HTTP replies.
     */
    public void handleReply(ModifyDestinationReplyResponse data){}
}
