/*
 * Stand-in for the login SDK's encryption of the phone number for the passport server (the
 * sign-in service can't be had here, nor its public key). It encrypts for real, with RSA
 * (PKCS#1), under a key pair made once per process: the stand-in passport holds its private half
 * (getKeyPair), so that it can read the number back.
 */
package com.didi.unifylogin.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

public final class RsaEncryptUtil {
    private static KeyPair keyPair;

    private RsaEncryptUtil() {
    }

    public static synchronized KeyPair getKeyPair() throws GeneralSecurityException {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    /** The text encrypted with the passport's public key, as Base64 without line breaks. */
    public static String encrypt(Context context, String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getKeyPair().getPublic());
            byte[] data = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA is not available", e);
        }
    }
}
