/*
 * Background step of deduplication. It looks up the message id in the push history table, then
 * records this arrival whether or not it was already there. The chain continues on the main thread
 * through ProceedTask only when no earlier row existed.
 */
package app.push2;

import com.didi.sdk.messagecenter.db.MessageCenterDB;

import app.push.PushHistory;
import app.push.PushHistoryDao;
import tracking.PushLogger;

public class DedupTask implements Runnable {

    public final String msgId;

    public final PushMessage message;

    public final Interceptor.Chain chain;

    public final DedupInterceptor interceptor;

    public DedupTask(DedupInterceptor interceptor, String msgId, PushMessage message, Interceptor.Chain chain) {
        this.interceptor = interceptor;
        this.msgId = msgId;
        this.message = message;
        this.chain = chain;
    }

    @Override
    public void run() {
        // Despite its name, true means the id was already in history, so the message is a repeat
        // and gets dropped.
        boolean isDistinct = false;

        try {
            // Only the id and type are stored; the two empty strings leave the other history
            // columns blank.
            PushHistory pushHistory = new PushHistory(msgId, "", "", message.type);

            //will exec in background thread
            PushHistoryDao dao = MessageCenterDB.getInstance(chain.getContext())
                    .pushHistoryDao();
            // The count is taken before the insert. The first arrival sees 0 and proceeds, and any
            // later copy with the same id sees at least 1 and is swallowed.
            if (dao.countByMsgId(msgId) > 0) {
                isDistinct = true;
            }
            dao.insert(pushHistory);
        } catch (Exception e) {
            PushLogger.warn("DistinctInterceptor on Exception: " + e.getMessage());
        }

        if (isDistinct) {
            PushLogger.info("Intercepted by DistinctInterceptor: " + message.message);
            return;
        }

        interceptor.postToMain(new ProceedTask(this));
    }
}
