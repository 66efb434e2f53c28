/*
 * Sends an eid appeal submission over RPC and hands the decoded reply to the caller's callback.
 * The constructor picks one of two config file names by the face-type flag from
 * ApolloHolder.fiftyninegazqxbo and builds the endpoint URL from it. submitAppeal reuses that URL
 * and, when the same flag holds, sends an AppealCipher-encrypted body instead of the plain one. A
 * per-call key is generated first and kept in the callback so the response can be decoded with it.
 */
package app.evnetor;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diface.appeal.model.EidAppealSubmitParam;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import apiconfig.ApiConfig;
import cipher.AppealCipher;
import decoder.ResponseDecoder;
import jsonutil.JsonMapUtil;
import jsonutil.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fenlavio.JalnoVelManager;
import rpcapi.AppealRpcService;

public class EvneTorClient {

    public static final String APPEAL_CHECK_CONFIG_NAME = "dd_face_eid_appeal_check_v3";
    public static final String APPEAL_CHECK_ENCRYPT_NAME = "dd_face_eid_appeal_check_v3_encrypt";

    public String fileName;
    public String filePath;
    public Context appContext;

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The flag is read once here, so filePath keeps the choice made at construction, whereas
     * submitAppeal rereads the flag on every call.
     */
    public EvneTorClient(Context context) {
        appContext = context.getApplicationContext();
        fileName = ApolloHolder.fiftyninegazqxbo(BIZ_TYPE.TYPE_FACE.toString()) ? APPEAL_CHECK_ENCRYPT_NAME : APPEAL_CHECK_CONFIG_NAME;
        filePath = JalnoVelManager.buildUrl(ApiConfig.path + "/" + fileName);
    }

    public void submitAppeal(EidAppealSubmitParam param, byte[] picData, final AbsHttpCallback<SubmitResult> httpCallback) {
        final byte[] key = AppealCipher.generateKey();
        // The key goes into param before serialization, so whatever fiftynineiwnxg changes is
        // already in jsonString and in both request maps built from it.
        param.fiftynineiwnxg("sc", AppealCipher.encryptKey(key));
        String jsonString = new Gson().toJson(param);
        Map<String, Object> request = JsonMapUtil.toQueryMap(jsonString);
        Map<String, Object> body;
        if (ApolloHolder.fiftyninegazqxbo(BIZ_TYPE.TYPE_FACE.toString())) {
            body = new HashMap<>();
            body.put("enReq", AppealCipher.encrypt(jsonString, key));
            body.put("key", AppealCipher.encryptKey(key));
        } else {
            body = JsonMapUtil.toBodyMap(jsonString);
        }
        RpcServiceFactory factory = new RpcServiceFactory(appContext);
        AppealRpcService rpcService = factory.fiftynineohmlruic(AppealRpcService.class, filePath);
        // Failure codes passed on: 1 for a transport IOException with its message, 2 when the
        // decoded reply is empty.
        rpcService.submit(request, body, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                String json = ResponseDecoder.decode(s, key);
                if (TextUtils.isEmpty(json)) {
                    httpCallback.onFailed(2, "server error");
                } else {
                    httpCallback.onSuccess(JsonUtil.fromJson(json, SubmitResult.class));
                }
            }

            @Override
            public void onFailure(IOException e) {
                httpCallback.onFailed(1, e.getMessage());
            }
        });
    }
}
