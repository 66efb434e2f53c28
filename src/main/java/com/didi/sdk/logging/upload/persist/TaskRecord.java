/*
 * Room keys rows by taskId; the empty default fills the non-null column before any assignment.
 */
package com.didi.sdk.logging.upload.persist;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One log upload task, kept by its id (logging.dao.TaskRecordDao); its slices are SliceRecords.
 */
@Entity
public class TaskRecord {
    @PrimaryKey
    @NonNull
    public String taskId = "";
}
