/*
 * Room data-access interface for upload task rows keyed by taskId, supporting listing, lookup,
 * replace-on-insert and deletion by id or by entity.
 */
package logging.dao;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.didi.sdk.logging.upload.persist.TaskRecord;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Dao
public interface TaskRecordDao {
    @Query("select * FROM TaskRecord")
    List<TaskRecord> getAllTasks();

    /**
     * Room returns null here when no row has this taskId.
     */
    @Query("select * FROM TaskRecord WHERE taskId = :taskId")
    TaskRecord getByTaskId(String taskId);

    /**
     * An existing row with the same primary key is overwritten rather than raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TaskRecord taskRecord);

    @Query("DELETE FROM TaskRecord WHERE taskId = :taskId")
    void deleteByTaskId(String taskId);

    @Delete
    void delete(TaskRecord taskRecord);
}
