/*
 * Room keys rows by the pair, so a task can hold many slices, but each sliceId only once per task.
 */
package com.didi.sdk.logging.upload.persist;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One slice of a log upload task, kept by its task's id and its number in the task
 * (logging.dao.SliceRecordDao reads a task's slices in that order).
 */
@Entity(primaryKeys = {"taskId", "sliceId"})
public class SliceRecord {
    @NonNull
    public String taskId = "";

    public int sliceId;
}
