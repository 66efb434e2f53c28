/*
 * Saves one home message to the database when run, so the save can be scheduled for later.
 */
package app.homemsg;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;

public class SaveMsgTask implements Runnable {

    public final HomeMsg msg;

    public SaveMsgTask(final HomeMsg msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        HomeMsgDb.getInstance().save(msg);
    }
}
