package com.kf.universal.auth.api.verify;

import android.content.Context;

/**
 * The verify requests of the app's context.
 */
public class VerifyApiImpl implements IVerifyApi {
    public final Context context;

    public VerifyApiImpl(Context context) {
        this.context = context.getApplicationContext();
    }
}
