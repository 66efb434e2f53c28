/*
 * Provides MD5 hex digests of strings or byte arrays, and AES decryption in CFB mode without
 * padding. md5 and md5Utf8 encode the string to bytes and pass them to md5Hex. aesDecrypt first
 * converts its key and IV strings through SecurityUtils.toBytes, then initializes the cipher.
 * Failures show up as null or empty return values rather than thrown exceptions, except for the
 * UnsupportedEncodingException that md5 declares for an unknown charset name.
 */
package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    public static final String TAG = "CipherUtils";

    /**
     * md5 加密
     *
     * @param data    待加密的数据
     * @param charset 数据编码
     * @return 加密后的结果
     */
    public static String md5(String data, String charset)
            throws UnsupportedEncodingException {
        // An unknown charset name throws UnsupportedEncodingException to the caller, and a null
        // data throws NullPointerException; neither case is caught here.
        byte[] bytes = data.getBytes(charset);
        return md5Hex(bytes);
    }

    /**
     * md5 utf-8 加密
     *
     * @param data 待加密的数据
     * @return 加密后的结果
     */
    public static String md5Utf8(String data) {
        // Null and "" both return null here, while md5 would hash an empty string normally.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // UTF-8 is a charset every Java platform must support, so this path declares no checked
        // exception, unlike md5.
        byte[] bytes = data.getBytes(Charset.forName("utf-8"));
        return md5Hex(bytes);
    }

    public static String md5Hex(byte[] bytes) {
        StringBuilder result = new StringBuilder();

        try {
            // If getInstance or digest throws, the exception is swallowed and the builder is still
            // empty, so the method returns "" rather than null.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] mds = md.digest();
            for (byte b : mds) {
                // Masking before the shift avoids sign extension of the signed byte. For example,
                // byte 0xAB (-85) gives (0xAB & 0xf0) >> 4 = 10, which becomes 'a', and 0xAB &
                // 0x0f = 11, which becomes 'b'. Character.forDigit yields lowercase letters, so a
                // 16-byte MD5 digest becomes 32 lowercase hex characters.
                result.append(Character.forDigit((b & 0xf0) >> 4, 16));
                result.append(Character.forDigit((b & 0x0f), 16));
            }
        } catch (Exception ignored) {
        }

        return result.toString();
    }

    public static byte[] aesDecrypt(byte[] src, String key, String iv) {
        // A null src, or a null or empty key or IV, returns null before any cipher work.
        if (src == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        byte[] result = null;

        try {
            // CFB works on AES as a stream, so NoPadding accepts any input length and the output
            // has the same length as src.
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(SecurityUtils.toBytes(key), "AES");
            AlgorithmParameterSpec algorithmParameterSpec = new IvParameterSpec(SecurityUtils.toBytes(iv));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, algorithmParameterSpec);
            // Each checked cipher failure below is logged through SecurityLog and leaves result
            // null, so a null return means either bad input or a failed decrypt.
            result = cipher.doFinal(src);

        } catch (NoSuchAlgorithmException e) {
            SecurityLog.e(TAG, "[decrypt] no aes algorithm", e);
        } catch (NoSuchPaddingException e) {
            SecurityLog.e(TAG, "[decrypt] no such padding", e);
        } catch (InvalidKeyException e) {
            SecurityLog.e(TAG, "[decrypt] invalid key present", e);
        } catch (InvalidAlgorithmParameterException e) {
            SecurityLog.e(TAG, "[decrypt] invalid algorithm parameter", e);
        } catch (IllegalBlockSizeException e) {
            SecurityLog.e(TAG, "[decrypt] invalid block size", e);
        } catch (BadPaddingException e) {
            SecurityLog.e(TAG, "[decrypt] padding is not supported", e);
        }

        return result;
    }
}
