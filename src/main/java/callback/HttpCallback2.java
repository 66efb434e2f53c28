package callback;

/**
 * http.HttpCallback2 (a request's result or its failure) under the name that the voice
 * assistant's API (app.voice.VoiceAssistantApi) uses.
 */
public abstract class HttpCallback2<T> extends http.HttpCallback2<T> {
}
