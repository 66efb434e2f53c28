/*
 * Declares an RPC service with one asynchronous call that sends a parameter map as a JSON body and
 * delivers a RecoderInfoResponse to a callback. The interceptor, the transport and the timeouts
 * are set once for the whole interface. Shared key names and negative error codes let callers
 * report why a fetch failed.
 */
package app.recorder;

import com.didi.loc.btclient.btinfo.RecoderInfoResponse;
import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didichuxing.foundation.gson.fiftyninebrjjejao_2;
import com.didichuxing.foundation.gson.fiftynineiwnxg_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

import app.http.FormRequest;

@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
@Timeout(connectTimeout = 10 * 1000, readTimeout = 10 * 1000, writeTimeout = 10 * 1000)
public interface RequestRecorderInfoService extends RpcService {

    /**
     * The request body is written by the serializer class named here, and the reply is read by the
     * deserializer class named on the next line.
     */
    @Serialization(fiftyninebrjjejao_2.class)
    @Deserialization(fiftynineiwnxg_2.class)
    @FormRequest(contentType = "application/json", headers = "didi-header-rid:0000D001-0000-1000-8000-00805F9B34FB")
    void fetchRecorderInfo(@BodyParameter("") Map<String, Object> params,
                           Callback<RecoderInfoResponse> callback);

    /**
     * Both key names carry the interface name as a prefix, so they stay apart from keys defined
     * elsewhere.
     */
    String EXTRA_INFO_RE_CODE = "RequestRecorderInfoService.EXTRA_INFO_RE_CODE";
    String EXTRA_INFO_EXCEPT_MSG = "RequestRecorderInfoService.EXTRA_INFO_EXCEPT_MSG";
    /**
     * Error codes run from -1 to -5, one for each failure stage: null response, no data, I/O
     * exception, empty driver info and parse failure.
     */
    int ERRCODE_RESPONSE_NULL = -1;
    int ERRCODE_RESPONSE_NO_DATA = -2;
    int ERRCODE_RESPONSE_IO_EXCEPTION = -3;
    int ERRCODE_DRIVERINFO_EMPTY = -4;
    int ERRCODE_PARSE_RESPONSE_DATA_EXCEPTION = -5;

}
