/*
 * Declares two annotated RpcService calls, one sending a map as a JSON body and the other as a
 * multipart form, each with a query map. BizAccessInterceptor from the type annotation applies to
 * both, and each method adds the signing and security-access interceptors. Both use the same 30 *
 * 1000 connect, read and write timeouts and deliver the String result to a callback on the main
 * thread.
 */
package rpc2;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.io.fiftyninepovxnhvbh_2;
import com.didichuxing.foundation.rpc.RpcService;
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

import app.net3.JsonBodySerializer;
import net3.MultipartBodySerializer;

@Interception(BizAccessInterceptor.class)
public interface AppealRpcService extends RpcService {

    /**
     * Here the body map comes first and the query map second. postMultipart takes them in the
     * opposite order, so callers must match each method's parameter order.
     */
    @Deserialization(fiftyninepovxnhvbh_2.class)
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Serialization(JsonBodySerializer.class)
    @Timeout(connectTimeout = 30 * 1000, readTimeout = 30 * 1000, writeTimeout = 30 * 1000)
    @FormRequest(contentType = "application/json")
    Object postJson(@BodyParameter("")Map<String, Object> body, @QueryParameter("")Map<String, Object> query,
                                     @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * The boundary in this content type must be the same string the multipart body is delimited
     * with, or the receiver cannot split the parts.
     */
    @Deserialization(fiftyninepovxnhvbh_2.class)
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Serialization(MultipartBodySerializer.class)
    @Timeout(connectTimeout = 30 * 1000, readTimeout = 30 * 1000, writeTimeout = 30 * 1000)
    @FormRequest(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    void postMultipart(@QueryParameter("")Map<String, Object> query, @BodyParameter("")Map<String, Object> body,
                                     @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);
}
