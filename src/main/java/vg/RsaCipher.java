/*
 * Encrypts a byte array with an RSA public key given as Base64 text, or with the built-in key held
 * in PUBLIC_ASR_KEY. encrypt decodes the key through Base64Decoder and builds an X.509 public key
 * spec from the bytes. It then runs a single RSA/ECB/PKCS1Padding doFinal over the whole input.
 */
package vg;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public abstract class RsaCipher {

    /**
     * Holds a Base64 X.509 public key. The field is public and non-final, so encryptDefault uses
     * whatever value it holds at call time.
     */
    public static String PUBLIC_ASR_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA9Xqxi4PDzt2ocKdCry9nPNDtcTzWUzx5M+lIY7iIdkm0qPg8XSdI4T5O77xEzz3iI0flbmjRLTFFGvcRtQYnR5O9vyjR9s1JBmYwQt1Ccrg+YhrOFJ5GLVxPOBjIJzEs/IR1CLdKQ/cqrEVJbZTN9W7mTJKEdNuqkzhJzVAgGAJshjOcZUD78b1qxejRofceaO4TftuxYT6LnIrirgc3m4hDUbdkXr6GlnbJWgNqFl5RbzA/yxerq6jd/WUjibiJi8PuSWZepXZMwPbw7fC2wT6bWXsfROrQXg7Mf9Iw+/2x8xHXZgviAQTI8T4v0zdseT8/O1dSMGfUUsR1Wb4OpwIDAQAB";

    public static final String ALGORITHM = "RSA";

    /**
     * @param info 待加密的数据
     * @param key Base64 编码的 X.509 公钥
     */
    public static byte[] encrypt(byte[] info, String key) throws Exception {
        byte[] keyBytes = Base64Decoder.decode(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
         Key publicKey = KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // A single doFinal call means info must fit in one RSA block. With PKCS#1 v1.5 padding
        // that is at most the modulus length minus 11 bytes, for example 245 bytes for a 2048-bit
        // key. Longer input makes the cipher throw.
        byte[] cipherText = cipher.doFinal(info);
        return cipherText;
    }

    /**
     * 使用默认公钥 PUBLIC_ASR_KEY 加密
     */
    public static byte[] encryptDefault(byte[] info) throws Exception  {
        return encrypt(info, PUBLIC_ASR_KEY);
    }

}
