/*
 * Finds, among the MessageHandler components loaded through ComponentFactory, the one registered
 * for type 991011 and feeds it ExtendRecordDmcMsg pushes wrapped in DmcMessage. Results are read
 * from the AudioRecordServingCacheManager singleton's extend-record map. That map is cleared
 * first, so entries left by other tests can neither satisfy nor break the checks.
 */
package audiorecord;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peltelin.driver.app.third.audiorecorder.AudioRecordServingCacheManager;
import com.peltelin.driver.app.third.audiorecorder.push.model.ExtendRecordDmcMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.DmcMessage;
import push.MessageHandler;
import serviceloader.ComponentFactory;

@RunWith(RobolectricTestRunner.class)
public class OrderExtendRecordReceiverTest {
    /** Push 991011 of the risky-order scene extends the order's recording until its end time; a past end is dropped. */
    @Test
    @SuppressWarnings("unchecked")
    public void anExtendPushExtendsTheOrdersRecordingUntilItsEnd() {
        MessageHandler<ExtendRecordDmcMsg> receiver = null;
        for (MessageHandler<?> handler : ComponentFactory.load(MessageHandler.class)) {
            for (int type : handler.getTargetMsgTypes()) {
                // If several handlers list the type, the last one loaded wins; if none lists it,
                // receiver stays null and the next assert fails.
                if (type == 991011) receiver = (MessageHandler<ExtendRecordDmcMsg>) handler;
            }
        }
        assertNotNull(receiver);
        AudioRecordServingCacheManager.INSTANCE.clearTotalRecordCache();
        // End timestamps are in seconds, so the millisecond clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000;

        receiver.onReceived(new DmcMessage<>(991011, msg("o1", now - 5)));
        assertFalse(AudioRecordServingCacheManager.INSTANCE.getExtendRecordMap().containsKey("o1"));

        receiver.onReceived(new DmcMessage<>(991011, msg("o1", now + 600)));
        assertTrue(AudioRecordServingCacheManager.INSTANCE.getExtendRecordMap().containsKey("o1"));
        long duration = AudioRecordServingCacheManager.INSTANCE.getExtendRecordMap().get("o1").prolongedDuration;
        // The bounds accept the end minus the handler's own clock reading: 600 when it reads the
        // same second, down to 591 if up to ten seconds pass.
        assertTrue(duration > 590 && duration <= 600);
    }

    private static ExtendRecordDmcMsg msg(String oid, long end) {
        ExtendRecordDmcMsg msg = new ExtendRecordDmcMsg();
        msg.setOid(oid);
        msg.setSceneType(1);
        msg.setEndTimestampSeconds(end);
        return msg;
    }
}
