/*
 * Room data-access interface for slice rows of upload tasks, all grouped by taskId. Callers can
 * insert or update one slice or a batch, read a task's slices in order, and delete them one at a
 * time or per task.
 */
package logging.dao;

import androidx.annotation.RestrictTo;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.didi.sdk.logging.upload.persist.SliceRecord;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Dao
public interface SliceRecordDao {

    /**
     * REPLACE means inserting a slice whose primary key already exists overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SliceRecord sliceRecord);

    @Update
    void update(SliceRecord sliceRecord);

    /**
     * Slices come back sorted by ascending sliceId, so callers can walk them in sequence.
     */
    @Query("SELECT * FROM SliceRecord WHERE taskId = :taskId ORDER BY sliceId ASC")
    List<SliceRecord> getByTaskId(String taskId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAll(List<SliceRecord> sliceRecords);

    /**
     * Removes every slice of the task in one statement; if the task has none, nothing changes.
     */
    @Query("DELETE FROM SliceRecord WHERE taskId = :taskId")
    void deleteByTaskId(String taskId);

    @Delete
    void delete(SliceRecord sliceRecord);
}
