/*
 * Encrypts and decrypts byte arrays with AES in CFB mode, after turning a text key into exactly 16
 * key bytes. encrypt and decrypt pass the text through deriveKey and hand the resulting bytes to
 * encryptWithKey or decryptWithKey. Those two build a new Cipher with the fixed IV on every call.
 * deriveKey remembers the last source string and its bytes in static fields, so repeated calls
 * with one key reuse a single array. warmUp performs one throwaway encryption the first time it is
 * called.
 */
package ble.codec;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 *
 */

public class AesCipher {

    public static final String ALGORITHM = "AES";

    /**
     * CFB works as a stream mode, so no padding is needed and the output is as long as the input:
     * 7 bytes in, 7 bytes out.
     */
    public static final String CIPHER_TRANSFORM = "AES/CFB/NoPadding";

    public static final byte PAD_BYTE = (byte) (16 - 6);

    public static final int KEY_LENGTH = 16;

    public static final byte[] IV = new byte[]{0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F};

    /**
     * Shared by all callers and replaced only inside the synchronized deriveKey. Callers receive
     * this very array, so they must not write into it.
     */
    public static byte[] cachedKey;

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static String lastKeySource;

    /**
     * 加密
     */
    public static byte[] encrypt(byte[] src, String key) throws Exception {
        if (src == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return src;
        }
        return encryptWithKey(src, deriveKey(key));
    }

    public static byte[] encryptWithKey(byte[] src, byte[] k) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(IV);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, AesCipher.ALGORITHM), ivSpec);// 初始化
        return cipher.doFinal(src);
    }

    public static byte[] decryptWithKey(byte[] src, byte[] k) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
        IvParameterSpec ivSpec = new IvParameterSpec(IV);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, AesCipher.ALGORITHM), ivSpec);
        return cipher.doFinal(src);
    }

    // 生成key
    public static synchronized byte[] deriveKey(String key) throws Exception {
        // TextUtils.equals treats two nulls as equal, so the key is rebuilt only when the source
        // string changes or the cache is missing or not 16 bytes long.
        if (!TextUtils.equals(lastKeySource, key) || cachedKey == null || cachedKey.length != KEY_LENGTH) {
            lastKeySource = key;
            byte[] keyByte = key.getBytes("UTF-8");
            // byte数组初始化默认补0
            cachedKey = new byte[KEY_LENGTH];
            // Length is counted in UTF-8 bytes, not characters. A 20-byte key keeps bytes 0 to 15
            // and loses the last four.
            if (keyByte.length > KEY_LENGTH) { // 截取16字节作为密钥
                System.arraycopy(keyByte, 0, cachedKey, 0, KEY_LENGTH);
            } else if (keyByte.length < KEY_LENGTH) { // 不足16位 补位
                System.arraycopy(keyByte, 0, cachedKey, 0, keyByte.length);
                fillPad(cachedKey, keyByte.length, KEY_LENGTH - keyByte.length);
            } else {
                // 就是16字节
                cachedKey = keyByte;
            }
        }
        return cachedKey;
    }

    /**
     * 解密
     */
    public static byte[] decrypt(byte[] src, String key) throws Exception {
        if (src == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return src;
        }
        return decryptWithKey(src, deriveKey(key));
    }

    // 补位，填充下标 offset 到 count（不含）
    public static void fillPad(byte[] packet, int offset, int count) {
        for (int i = offset; i < count; i++) {
            packet[i] = PAD_BYTE;
        }
    }

    public static void warmUp() throws Exception {
        // The flag is set before encrypting, so only the first caller runs the encryption. Later
        // calls return at once, even if that first encryption threw.
        if (initialized.compareAndSet(false, true)) {
            String key = ALGORITHM;
            encrypt(new byte[]{PAD_BYTE}, key);
        }
    }

}
