/*
 * Room DAO over the security_tracker_requests table. Reads return Request lists: every row, the
 * highest-priority rows, or the rows with one requestId. Writes insert, update or delete one
 * entity, or remove every row with a given requestId.
 */
package security.tracker.cache;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

@Dao
public interface RequestDao {
    @Query("SELECT * FROM security_tracker_requests")
    List<Request> getAllRequests();
    @Query("SELECT * FROM security_tracker_requests ORDER BY priority DESC LIMIT :num")
    List<Request> getTopRequests(int num);
    /**
     * Returns a list because several rows may share one requestId.
     */
    @Query("SELECT * FROM security_tracker_requests WHERE requestId = :requestId")
    List<Request> getRequestsByRequestId(String requestId);
    @Insert
    void insertRequest(Request request);
    @Update
    void updateRequest(Request request);
    @Delete
    void deleteRequest(Request request);
    @Query("DELETE FROM security_tracker_requests WHERE requestId = :requestId")
    void deleteByRequestId(String requestId);
}
