/*
 * Holds the server's record flag, read from "record_flag". Only the value 1 counts as needing
 * recording, so 0, an absent key or any other number means no recording.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordInfo implements Serializable {
    public static final int FLAG_NEED_RECORD = 1;
    public static final int FLAG_NO_NEED_RECORD = 0;
    @SerializedName("record_flag")
    public int flag;

    public RecordInfo() {
        this.flag = 0;
    }

    public boolean isNeedRecord() {
        return this.flag == 1;
    }

    /**
     * The field is first set to 0 and then overwritten, so only the argument decides the flag.
     */
    public RecordInfo(int flag) {
        this.flag = 0;

        this.flag = flag;
    }
}
