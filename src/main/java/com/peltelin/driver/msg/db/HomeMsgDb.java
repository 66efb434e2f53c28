/*
 * Keeps home-page messages for the signed-in user in a single Room database and lets UI code watch
 * writes to them. Writes go to a background thread through task objects, and the notify methods
 * post change callbacks to the main thread for the registered listeners. The static read methods
 * filter by the current user's uid and the server clock, with a cutoff 30 days in the past. They
 * also catch every exception, so callers get null, an empty list or zero instead of a failure.
 */
package com.peltelin.driver.msg.db;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.didi.sdk.business.api.AppResources;
import com.didi.sdk.business.api.TimeManager;
import com.didi.sdk.business.api.UserAccount;
import com.didi.sdk.tools.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

@Database(entities = {HomeMsg.class}, version = 1, exportSchema = false)
public abstract class HomeMsgDb extends RoomDatabase {
    private static final String LOG_PREFIX = "HomeMsgDb -> ";
    private static final String DB_NAME = "homepage.db";
    private static final int EXPIRE_DAYS = 30; // 消息有效期：30天
    // Volatile so that the double-checked lock in getInstance never publishes a half-built
    // database to another thread.
    private static volatile HomeMsgDb instance;
    // A copy-on-write set drops duplicate registrations, and it can be iterated while another
    // thread adds or removes a listener.
    final CopyOnWriteArraySet<HomeMsgListener> listeners = new CopyOnWriteArraySet<>();

    public static HomeMsgDb getInstance() {
        if (instance == null) {
            synchronized (HomeMsgDb.class) {
                if (instance == null) {
                    // The builder gets the application context, so the singleton holds no
                    // shorter-lived context. It does not allow main-thread queries, so Room
                    // rejects any read called on the main thread.
                    instance = Room.databaseBuilder(AppResources.getAppContext().getApplicationContext(),
                            HomeMsgDb.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }

    public void addListener(HomeMsgListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(HomeMsgListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public interface HomeMsgListener {

        /**
         * callback for inserted msg
         */
        void onInserted(HomeMsg msg);

        /**
         * callback for deleted msg
         */
        void onDeleted(HomeMsg msg);

        /**
         * callback for updated msg
         */
        void onUpdated(HomeMsg msg);
    }

    // Its empty bodies let a subclass override only the callbacks it needs.
    public static abstract class HomeMsgListenerAdapter implements HomeMsgListener {

        @Override
        public void onInserted(HomeMsg msg) {
        }

        @Override
        public void onDeleted(HomeMsg msg) {
        }

        @Override
        public void onUpdated(HomeMsg msg) {
        }
    }

    public abstract HomeMsgDao msgDao();

    public void insert(final HomeMsg msg) {
        // Returns at once; the row is written later on a background thread.
        ThreadUtils.runInBackground(new InsertTask(this, msg));
    }

    final void notifyInserted(final HomeMsg msg) {
        // Posts to the main thread so listeners can touch views directly.
        ThreadUtils.runOnMainThread(new NotifyInsertedTask(this, msg));
    }

    public void update(final HomeMsg msg) {
        ThreadUtils.runInBackground(new UpdateTask(this, msg));
    }

    final void notifyUpdated(final HomeMsg msg) {
        ThreadUtils.runOnMainThread(new NotifyUpdatedTask(this, msg));
    }

    public void delete(final HomeMsg msg) {
        ThreadUtils.runInBackground(new DeleteTask(this, msg));
    }

    final void notifyDeleted(final HomeMsg msg) {
        ThreadUtils.runOnMainThread(new NotifyDeletedTask(this, msg));
    }

    public static HomeMsg getMsg(String msgId) {
        HomeMsg msg = null;
        try {
            HomeMsgDb db = getInstance();
            long now = TimeManager.getInstance().getServerTime().getCurrentSeconds();
            long expired = getExpiredBefore();
            // Returns null if no row matches or the lookup throws, for example when it is called
            // on the main thread.
            msg = db.msgDao().getMsg(msgId, now, expired, UserAccount.getInstance().getUid());
        } catch (Exception e) {
            //ignore
        }
        return msg;
    }

    @NonNull
    public static List<HomeMsg> getBlockMsgs() {
        List<HomeMsg> msgs = null;
        try {
            HomeMsgDb db = getInstance();
            long now = TimeManager.getInstance().getServerTime().getCurrentSeconds();
            long expired = getExpiredBefore();
            // Uses the server clock rather than the device clock, so a wrong phone time does not
            // change which messages count as current.
            msgs = db.msgDao().queryBlockMsgs(now, expired, UserAccount.getInstance().getUid());
        } catch (Exception e) {
            Log.w("zby", "Failed to getBlockMsgs", e);
        }
        // Never returns null: a failed or empty query becomes a new empty list.
        return msgs == null ? new ArrayList<HomeMsg>() : msgs;
    }

    @NonNull
    public static List<HomeMsg> getAllMsgs() {
        List<HomeMsg> msgs = null;
        try {
            HomeMsgDb db = getInstance();
            long now = TimeManager.getInstance().getServerTime().getCurrentSeconds();
            long expired = getExpiredBefore();
            msgs = db.msgDao().queryAllMsgs(now, expired, UserAccount.getInstance().getUid());
        } catch (Exception e) {
            //ignore
        }
        return msgs == null ? new ArrayList<HomeMsg>() : msgs;
    }

    private static final int PAGE_ENTITY_TYPE_TEXT = -999;

    @NonNull
    public static List<HomeMsg> getMsgBoxMsgs() {
        List<HomeMsg> msgs = null;
        try {
            HomeMsgDb db = getInstance();
            long expired = getExpiredBefore();
            // Unlike the other queries it passes no current time, only the expiry cutoff, the uid
            // and the fixed type value.
            msgs = db.msgDao().queryMsgBox(expired, UserAccount.getInstance().getUid(), PAGE_ENTITY_TYPE_TEXT);
        } catch (Exception e) {
            Log.w("zby", "Failed to getMsgBoxMsgs", e);
        }
        return msgs == null ? new ArrayList<HomeMsg>() : msgs;
    }

    @NonNull
    public static int getUnreadMsgBoxMsgCount() {
        try {
            HomeMsgDb db = getInstance();
            long expired = getExpiredBefore();
            return db.msgDao().countUnreadMsgBox(expired, UserAccount.getInstance().getUid(), PAGE_ENTITY_TYPE_TEXT);
        } catch (Exception e) {
            Log.w("zby", "Failed to getUnReadMsgBoxMsgCount", e);
        }
        // Reached only after an exception, so a failure reads as zero unread messages.
        return 0;
    }

    /**
     * 异步清理过期数据
     */
    public static void cleanExpiredAsync() {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because Room rejects writes there.
                cleanExpired();
            }
        });
    }

    private static void cleanExpired() {
        try {
            HomeMsgDb db = getInstance();
            db.msgDao().deleteExpired(UserAccount.getInstance().getUid());
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 30天前的时间戳
     */
    private static long getExpiredBefore() {
        // For example, 30 × 24 × 3600 = 2,592,000 seconds, so a server time of 3,000,000 gives a
        // cutoff of 408,000. The cast keeps the product in long arithmetic.
        return TimeManager.getInstance().getServerTime().getCurrentSeconds() - (long) EXPIRE_DAYS * 24 * 3600;
    }
}
