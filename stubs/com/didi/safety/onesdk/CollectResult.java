package com.didi.safety.onesdk;

import com.didi.safety.jalnovel.biometric.AUTHENTICATION_TYPE;

import org.json.JSONObject;

/**
 * Stand-in for the face SDK's result of a collection (the face SDK is not here): the code, message
 * and extra values the app hands back to the business side.
 */
public class CollectResult {
    public int code;
    public String message;
    public JSONObject extra;
    public String oneId;
    public String source;
    public String processType;
    public AUTHENTICATION_TYPE authenticationType;

    public CollectResult(int code, String message, JSONObject extra) {
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }
}
