/*
 * Declares Room access to push_history: inserting one row, counting rows that share a msg_id, and
 * loading every row.
 */
package app.push;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PushHistoryDao {
    @Insert
    void insert(PushHistory history);

    @Query("SELECT COUNT(id) FROM push_history WHERE msg_id = :msgId")
    long countByMsgId(String msgId);

    @Query("SELECT * FROM push_history")
    List<PushHistory> getAll();
}
