package callback;

/**
 * http.HttpCallback (a request's result or its failure) under the name that the voice
 * assistant's API (app.voice.VoiceAssistantApi) uses.
 */
public abstract class HttpCallback<T> extends http.HttpCallback<T> {
}
