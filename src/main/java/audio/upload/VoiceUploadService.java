/*
 * Declares two multipart form upload calls for a recorded voice file through the RPC framework's
 * annotations. FormSerializer builds each request, and GsonConverter turns the reply into an
 * UploadResponse. That reply is delivered to the trailing callback instead of being returned,
 * since both methods are void. Each argument is tagged as a query or body parameter under the wire
 * name shown in its annotation, and the voice file itself is sent as a body parameter.
 */
package audio.upload;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.File;

import serialization.FormSerializer;

import app.http.FormRequest;

public  interface VoiceUploadService extends RpcService {
    /**
     * Identifies the uploader by token and oid, and is the only call here that sends lang.
     */
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    @FormRequest(contentType = "multipart/form-data")
    void uploadVoice(
            @QueryParameter("token") String access_token,
            @QueryParameter("oid") String driver_system_id,
            @QueryParameter("utc_offset") int utc_offset,
            @BodyParameter("voice_file") File voice_file,
            @QueryParameter("file_size") long file_size,
            @QueryParameter("voice_length") long voice_length,
            @QueryParameter("start_time") String start_time,
            @QueryParameter("end_time") String end_time,
            @QueryParameter("lang") String lang,
            @BodyParameter("caller") String caller,
            @BodyParameter("business_id") String business_id,
            @BodyParameter("extra_info") String extra_info,
            @QueryParameter("encrypt_key") String encrypt_key,
            RpcService.Callback<UploadResponse> callback);

    /**
     * Identifies the upload by ticket and oids, and adds a conf_data body field, with no lang.
     */
    @Serialization(FormSerializer.class)
    @Deserialization(GsonConverter.class)
    @FormRequest(contentType = "multipart/form-data")
    void uploadVoiceByTicket(
            @QueryParameter("ticket") String ticket,
            @QueryParameter("oids") String order_id,
            @QueryParameter("utc_offset") int utc_offset,
            @BodyParameter("voice_file") File voice_file,
            @QueryParameter("file_size") long file_size,
            @QueryParameter("voice_length") long voice_length,
            @QueryParameter("start_time") String start_time,
            @QueryParameter("end_time") String end_time,
            @BodyParameter("caller") String caller,
            @BodyParameter("business_id") String business_id,
            @BodyParameter("extra_info") String extra_info,
            @BodyParameter("conf_data") String conf_data,
            @QueryParameter("encrypt_key") String encrypt_key,
            RpcService.Callback<UploadResponse> callback);
}
