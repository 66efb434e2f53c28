/*
 * Drives the voice view's parent visibility from voice state: it hides the parent while speaking
 * or on error and shows it while thinking. Listening leaves it as the previous state set it, and
 * each handler ignores a null callback.
 */
package app.vallatro.nav;

import app.voiceview.VoiceViewCallback;
import app.voiceview.VoiceViewPresenter;
import bubble.ViewHider;

public class BubbleCallbackAdapter implements VoiceViewPresenter.StateListener {
    @Override
    public void onListening(VoiceViewCallback callback) {
    }

    @Override
    public void onSpeaking(VoiceViewCallback callback) {
        if (callback != null) {
            ViewHider.hide(callback.getVoiceViewParent());
        }
    }

    @Override
    public void onThinking(VoiceViewCallback callback) {
        if (callback != null) {
            ViewHider.show(callback.getVoiceViewParent());
        }
    }

    @Override
    public void onError(VoiceViewCallback voiceBubbleFactory, int err) {
        if (voiceBubbleFactory != null) {
            ViewHider.hide(voiceBubbleFactory.getVoiceViewParent());
        }
    }
}
