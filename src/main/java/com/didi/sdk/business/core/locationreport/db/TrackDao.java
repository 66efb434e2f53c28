/*
 * Room DAO over the track table: reads filtered by phone, single and batch inserts, and two
 * deletes that remove either every row or the rows with ids up to a given id.
 */
package com.didi.sdk.business.core.locationreport.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TrackDao {

    long INVALID_ROW_ID = -1L;

    @Query("SELECT * FROM track  WHERE phone == :phone LIMIT 1")
    Track findTrackByPhone(String phone);
    /**
     * There is no ORDER BY, so SQLite decides which rows fill the limit; oldest-first is not
     * guaranteed.
     */
    @Query("SELECT * FROM track  WHERE phone == :phone LIMIT :limit")
    List<Track> queryTracks(String phone, long limit);


    @Insert
    long insertTrack(Track track);

    @Insert
    long[] insertTracks(List<Track> tracks);

    @Query("DELETE  FROM track")
    int clear();

    /**
     * The bound is inclusive; returns the number of rows removed.
     */
    @Query("DELETE  FROM track WHERE id <= :lastOldestId")
    int deleteOldTracks(long lastOldestId);
}
