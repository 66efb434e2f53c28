/*
 * RPC interface that the service factory binds to the base URL to send one audio file and its
 * scene metadata as a multipart form, delivering an UploadResponse asynchronously.
 */
package app.speech.upload;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.weltetor.didispeech.upload.HeaderRpcInterceptor;
import com.weltetor.didispeech.upload.model.UploadResponse;

import java.io.File;

import app.http.FormRequest;

public interface UploadService extends RpcService {

    /**
     * The path is added to the base URL given to the factory, and HeaderRpcInterceptor is applied
     * to each call. The response is turned into UploadResponse by the named deserializer. Callers
     * pass arguments in this order, so adding or reordering fields means changing
     * FileUploadClient's call too.
     */
    @Path("/speech/audio/file")
    @Deserialization(com.didichuxing.foundation.gson.fiftynineiwnxg_2.class)
    @Interception({ HeaderRpcInterceptor.class})
    @FormRequest(contentType = "multipart/form-data")
    void uploadFile(@BodyParameter(value = "audio") File audio,
                             @BodyParameter(value = "scene_id") String scene_id,
                             @BodyParameter(value = "command") String command,
                             @BodyParameter(value = "encryption") int encryption,
                             @BodyParameter(value = "encryption_key") String encryption_key,
                             @BodyParameter(value = "reserve") String reserve,
                             @BodyParameter(value = "result") int result,
                             @BodyParameter(value = "sdkversion") String sdkversion,
                             @BodyParameter(value = "country") String country,
                             @BodyParameter(value = "pid") String pid,
                             @BodyParameter(value = "sync") int sync,
                             Callback<UploadResponse> callback);



}
