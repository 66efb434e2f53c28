/*
 * Declares the face video upload call as an RPC service and a factory that builds a client for it.
 * The factory chooses the encrypted or plain upload path depending on whether encryption is
 * enabled for the face business type. It appends that path to ApiConfig.path, passes the result
 * through JalnoVelManager.buildUrl, and asks RpcServiceFactory for an implementation bound to that
 * URL. Calls go through the interface-level BizAccessInterceptor and the method-level signing and
 * security interceptors, and the text reply is delivered to the callback on the main thread.
 */
package app.face;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.io.TextDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

import app.http.FormRequest;
import app.face.config.ApiConfig;
import app.net3.ResponseSerializer;
import fenlavio.JalnoVelManager;

@Interception({BizAccessInterceptor.class})
public interface FaceVideoUploadApi extends RpcService {

    public static class Factory {

        /**
         * Both paths are public and non-final, and createUploadService reads them on every call.
         */
        public static String VIDEO_UPLOAD_INTERFACE_ENCRYPT = "/dd_face_upload_universal_video_encrypt";
        public static String VIDEO_UPLOAD_INTERFACE = "/dd_face_upload_universal_video";

        /**
         * A new RpcServiceFactory is built on each call, and the encryption flag is read only
         * here. A service created before the flag changes keeps the path it was built with.
         */
        public static FaceVideoUploadApi createUploadService(Context context) {
            RpcServiceFactory faceTrackRpcServiceFactory = new RpcServiceFactory(context);
            //根据是否开启动态加解密选择接口到path
            String url = ApiConfig.path + (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? VIDEO_UPLOAD_INTERFACE_ENCRYPT : VIDEO_UPLOAD_INTERFACE);
            return faceTrackRpcServiceFactory.newRpcService(
                    FaceVideoUploadApi.class, JalnoVelManager.buildUrl(url)
            );
        }
    }

    // The multipart boundary is fixed in the annotation rather than generated per request.
    // Connect, read and write each time out after 30000 ms.
    @FormRequest(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    @Timeout(
            connectTimeout = 30000L,
            readTimeout = 30000L,
            writeTimeout = 30000L
    )
    @Serialization(ResponseSerializer.class)
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Deserialization(TextDeserializer.class)
    void uploadVideo(@QueryParameter("") Map<String, Object> query,
                     @BodyParameter("") Map<String, Object> body,
                     @TargetThread(ThreadType.MAIN) Callback<String> callback);

}
