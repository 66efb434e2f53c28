/*
 * Carries a single field, which Gson fills from the "key" entry of the server's answer.
 */
package com.didi.sdk.keyreport.userexp.entry;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer with the experience comment settings (keyreport.api.ExpCommentService):
 * the key of the quick comments that an event gets.
 */
public class ExpCommentConfig extends BaseNetResponse {

    @SerializedName("key")
    public String key;

    /**
     * Gson uses this constructor to create the object before it fills key; the other constructor
     * builds a config in code.
     */
    public ExpCommentConfig() {
    }

    public ExpCommentConfig(String key) {
        this.key = key;
    }
}
