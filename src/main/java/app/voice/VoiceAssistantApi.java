/*
 * Asynchronous contract for the voice assistant's three requests: fetch an action, listening tips
 * or bubble content, each answered through an HttpCallback typed to that request's result.
 */
package app.voice;

import com.didi.map.sdk.assistant.net.CommonParam;
import com.didi.map.sdk.assistant.net.action.ActionParam;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.bubble.BubbleContent;
import com.didi.map.sdk.assistant.net.listening.ListeningContent;

import callback.HttpCallback;

public interface VoiceAssistantApi {
     void fetchAction(ActionParam actionParam, HttpCallback<ActionResult> callback);
     void fetchListeningTips(CommonParam commonParam, HttpCallback<ListeningContent> callback);
     void fetchBubbleContent(CommonParam commonParam, HttpCallback<BubbleContent> callback);

}
