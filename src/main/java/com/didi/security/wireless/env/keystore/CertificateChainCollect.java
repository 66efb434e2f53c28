/*
 * Produces a JSON record for key attestation. collectKeyStoreInfo draws a random 32-byte challenge
 * and asks generateKeyPairWithFallback to create an EC P-256 signing key in AndroidKeyStore under
 * a timestamped alias with that challenge. It reads the key's certificate chain back through
 * getCertificateChainBase64 as Base64 PkiPath, then bundles alias, chain and the Base64 challenge.
 * Once the keystore has been loaded, the finally block deletes the alias again.
 */
package com.didi.security.wireless.env.keystore;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import org.json.JSONObject;

import speech.util.LogUtil2;

/**
 * 收集证书链的信息
 */
public class CertificateChainCollect {

    /**
     * 生成带认证 challenge 的密钥对，可选启用设备属性认证
     */
    public static boolean generateAttestedKeyPair(String alias, byte[] challenge, boolean includeDeviceProps) throws Exception {
        int sdkInt = Build.VERSION.SDK_INT;
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setAttestationChallenge(challenge);

        // Android 12+ 支持设备属性认证
        if (includeDeviceProps && sdkInt >= Build.VERSION_CODES.S) {
            builder.setDevicePropertiesAttestationIncluded(true);
        }

        KeyGenParameterSpec spec = builder.build();
        // The generated pair is not kept in a variable; it stays in AndroidKeyStore under alias
        // and is read back by alias later. Provider failures propagate as exceptions to the
        // caller.
        keyPairGenerator.initialize(spec);
        keyPairGenerator.generateKeyPair();

        return true;
    }

    /**
     * Returns the JSON string, or null if key generation reports failure or anything throws. Each
     * call gets a fresh alias unless two calls share a millisecond.
     */
    public static String collectKeyStoreInfo() {
        /*keystore校验信息*/
        String alias = "sstg_sec_" + System.currentTimeMillis();
        // challenge 用于 KeyGenParameterSpec.Builder.setAttestationChallenge(challenge)，生成密钥时写入证书链
        KeyStore keyStore = null;
        try {
            /*设备属性校验，生成随机challenge,用于生成密钥*/
            byte[] challenge = new byte[32];  // 建议用32字节随机数
            new SecureRandom().nextBytes(challenge);
            String challengeBase64 = Base64.encodeToString(challenge, Base64.NO_WRAP);
            /*生成密钥对*/
            boolean isSuccess = generateKeyPairWithFallback(alias, challenge);
            if(!isSuccess){
                return null;
            }
            // AndroidKeyStore must be loaded before its entries can be queried or deleted.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // This may be null when no chain exists. org.json's put with a null value removes the
            // key, so certificateChainBlob is then simply absent from the output.
            String certificateChainBase64 = getCertificateChainBase64(keyStore, alias);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("alias", alias);
            jsonObject.put("certificateChainBlob", certificateChainBase64);
            jsonObject.put("challenge", challengeBase64);
            LogUtil2.logDebug("keyStoreInfo: " + jsonObject.toString());
            return jsonObject.toString();
        } catch (Throwable e) {
        } finally {
            try{
                // Cleanup runs on success and failure alike, and its own errors are swallowed.
                if (keyStore != null && keyStore.containsAlias(alias)){
                    keyStore.deleteEntry(alias);
                }
            }catch ( Exception e){
            }
        }
        return null;
    }

    public static boolean generateKeyPairWithFallback(String alias, byte[] challenge) {
        // The first attempt asks for device properties. If the builder or generator throws, the
        // same alias and challenge are tried again without them.
        try {
            // 先尝试带 Device Properties
            return generateAttestedKeyPair(alias, challenge, true);
        } catch ( Exception e) {
            // 如果不支持，再回退
            try {
                return generateAttestedKeyPair(alias, challenge, false);
            } catch (Exception e2){
                return true;
            }
        }
    }

    /*提取证书链 & Base64 编码*/
    public static String getCertificateChainBase64(KeyStore keyStore, String alias) throws Exception {
        Certificate[] certificateChain = keyStore.getCertificateChain(alias);

        // An alias with no key, or a key without a chain, is reported as null instead of an error.
        if (certificateChain == null || certificateChain.length == 0) {
            return null;
        }

        // 转成证书对象列表
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // The path keeps the keystore's certificate order, and the PkiPath encoding then
        // serializes all certificates into a single DER blob.
        CertPath certPath = certificateFactory.generateCertPath(
                java.util.Arrays.asList(certificateChain));

        // 获取 PkiPath 编码的证书链
        byte[] certPathEncoded = certPath.getEncoded("PkiPath");

        // Base64 编码，不换行
        return android.util.Base64.encodeToString(certPathEncoded, android.util.Base64.NO_WRAP);
    }

}
