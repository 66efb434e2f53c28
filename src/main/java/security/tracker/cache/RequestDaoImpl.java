/*
 * Implements RequestDao with Room statements bound by hand over the security_tracker_requests
 * table. The constructor builds one insertion adapter, two delete-or-update adapters and one
 * shared delete statement, all tied to the same RoomDatabase. Each write method runs one of them
 * inside its own transaction. Each read method takes a pooled query, maps every cursor row into a
 * new Request, and releases the cursor and query in a finally block. In every bind method the
 * placeholder positions must follow the column order written in that adapter's SQL.
 */
package security.tracker.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.ArrayList;
import java.util.List;

public final class RequestDaoImpl implements RequestDao {
    /**
     * Deletes a row chosen by its id alone; the other fields of the passed Request are not used.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfRequest;
    public final EntityInsertionAdapter __insertionAdapterOfRequest;
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfRequest;
    /**
     * One compiled DELETE that callers borrow with acquire and must return with release, so
     * repeated calls reuse it instead of compiling it again.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByRequestId;
    /**
     * Database that every adapter and query is bound to; it also provides the begin/end
     * transaction calls that the write methods wrap around their statements.
     */
    public final RoomDatabase __db;

    public RequestDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRequest = new EntityInsertionAdapter<Request>(__db) {
            @Override
            public String createQuery() {
                // The nullif on the first placeholder stores NULL instead of 0. For example, a
                // Request with id 0 is inserted with a NULL id, while one with id 7 is inserted
                // with id 7. OR ABORT makes a constraint conflict throw and cancel the statement.
                return "INSERT OR ABORT INTO `security_tracker_requests`(`id`,`createTime`,`api`,`json`,`requestId`,`keyNames`,`fileNames`,`priority`,`retryCount`,`maxRetryCount`,`retryInterval`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Request value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.createTime);
                // Each nullable string field is bound as SQL NULL when it is null, because
                // bindString is not given nulls here; the numeric fields are always bound as
                // longs.
                if (value.api == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.api);
                }
                if (value.json == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.json);
                }
                if (value.requestId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.requestId);
                }
                if (value.keyNames == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.keyNames);
                }
                if (value.fileNames == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.fileNames);
                }
                stmt.bindLong(8, value.priority);
                stmt.bindLong(9, value.retryCount);
                stmt.bindLong(10, value.maxRetryCount);
                stmt.bindLong(11, value.retryInterval);
            }
        };
        this.__deletionAdapterOfRequest = new EntityDeletionOrUpdateAdapter<Request>(__db) {
            @Override
            public String createQuery() {
                // A row matches only by id, so a Request whose id is not in the table deletes
                // nothing and raises no error.
                return "DELETE FROM `security_tracker_requests` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Request value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfRequest = new EntityDeletionOrUpdateAdapter<Request>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including id, and the row is found through a twelfth
                // placeholder. Because that placeholder gets the same id, the key itself never
                // changes. When no row has that id, zero rows are updated and nothing is inserted.
                return "UPDATE OR ABORT `security_tracker_requests` SET `id` = ?,`createTime` = ?,`api` = ?,`json` = ?,`requestId` = ?,`keyNames` = ?,`fileNames` = ?,`priority` = ?,`retryCount` = ?,`maxRetryCount` = ?,`retryInterval` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Request value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.createTime);
                if (value.api == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.api);
                }
                if (value.json == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.json);
                }
                if (value.requestId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.requestId);
                }
                if (value.keyNames == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.keyNames);
                }
                if (value.fileNames == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.fileNames);
                }
                stmt.bindLong(8, value.priority);
                stmt.bindLong(9, value.retryCount);
                stmt.bindLong(10, value.maxRetryCount);
                stmt.bindLong(11, value.retryInterval);
                // The WHERE placeholder repeats value.id. Binding a different value here would
                // rewrite some other row's key.
                stmt.bindLong(12, value.id);
            }
        };
        this.__preparedStmtOfDeleteByRequestId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is bound on each call in deleteByRequestId. The query is
                // compiled once per shared statement instead of once per call.
                return "DELETE FROM security_tracker_requests WHERE requestId = ?";
            }
        };
    }

    @Override
    public void deleteByRequestId(String requestId) {
        // The statement is acquired before the transaction opens and released after it ends. This
        // keeps the borrowed statement out of other callers' hands for the whole delete.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByRequestId.acquire();
        this.__db.beginTransaction();
        try {
            // A null requestId binds SQL NULL. Because "requestId = NULL" is never true in SQL, a
            // null argument deletes no rows, including rows whose requestId is null.
            if (requestId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, requestId);
            }
            _stmt.executeUpdateDelete();
            // Marking success only after the update ran means that, if executeUpdateDelete throws,
            // endTransaction rolls the delete back.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally returns the statement to the shared slot even after an
            // exception, so the next call can acquire it.
            this.__preparedStmtOfDeleteByRequestId.release(_stmt);
        }
    }

    @Override
    public void insertRequest(Request request) {
        this.__db.beginTransaction();
        try {
            // A conflict under INSERT OR ABORT throws here. The success mark is then skipped,
            // endTransaction rolls back, and the exception reaches the caller.
            this.__insertionAdapterOfRequest.insert(request);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateRequest(Request request) {
        this.__db.beginTransaction();
        try {
            // handle binds the Request into the UPDATE and runs it. The count of changed rows it
            // returns is discarded, so callers cannot tell whether a row matched.
            this.__updateAdapterOfRequest.handle(request);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Request> getRequestsByRequestId(String requestId) {
        // The query is taken from Room's pool with one argument slot and must be released after
        // use, which the finally block below does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM security_tracker_requests WHERE requestId = ?", 1);
        if (requestId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, requestId);
        }
        // Reads run without an explicit transaction, unlike the write methods.
        Cursor _cursor = this.__db.query(_statement);
        List<Request> _result;
        try {
            // Column indexes are resolved by name once, before the loop, and getColumnIndexOrThrow
            // throws if the table lacks any of these columns.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
            int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
            int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
            int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
            int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
            int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
            // The list is sized from the row count up front. With no matching rows, the loop body
            // never runs and an empty list is returned, not null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Request request = new Request();
                // Every row yields a new Request with all eleven fields copied from the cursor.
                // Null text columns come back as null strings.
                request.id = _cursor.getLong(_cursorIndexOfId);
                request.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                request.api = _cursor.getString(_cursorIndexOfApi);
                request.json = _cursor.getString(_cursorIndexOfJson);
                request.requestId = _cursor.getString(_cursorIndexOfRequestId);
                request.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
                request.fileNames = _cursor.getString(_cursorIndexOfFileNames);
                request.priority = _cursor.getInt(_cursorIndexOfPriority);
                request.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                request.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                request.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
                _result.add(request);
            }
        } finally {
            // The cursor is closed before the query goes back to the pool, and both steps run even
            // if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void deleteRequest(Request request) {
        this.__db.beginTransaction();
        try {
            // Deletion uses only request.id. See the deletion adapter's WHERE clause.
            this.__deletionAdapterOfRequest.handle(request);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Request> getTopRequests(int num) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT ?", 1);
        // num is bound as the LIMIT. SQLite returns no rows for 0 and treats a negative limit as
        // no limit. For example, with num 3 and priorities 5, 9, 1, 9, the result holds the two
        // rows with priority 9 and then the row with priority 5. The order between rows of equal
        // priority is left to SQLite.
        _statement.bindLong(1, num);
        Cursor _cursor = this.__db.query(_statement);
        List<Request> _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
            int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
            int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
            int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
            int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
            int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Request request = new Request();
                request.id = _cursor.getLong(_cursorIndexOfId);
                request.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                request.api = _cursor.getString(_cursorIndexOfApi);
                request.json = _cursor.getString(_cursorIndexOfJson);
                request.requestId = _cursor.getString(_cursorIndexOfRequestId);
                request.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
                request.fileNames = _cursor.getString(_cursorIndexOfFileNames);
                request.priority = _cursor.getInt(_cursorIndexOfPriority);
                request.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                request.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                request.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
                _result.add(request);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public List<Request> getAllRequests() {
        // The query takes no arguments, and without an ORDER BY the row order is whatever SQLite
        // returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM security_tracker_requests", 0);
        Cursor _cursor = this.__db.query(_statement);
        List<Request> _result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            int _cursorIndexOfApi = _cursor.getColumnIndexOrThrow("api");
            int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
            int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
            int _cursorIndexOfKeyNames = _cursor.getColumnIndexOrThrow("keyNames");
            int _cursorIndexOfFileNames = _cursor.getColumnIndexOrThrow("fileNames");
            int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("retryCount");
            int _cursorIndexOfMaxRetryCount = _cursor.getColumnIndexOrThrow("maxRetryCount");
            int _cursorIndexOfRetryInterval = _cursor.getColumnIndexOrThrow("retryInterval");
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Request request = new Request();
                request.id = _cursor.getLong(_cursorIndexOfId);
                request.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                request.api = _cursor.getString(_cursorIndexOfApi);
                request.json = _cursor.getString(_cursorIndexOfJson);
                request.requestId = _cursor.getString(_cursorIndexOfRequestId);
                request.keyNames = _cursor.getString(_cursorIndexOfKeyNames);
                request.fileNames = _cursor.getString(_cursorIndexOfFileNames);
                request.priority = _cursor.getInt(_cursorIndexOfPriority);
                request.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                request.maxRetryCount = _cursor.getInt(_cursorIndexOfMaxRetryCount);
                request.retryInterval = _cursor.getInt(_cursorIndexOfRetryInterval);
                _result.add(request);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
