/*
 * Symmetric DES helpers: the byte-level encrypt and decrypt build a key from a string, and the hex
 * variants wrap them for text, converting through HexUtil. Every method except createDesKey
 * catches its own errors and returns null instead of throwing.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.util.HexUtil;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Description: DES加密工具
 */
public class DesEncryptUtils {

    /**
     * Returns the decrypted bytes, or null if the key is invalid or the data cannot be decrypted.
     */
    public static byte[] decrypt(String key, byte[] bytes) {
        byte[] decryptByte = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, DesEncryptUtils.createDesKey(key));
            decryptByte = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptByte;
    }

    public static byte[] encrypt(String key, byte[] bytes) {
        byte[] encryptByte = null;
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, DesEncryptUtils.createDesKey(key));
            encryptByte = cipher.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptByte;
    }

    public static String encryptToHex(String key, String text) {
        // A null text gives an empty string rather than null; other failures give null.
        if (text == null) {
            return "";
        }
        String toHex = null;
        try {
            toHex = HexUtil.bytesToHex(encrypt(key, text.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHex;
    }

    public static String decryptFromHex(String key, String hex) {
        String fromHex = null;
        try {
            fromHex = new String(decrypt(key, HexUtil.hexToBytes(hex)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromHex;
    }

    public static Key createDesKey(String key)
            throws Exception {
        // The key string's bytes use the platform default charset; DESKeySpec reads the first 8
        // bytes and throws if fewer than 8 are given, which the callers above turn into a null
        // result.
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(desKeySpec);
    }

}
