/*
 * Checks that a DmcMessageHandler receives a dmc.DmcMessage with its msgId intact. The handler is
 * declared against dmcmodel.DmcMessage, so the call compiles only because a dmc.DmcMessage of
 * String is accepted there.
 */
package dmcpush;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DmcMessageHandlerTest {
    /** A plain dmc.DmcMessage reaches the handler with its message id. */
    @Test
    public void aPlainMessageKeepsItsMessageId() {
        // A one-element array, since the anonymous handler can only capture effectively final
        // locals.
        String[] seen = new String[1];
        DmcMessageHandler<String> handler = new DmcMessageHandler<String>() {
            @Override
            public int[] getTargetMsgTypes() {
                return new int[]{1};
            }

            @Override
            public void onReceived(dmcmodel.DmcMessage<String> dmcMessage) {
                seen[0] = dmcMessage.msgId;
            }
        };
        dmc.DmcMessage<String> msg = new dmc.DmcMessage<>(1, "body");
        msg.msgId = "m1";
        handler.onReceived(msg);
        assertEquals("m1", seen[0]);
    }
}
