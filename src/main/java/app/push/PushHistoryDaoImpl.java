/*
 * Implements PushHistoryDao against a RoomDatabase. Inserts go through an EntityInsertionAdapter
 * inside a transaction. Each of the two queries acquires a pooled RoomSQLiteQuery, reads its
 * results through a cursor, and then closes the cursor and releases the statement.
 */
package app.push;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class PushHistoryDaoImpl implements PushHistoryDao{
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public PushHistoryDaoImpl(RoomDatabase database){
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PushHistory>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns the next row id; OR ABORT
                // makes a constraint conflict fail the statement.
                return "INSERT OR ABORT INTO `push_history`(`id`,`msg_id`,`msg`,`uid`,`push_type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PushHistory entity) {
                // Parameter indices 1 to 6 follow the column list in the insert query; null
                // strings are bound explicitly with bindNull.
                statement.bindLong(1, entity.id);

                if (entity.msgId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.msgId);
                }
                if (entity.msg == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.msg);
                }
                if (entity.uid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.uid);
                }
                if (entity.pushType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.pushType);
                }
                statement.bindLong(6, entity.timestamp);
            }
        };
    }

    @Override
    public void insert(PushHistory history) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(history);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long countByMsgId(String msgId) {
        final String _sql = "SELECT COUNT(id) FROM push_history WHERE msg_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null msgId binds NULL, and since msg_id = NULL is never true in SQL, the count is then
        // 0.
        if (msgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, msgId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // COUNT yields one row even when nothing matches; the else branch still covers an
            // empty cursor.
            if (_cursor.moveToFirst()) {
                final long _result;
                _result = _cursor.getLong(0);
                return _result;
            } else {
                return 0;
            }
        } finally {
            // Closing the cursor and releasing the pooled statement in finally runs on both the
            // return and exception paths.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PushHistory> getAll() {
        final String _sql = "SELECT * FROM push_history";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up once by name; getColumnIndexOrThrow throws if a
            // column is absent.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMsgId = _cursor.getColumnIndexOrThrow("msg_id");
            final int _cursorIndexOfMsg = _cursor.getColumnIndexOrThrow("msg");
            final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
            final int _cursorIndexOfPushType = _cursor.getColumnIndexOrThrow("push_type");
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
            final List<PushHistory> _result = new ArrayList<PushHistory>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PushHistory _item;
                final String _tmpMsgId;
                _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
                final String _tmpMsg;
                _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                final String _tmpPushType;
                _tmpPushType = _cursor.getString(_cursorIndexOfPushType);
                // The constructor stamps the current time, so id and timestamp are set from the
                // row afterwards to carry the stored values.
                _item = new PushHistory(_tmpMsgId,_tmpMsg,_tmpUid,_tmpPushType);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.id = _tmpId;
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.timestamp = _tmpTimestamp;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
