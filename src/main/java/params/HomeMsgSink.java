/*
 * Static entry point that forwards each pushed home message to MsgManager.insertMsg, which keeps
 * the home's message list; it holds no state.
 */
package params;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.peltelin.driver.msg.MsgManager;

/**
 * Where a pushed home message goes: the home's message list (MsgManager), newest first.
 */
public final class HomeMsgSink {

    private HomeMsgSink() {
    }

    /** A push without a body adds nothing. */
    public static void onHomeMsg(HomeMsg msg) {
        if (msg != null) {
            MsgManager.insertMsg(msg);
        }
    }
}
