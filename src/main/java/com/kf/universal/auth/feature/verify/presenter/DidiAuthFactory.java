/*
 * Builds the verification API from a context; callers use only the static method, because
 * construction fails.
 */
package com.kf.universal.auth.feature.verify.presenter;

import android.content.Context;

import com.kf.universal.auth.api.verify.IVerifyApi;
import com.kf.universal.auth.api.verify.VerifyApiImpl;

public class DidiAuthFactory {
    /**
     * Throws so that even reflective instantiation fails.
     */
    private DidiAuthFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    public static IVerifyApi createVerifyApi(Context context) {
        return new VerifyApiImpl(context);
    }
}
