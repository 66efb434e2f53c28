package com.didi.security.uuid.newtoken;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import tokenconfig.TokenConfig;

/**
 * Stand-in for the security SDK's device token (its server is not here): a random token made on
 * the first init and kept in the app's SharedPreferences, so it stays the same for this install.
 */
public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private static final String PREFS = "security_device_token";
    private static final String KEY = "token";

    private volatile String token = "";
    private volatile TokenConfig config;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY, null);
        if (saved == null) {
            saved = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, saved).apply();
        }
        token = saved;
    }

    /** The device token, "" before init. */
    public String getToken() {
        return token;
    }

    /** The app's collect and report settings; this stand-in collects and reports nothing, it keeps them. */
    public void setConfig(TokenConfig config) {
        this.config = config;
    }
}
