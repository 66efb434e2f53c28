/*
 * View side of the voice panel driven by VoiceViewPresenter. It has one method per display state
 * and updates for volume and mode. It also exposes the parent group that removal detaches and the
 * Handler that removeViewSafely posts to from other threads.
 */
package app.voiceview;

import android.os.Handler;
import android.view.ViewGroup;

public interface VoiceViewCallback {

    VoiceViewPresenter getPresenter();

    void setPresentationMode(int mode);
    
    void setPresenter(VoiceViewPresenter presenter);
    
    void setVolume(float db);

    void showThinking(String text);
    
    void showListening();
    
    void showListeningTip(String text, boolean useTipUi);
    
    void showSpeakText(String text);
    
    void updateListeningText(String text);

    void showSpeaking();

    void showError(String text);

    void hideView();

    ViewGroup getVoiceViewParent();

    Handler getHandler();
}
