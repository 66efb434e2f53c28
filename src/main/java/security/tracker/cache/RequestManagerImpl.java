/*
 * Keeps security request records in a Room database and runs every DAO call off the caller's
 * thread on the shared ThreadPool executor. One instance comes from SingletonHolder, and init
 * fills its database field, which is checked both before a task is queued and again inside it.
 * Writes report nothing back. The three queries fetch rows on the worker, rewrite any row's json
 * that JsonChecker rejects, and hand the list to the callback on the main thread. Any failure is
 * printed and swallowed.
 */
package security.tracker.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Room;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.database.SecurityDatabase;

import java.util.List;
import java.util.concurrent.Executor;

import app.util.MainHandler;
import app.util.SecurityLog;
import app.util.ThreadPool;
import wc0.JsonChecker;
import wc0.JsonConverter;

/**
 * Singleton RequestManager that runs every DAO call on the shared ThreadPool executor. init must
 * be called first, or every operation is silently dropped.
 */
public class RequestManagerImpl implements RequestManager {

    /**
     * Log tag for the SecurityLog lines written when a call is rejected.
     */
    public static final String TAG = "DatabaseManager";
    /**
     * Tasks may run concurrently, so the order of writes queued from different calls is up to the
     * executor.
     */
    public final Executor executor = ThreadPool.getExecutor();
    /**
     * Public and non-volatile; null until init builds the database, and replaced by each later
     * successful init.
     */
    public SecurityDatabase database;

    public static RequestManager getRequestManager() {
        // Always returns the same instance, SingletonHolder.INSTANCE.
        return SingletonHolder.getInstance();
    }

    @Override
    public void init(Context context) {
        try {
            // If the build fails, database stays null and every later call returns early without
            // doing anything.
            database = Room.databaseBuilder(context.getApplicationContext(), SecurityDatabase.class, "security_tracker_database").build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByRequestId(final String requestId) {
        // An empty or null requestId, or an uninitialised database, makes this a no-op; the log
        // text is the same in both cases.
        if (TextUtils.isEmpty(requestId) || database == null) {
            SecurityLog.d(TAG, "requestId is empty");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The database is checked again on the worker thread because the field is not
                // final and may change between scheduling and run.
                if (database != null) {
                    try {
                        // Errors are only printed; the caller is never told whether the delete
                        // ran.
                        database.requestDao().deleteByRequestId(requestId);
                    } catch (Exception e) {
                        // A failed delete leaves the row in place, and the caller can learn that
                        // only by querying again.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void insertRequest(final Request request) {
        if (request == null || database == null) {
            // The message names only the request, but the same line is logged when init has not
            // run; updateRequest and deleteRequest behave the same way.
            SecurityLog.d(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().insertRequest(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void updateRequest(final Request request) {
        if (request == null || database == null) {
            SecurityLog.d(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().updateRequest(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void queryByRequestId(final String requestId, final QueryCallback callback) {
        // All three conditions log the same message, so the log alone does not tell an empty id
        // from a missing callback or database.
        if (TextUtils.isEmpty(requestId) || callback == null || database == null) {
            SecurityLog.d(TAG, "requestId is empty or callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Room returns an empty list, not null, when no row matches, so the loop
                        // is skipped and the callback gets an empty list.
                        final List<Request> list = database.requestDao().getRequestsByRequestId(requestId);

                        // Before delivery, any row whose json fails JsonChecker is rewritten in
                        // place with JsonConverter; only the returned objects change, and the
                        // stored row is left as it was.
                        for (Request request : list) {
                            if (!JsonChecker.isJson(request.json)) {
                                request.json = JsonConverter.convert(request.json);
                            }
                        }

                        // The callback always runs on the main thread; if the query or the
                        // conversion throws, it is never called at all.
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The callback receives the same list instance that the worker
                                // converted; no copy is made.
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void deleteRequest(final Request request) {
        if (request == null || database == null) {
            SecurityLog.d(TAG, "request is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        database.requestDao().deleteRequest(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void queryTop(final int num, final QueryCallback callback) {
        // A num of zero or less is rejected here, so the DAO's LIMIT never gets a value that is
        // not positive.
        if (num <= 0 || callback == null || database == null) {
            // For example, queryTop(0, cb) ends here with this log line, and cb is never called.
            SecurityLog.d(TAG, "num is <= 0 or callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // How rows are ordered, and which num rows count as the top ones, is
                        // decided by the DAO's query.
                        final List<Request> list = database.requestDao().getTopRequests(num);

                        for (Request request : list) {
                            if (!JsonChecker.isJson(request.json)) {
                                request.json = JsonConverter.convert(request.json);
                            }
                        }

                        // Posting to the main thread means onSuccess runs after this worker task
                        // has finished, not inside it.
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void queryAll(final QueryCallback callback) {
        // Unlike the other queries, there is no argument to check besides the callback.
        if (callback == null || database == null) {
            SecurityLog.d(TAG, "callback is null");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (database != null) {
                    try {
                        // Loads every row into memory at once before the conversion loop walks
                        // through them.
                        final List<Request> list = database.requestDao().getAllRequests();

                        for (Request request : list) {
                            if (!JsonChecker.isJson(request.json)) {
                                request.json = JsonConverter.convert(request.json);
                            }
                        }

                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(list);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static final class SingletonHolder {
        /**
         * Created eagerly when the holder class loads; init still has to be called separately.
         */
        public static final RequestManagerImpl INSTANCE = new RequestManagerImpl();

        /**
         * The JVM initialises the holder class once, thread-safely, on first access, so the
         * instance is built the first time this method or getRequestManager runs.
         */
        public static RequestManagerImpl getInstance() {
            return INSTANCE;
        }
    }

}
