/*
 * Receives push messages of one type and stores the driver audio status they carry in the order
 * cache, keyed by order id. onReceived drops a message when it has no body, or when
 * TextUtil.fiftynineiqsaxyqy holds for its order id. Otherwise it stores a new RecordInfo.
 */
package audiorecord;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.app.third.audiorecorder.push.model.RecordMsg;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import dmcmodel.DmcMessage;
import dmcpush.DmcMessageHandler;

import org.jetbrains.annotations.NotNull;

public class RecordMsgHandler implements DmcMessageHandler<RecordMsg> {

    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;

    @NotNull
    @Override
    public int[] getTargetMsgTypes() {
        // Only message type 90001 is routed to this handler.
        return new int[]{90001};
    }

    @Override
    public void onReceived(@NotNull DmcMessage<RecordMsg> dmcMessage) throws Throwable {
        RecordMsg recordMsg = dmcMessage.msgBody;
        if (recordMsg == null) return;
        if (TextUtil.fiftynineiqsaxyqy(recordMsg.orderId)) {
            return;
        }
        RecordInfo recordInfo = new RecordInfo();
        // The status value is copied as received, with no check against STATUS_ON or STATUS_OFF.
        recordInfo.flag = recordMsg.driver_audio_status;
        OrderCache.getInstance().putRecordInfo(recordMsg.orderId, recordInfo);
    }
}
