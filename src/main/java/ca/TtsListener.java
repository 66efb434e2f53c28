package ca;

/**
 * The listener of the navigation's voice prompts that the navigation service is handed
 * (ca.NavigationService.setTtsListener): the route's TTS listener, app.callback7.TtsListener.
 */
public interface TtsListener extends app.callback7.TtsListener {
}
