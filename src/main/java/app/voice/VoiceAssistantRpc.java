/*
 * Declares the RPC proxy interface through which VoiceAssistantApiImpl reaches the voice assistant
 * service. Type-level annotations set the interceptor, transporter and base path for all three
 * methods. Each method adds its own path, along with Gson serialization and deserialization and a
 * JSON content type. Every method returns void and hands back the decoded result, or an
 * IOException, through the RpcService Callback.
 */
package app.voice;

import com.didi.map.certificateencryption.RootCATransporter;
import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Transportation;

import java.util.Map;

import app.http.FormRequest;

/**
 * These apply to all three methods, so changing the interceptor, transporter or base path affects
 * every call.
 */
@Interception(UrlRpcInterceptorV2.class)
@Transportation(RootCATransporter.class)
@Path("/VoiceAssistantService")
public interface VoiceAssistantRpc extends RpcService {

    /**
     * Called by fetchAction; the response is decoded into ActionResult.
     */
    @Path("/GetAction")
    @Serialization(GsonSerializer.class)
    @FormRequest(contentType = "application/json")
    @Deserialization(GsonConverter.class)
    void getAction(@QueryParameter("") Map<String, Object> queries,
                   @BodyParameter("") Map<String, Object> body,
                   @TargetThread(ThreadType.MAIN) Callback<ActionResult> callback);

    /**
     * Called by fetchListeningTips; encoding matches getAction, and the response is decoded into
     * ListeningContent.
     */
    @Path("/GetTips/Listening")
    @Serialization(GsonSerializer.class)
    @FormRequest(contentType = "application/json")
    @Deserialization(GsonConverter.class)
    void getListeningTips(@QueryParameter("") Map<String, Object> queries,
                      @BodyParameter("") Map<String, Object> body,
                      @TargetThread(ThreadType.MAIN) Callback<ListeningContent> callback);

    /**
     * Called by fetchBubbleContent; the response is decoded into BubbleContent, under the same
     * GetTips path prefix as the listening tips.
     */
    @Path("/GetTips/Bubble")
    @Serialization(GsonSerializer.class)
    @FormRequest(contentType = "application/json")
    @Deserialization(GsonConverter.class)
    void getBubbleTips(@QueryParameter("") Map<String, Object> queries,
                      @BodyParameter("") Map<String, Object> body,
                      @TargetThread(ThreadType.MAIN) Callback<BubbleContent> callback);

}
