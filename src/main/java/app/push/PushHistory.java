/*
 * Room entity mapping one row of the push_history table, holding a message id, message text, uid,
 * push type and a creation time in milliseconds.
 */
package app.push;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "push_history")
public class PushHistory {
    /**
     * Left at 0 on new objects so that the insert assigns a fresh row id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "msg_id")
    public String msgId;

    @ColumnInfo(name = "msg")
    public String msg;

    @ColumnInfo(name = "uid")
    public String uid;

    @ColumnInfo(name = "push_type")
    public String pushType;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public PushHistory(String msgId, String msg, String uid, String pushType) {
        this.msgId = msgId;
        this.msg = msg;
        this.uid = uid;
        this.pushType = pushType;
        // Set to the wall-clock time at construction; rows loaded from the database overwrite it
        // with the stored value.
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return  "{ " +
                "id=" + id +
                ", msg_id=" + msgId +
                ", msg=" + msg +
                ", uid=" + uid +
                ", push_type=" + pushType +
                ", timestamp=" + timestamp +
                " }";
    }
}
