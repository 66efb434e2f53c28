/*
 * Change-route wake scene: on entry it plays the scene's TTS text with the wake scene's suffix
 * appended, then plays an activation sound with the microphone enabled and starts listening. After
 * the text finishes, or at once if there is no text, finish resets the host timeout once. If the
 * view was removed or the session quit, the activation sound is skipped, and a quit during the
 * sound skips listening. Action results are ignored, and a presentation change also calls finish.
 */
package app.wake;

import android.content.Context;

import com.didi.map.sdk.assistant.business.AssistantCallback;
import com.didi.map.sdk.assistant.business.AssistantVoiceMessage;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import d6.VoicePlayer;
import app.voiceview.VoiceViewCallback;
import app.voiceview.VoiceViewPresenter;
import p5.VoiceControllerImpl;
import u5.Logger;

/**
 * 主动唤醒 切换路线
 */
public class ChangeRouteWakeScene extends WakeScenePresenter {
    public static final String TAG = "ChangeRouteScenePresenter";
    /**
     * Guards finish so the host timeout is reset at most once for each scene.
     */
    public boolean finished;

    public ChangeRouteWakeScene() {

    }

    @Override
    public void enter(final Context context, String pageName, WakeScene wakeScene, WakeSceneDispatcher.SceneBase sceneBase,
                      final VoiceViewPresenter viewPresenter) {

        super.enter(context, pageName, wakeScene, sceneBase, viewPresenter);

        if (viewPresenter != null) {
            viewPresenter.setPlayCallback(null);
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                boolean isRemoved = viewPresenter != null && viewPresenter.isRemoved();

                log("play enterScene vaTtsText onPlayComplete isRemoved=" + isRemoved + " quit=" + quit);
                // finish runs before the removed and quit checks, so the timeout is reset even
                // when no sound follows.
                finish();

                if (isRemoved) {
                    return;
                }

                // 会话已退出时不再开启麦克风
                if (quit) {
                    return;
                }

                AssistantVoiceMessage message = new AssistantVoiceMessage(0, "", "navi/voiceassist_activation.m4a", "");
                message.setMicEnabled(true);
                VoicePlayer.getInstance().play(message, new AssistantCallback() {
                    @Override
                    public void onDone() {


                        // quit is checked again here because the session may end while the
                        // activation sound plays.
                        if (quit) {
                            log("play welcome done but return for isQuit");
                            return;
                        }

                        Logger.getInstance().log(TAG, "playDone.playDone()");
                        if (context != null) {
                            VoiceControllerImpl.getInstance(context).startListen();
                        }
                    }
                });
            }
        };

        // Only a VaTtsScene triggers playback; with any other sceneBase, or null, nothing plays
        // and finish is not called.
        if (sceneBase instanceof WakeSceneDispatcher.VaTtsScene) {
            WakeSceneDispatcher.VaTtsScene scene = (WakeSceneDispatcher.VaTtsScene) sceneBase;
            if (scene.vaTtsText != null) {
                // Appends the suffix in place, which changes the message object passed in; text A
                // with suffix B becomes AB.
                scene.vaTtsText.setText(scene.vaTtsText.getText() + wakeScene.getSpeakSuffix());
                VoicePlayer.getInstance().play(scene.vaTtsText, new AssistantCallback() {
                    @Override
                    public void onDone() {
                        runnable.run();
                    }
                });
            } else {
                runnable.run();
            }
        }


    }

    @Override
    public void onActionResult(ActionResult actionResult) {

    }

    @Override
    public void onPresentationChanged(VoiceViewCallback currentPresentation, int style) {
        finish();
    }

    public final void finish() {
        // Has no effect without a host, and does nothing again once a reset has happened.
        if (host != null && !finished) {
            finished = true;
            host.resetTimeout();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }
}
