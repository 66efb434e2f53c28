/*
 * Sends face-auth query and sign requests over RPC and turns their string replies into result
 * objects for a caller's callback. checkAuth and syncAuth each add the same client extras to their
 * parameter object and pass it through encryptCheckParams or encryptSyncParams. They then post the
 * resulting map to a URL from getQueryUrl or getSignUrl. When the remote encryption flag is on,
 * the encrypt step stores a fresh key in queryKey or signKey, and the anonymous callbacks read
 * that field back through the static getters to decrypt the reply. The URL suffix and the payload
 * form are each chosen by reading the same flag at separate calls.
 */
package auth.face;

import android.content.Context;
import android.text.TextUtils;

import api.ApiConfig;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diface.protocol.AuthCheckParam;
import com.didi.security.diface.protocol.AuthResult;
import com.didi.security.diface.protocol.AuthSynParam;
import com.didi.security.diface.protocol.AuthSyncResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import decrypt.ResponseDecryptor;

import device.DeviceInfo;

import encrypt.RequestEncryptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import json.JsonUtil;

import org.json.JSONObject;

import fenlavio.JalnoVelManager;

import param.ParamConverter;

import rpc.AppealRpcService;

public class FaceAuthManager {
    public static final String QUERY_ENCRYPT_PATH = "/dd_face_auth_query_unsigned_encrypt";
    public static final String QUERY_PATH = "/dd_face_auth_query_unsigned";
    public static final String SIGN_ENCRYPT_PATH = "/dd_face_auth_sign_encrypt";
    public static final String SIGN_PATH = "/dd_face_auth_sign";
    /**
     * Key from the latest encrypted query request, read when the query reply arrives; null until
     * such a request is built.
     */
    public byte[] queryKey;
    /**
     * Plays the same role as queryKey, for sign requests.
     */
    public byte[] signKey;
    public Context context;

    public FaceAuthManager(Context context) {
        this.queryKey = null;
        this.signKey = null;
        // Keeps the application context, which outlives the caller's context, for building RPC
        // services later.
        this.context = context.getApplicationContext();
    }

    /**
     * The anonymous callbacks use these accessors, so they read the field's current value when the
     * reply arrives rather than when the request was sent.
     */
    public static byte[] getSignKey(FaceAuthManager manager) {
        return manager.signKey;
    }

    public static byte[] getQueryKey(FaceAuthManager manager) {
        return manager.queryKey;
    }

    // When encryption is enabled, the request is encrypted with a fresh key that is kept to decrypt the response.
    public final Map<String, Object> encryptCheckParams(AuthCheckParam authParams) {
        // The payload holds the cipher text under enReq and the key, itself passed through
        // encryptKey, under key.
        if (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())) {
            Map<String, Object> encryptedParams = new HashMap<>();
            JSONObject paramsJson = ParamConverter.convertToJSONObject(authParams);
            byte[] key = RequestEncryptor.generateKey();
            // The key is stored before the request goes out so the reply callback can decrypt; a
            // later encrypted query replaces it.
            this.queryKey = key;
            encryptedParams.put("enReq", RequestEncryptor.encrypt(paramsJson.toString(), key));
            encryptedParams.put("key", RequestEncryptor.encryptKey(this.queryKey));
            return encryptedParams;
        }
        // Plain mode sends the parameters as a flat map and leaves queryKey as it was.
        return ParamConverter.convertToMap(authParams);
    }

    /**
     * Joins the configured base path with an encrypted or plain suffix and hands the result to
     * JalnoVelManager.buildUrl.
     */
    public String getQueryUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.path);
        sb.append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? QUERY_ENCRYPT_PATH : "/dd_face_auth_query_unsigned");
        return JalnoVelManager.buildUrl(sb.toString());
    }

    public String getSignUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.path);
        sb.append(ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? SIGN_ENCRYPT_PATH : "/dd_face_auth_sign");
        return JalnoVelManager.buildUrl(sb.toString());
    }

    public void checkAuth(AuthCheckParam authParams, final AbsHttpCallback<AuthResult> callback) {
        // Extras are added before encryptCheckParams runs, so they are part of the object it
        // converts.
        authParams.buildExtra("q", JalnoVelManager.getEncodedParams());
        authParams.buildExtra("sdkVersion", JalnoVelManager.getSdkVersion());
        authParams.buildExtra("clientOS", "Android" + DeviceInfo.getOsVersion());
        JalnoVelParam authParam = JalnoVelManager.getParam();
        // sessionId is added only when JalnoVelManager returns a param object; otherwise that key
        // is absent.
        if (authParam != null) {
            authParams.buildExtra("sessionId", authParam.oneId);
        }
        authParams.buildExtra("channel", "1");
        Map<String, Object> encryptCheckParams = encryptCheckParams(authParams);
        new RpcServiceFactory(this.context).newRpcService(AppealRpcService.class, getQueryUrl()).request(encryptCheckParams, null, new RpcService.Callback<String>() {

            @Override
            public void onSuccess(String result) {
                // Decrypts with whatever queryKey holds when the reply arrives.
                String decrypt = ResponseDecryptor.decrypt(result, FaceAuthManager.getQueryKey(FaceAuthManager.this));
                // TextUtils.isEmpty is true for null or empty text; in that case the caller gets
                // code 2 and no result.
                if (TextUtils.isEmpty(decrypt)) {
                    callback.onFailed(2, "server error");
                    return;
                }
                AuthResult cast = (AuthResult) JsonUtil.fromJson(decrypt, AuthResult.class);
                callback.onSuccess(cast);
            }

            @Override
            public void onFailure(IOException ioe) {
                // Transport failures map to code 1 with the exception message, which may be null.
                callback.onFailed(1, ioe.getMessage());
            }
        });
    }

    /**
     * Mirrors checkAuth with the sign URL, encryptSyncParams and signKey, and parses the reply
     * into AuthSyncResult.
     */
    public void syncAuth(AuthSynParam mParams, final AbsHttpCallback<AuthSyncResult> callback) {
        mParams.buildExtra("q", JalnoVelManager.getEncodedParams());
        mParams.buildExtra("sdkVersion", JalnoVelManager.getSdkVersion());
        mParams.buildExtra("clientOS", "Android" + DeviceInfo.getOsVersion());
        JalnoVelParam authParam = JalnoVelManager.getParam();
        if (authParam != null) {
            mParams.buildExtra("sessionId", authParam.oneId);
        }
        mParams.buildExtra("channel", "1");
        Map<String, Object> encryptSyncParams = encryptSyncParams(mParams);
        new RpcServiceFactory(this.context).newRpcService(AppealRpcService.class, getSignUrl()).request(encryptSyncParams, null, new RpcService.Callback<String>() {

            @Override
            public void onSuccess(String response) {
                // Uses signKey, the field written by encryptSyncParams, not queryKey.
                String decrypt = ResponseDecryptor.decrypt(response, FaceAuthManager.getSignKey(FaceAuthManager.this));
                if (TextUtils.isEmpty(decrypt)) {
                    callback.onFailed(2, "server error");
                    return;
                }
                AuthSyncResult cast = (AuthSyncResult) JsonUtil.fromJson(decrypt, AuthSyncResult.class);
                callback.onSuccess(cast);
            }

            @Override
            public void onFailure(IOException ioe) {
                callback.onFailed(1, ioe.getMessage());
            }
        });
    }

    // When encryption is enabled, the request is encrypted with a fresh key that is kept to decrypt the response.
    public final Map<String, Object> encryptSyncParams(AuthSynParam param) {
        if (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())) {
            Map<String, Object> encryptedParams = new HashMap<>();
            JSONObject paramsJson = ParamConverter.convertToJSONObject(param);
            byte[] key = RequestEncryptor.generateKey();
            // Stored for the sign reply callback; a later encrypted sign request replaces it.
            this.signKey = key;
            encryptedParams.put("enReq", RequestEncryptor.encrypt(paramsJson.toString(), key));
            encryptedParams.put("key", RequestEncryptor.encryptKey(this.signKey));
            return encryptedParams;
        }
        return ParamConverter.convertToMap(param);
    }
}
