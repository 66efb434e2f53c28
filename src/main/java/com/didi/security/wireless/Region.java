/*
 * Reads the user phone, id and ticket, plus a token in the second variant, and passes them to
 * SecurityLib native update calls; initOnce sets up TokenManager once.
 */
package com.didi.security.wireless;

import android.content.Context;

import com.didi.security.uuid.newtoken.TokenManager;

public class Region {
    /**
     * Set before TokenManager init, so later initOnce calls skip setup.
     */
    public static volatile boolean inited = false;

    public static void prepare(Context context) {
    }

    public static void uploadUserInfo() {
        String userPhone = "";
        String userId = "";
        String ticket = "";
        // If a getter throws, the values not yet read stay empty strings and the native call below
        // still runs.
        try {
            userPhone = DAQUtils.getUserPhone();
            userId = DAQUtils.getUserId();
            ticket = DAQUtils.getTicket();
        } catch (Exception e) {
        }
        try {
            SecurityLib.nativeUpdate(userId, userPhone, ticket, null);
        } catch (Throwable e) {
        }
    }

    public static void uploadUserInfoWithToken() {
        String userPhone = "";
        String userId = "";
        String ticket = "";
        String tk = "";
        try {
            userPhone = DAQUtils.getUserPhone();
            userId = DAQUtils.getUserId();
            ticket = DAQUtils.getTicket();
            tk = TokenManager.getInstance().getToken();
        } catch (Throwable e) {
        }
        try {
            SecurityLib.nativeUpdate2(userId, userPhone, ticket, tk);
        } catch (Throwable e) {
        }
    }
    public static void initOnce(Context context){
        if(!inited){
            inited = true;
            TokenManager.getInstance().init(context);
        }
    }

}
