/*
 * Holds the state of one voice panel and mirrors it onto a VoiceViewCallback as it moves through
 * wake-up, listening, thinking, speaking and speaking error. Each state change records the status
 * and its text in fields and updates the view if one is attached. enterListening, enterThinking,
 * enterSpeaking and enterSpeakingError also notify every PresenterListener. Because the state is
 * cached, bindView can replay it onto a fresh view. Multi-turn state is the last ActionResult plus
 * an active flag, and interruptWakeup reads it to pick its listening tip. Audio focus is requested
 * on construction and abandoned in removeView, which also notifies listeners, detaches the view
 * and unregisters from VoiceManager.
 */
package app.voiceview;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;
import com.didi.map.sdk.assistant.ui.WakeScene;

import event.MultiTurnClearEvent;
import widget.ViewHider;
import util.AudioFocusManager;
import util.UiUtils;
import logging.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VoiceViewPresenter {

    //
    // 唤醒->监听->理解->播报播报异常
    //
    public static final int STATUS_WAKEUP = 0;

    public static final int STATUS_LISTENING = 1;

    public static final int STATUS_THINKING = 2;

    public static final int STATUS_SPEAKING = 3;

    public static final int STATUS_SPEAKING_EXCEPTION = 4;


    public static final int CLOSE_TYPE_VOICE = 1;
    public static final int CLOSE_TYPE_CLICK = 2;  // 点击关闭
    public static final int CLOSE_TYPE_NORMAL = 3; // 正常关闭
    public static final int CLOSE_TYPE_EXCEPTION = 4; // 未知异常

    public static final String TAG = "DidiVoiceViewPresenter";

    public interface PresenterListener {
        public void onThinking(VoiceViewCallback view);

        public void onListening(VoiceViewCallback view);

        public void onClose(VoiceViewCallback view, int type);

        /**
         * Called by both enterSpeaking and enterSpeakingError.
         */
        public void onSpeaking(VoiceViewCallback view);
    }


    public String sceneTag;
    public VoiceViewCallback viewCallback;

    public final AudioFocusManager audioFocusManager;

    /**
     * Current stage, one of the STATUS_ constants; bindView rebuilds the view from it.
     */
    public int status = STATUS_WAKEUP;

    public ArrayList<PresenterListener> listeners = new ArrayList<>();

    public float volumeLevel;

    public int presentationMode;
    /**
     * speakText holds the wake-up text and spokenText the text from enterSpeaking or
     * enterSpeakingError. Both are cached for bindView, and getSpeakText returns spokenText.
     */
    public String speakText;
    public String spokenText;
    public String listeningText;
    public String thinkingText;

    /**
     * Multi-turn counts as active only when lastAction is set and multiTurnActive is true;
     * resetMultiTurn clears the flag but keeps lastAction.
     */
    public ActionResult lastAction;
    public boolean multiTurnActive = false;
    public boolean interrupted = false;
    /**
     * Null when built with createWithoutScene, in which case interruptWakeup has no fallback tip
     * outside multi-turn.
     */
    public WakeScene wakeScene;

    public static VoiceViewPresenter create(Activity activity, VoiceViewCallback viewCallback,
                                            String sceneTag, WakeScene wakeScene) {
        return new VoiceViewPresenter(activity, viewCallback, sceneTag, wakeScene);
    }

    public static VoiceViewPresenter createWithoutScene(Activity activity,
                                                        VoiceViewCallback viewCallback,
                                                        String sceneTag) {
        return new VoiceViewPresenter(activity, viewCallback, sceneTag, null);
    }

    public VoiceViewPresenter(final Activity context, VoiceViewCallback viewCallback, String sceneTag,
                               WakeScene wakeScene) {
        this.viewCallback = viewCallback;
        this.sceneTag = sceneTag;
        this.audioFocusManager = AudioFocusManager.getInstance(context);

        // Focus is taken with the same arguments that removeView passes to abandonFocus, so
        // removal releases the focus this constructor took.
        if (audioFocusManager != null) {
            audioFocusManager.requestFocus(4, 1);
        }
        this.wakeScene = wakeScene;
    }

    public void setLastAction(ActionResult lastAction) {
        this.lastAction = lastAction;
        // Storing an action always starts a multi-turn exchange, even after resetMultiTurn has
        // run.
        multiTurnActive = true;
    }

    public void resetMultiTurn() {
        multiTurnActive = false;
        EventBus.getDefault().post(new MultiTurnClearEvent());
    }

    public void setPresentationMode(int mode) {
        presentationMode = mode;
        if (viewCallback != null) {
            viewCallback.setPresentationMode(mode);
        }
    }

    public WakeScene getWakeScene() {
        return wakeScene;
    }

    public boolean isInMultiTurn() {
        return lastAction != null && multiTurnActive;
    }

    public final void log(String msg) {
        Logger.getInstance().log(TAG, msg);
    }

    /**
     * Teardown order: clear multi-turn, pass the close type to every listener, remove the view
     * from its parent, release audio focus, then unregister this presenter from VoiceManager.
     * Listeners receive the view callback before the view is removed.
     */
    public void removeView(int closeType) {
        log("remove didi voice view and clear multi turn data");
        resetMultiTurn();
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener l : listeners) {
                if (l != null) {
                    l.onClose(viewCallback, closeType);
                }
            }
        }

        if (viewCallback != null) {
            VoiceViewUtils.removeVoiceView(viewCallback.getVoiceViewParent());
        }
        if (audioFocusManager != null) {
            audioFocusManager.abandonFocus(4, 1);
        }
        VoiceManager.getInstance().removeDidiVoicePresenter(this);
    }

    public void removeViewSafely(final int closeType) {
        // Off the main thread, the removal is posted to the view's Handler; when there is no view
        // callback or no Handler, nothing is removed.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            removeView(closeType);
        } else {
            if (viewCallback != null && viewCallback.getHandler() != null) {
                viewCallback.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(closeType);
                    }
                });
            }
        }
    }

    /**
     * Swaps in a new view and replays the cached state: the old view's parent is hidden first,
     * then the enter methods for the current status run again. Those methods notify listeners
     * again, so rebinding repeats onListening, onThinking or onSpeaking. For example, in LISTENING
     * with presentationMode 2, the rebind replays the wake-up text, listening, the cached
     * listening text, mode 2 and the stored volume.
     */
    public void bindView(DidiVoiceView view) {
        Logger.getInstance().log(TAG, "bindView mStatus=" + status);
        if (viewCallback != null) {
            ViewHider.hide(viewCallback.getVoiceViewParent());
        }
        viewCallback = view;
        if (status == STATUS_WAKEUP) {
            enterWakeup(speakText);
        } else if (status == STATUS_LISTENING) {
            // enterWakeup sets the status to wake-up, and enterListening sets it back to listening
            // right after.
            enterWakeup(speakText);
            enterListening();
            if (!TextUtils.isEmpty(listeningText)) {
                showListeningText(listeningText);
            }
            if (presentationMode > 0) {
                setPresentationMode(presentationMode);
            }
            setVolumeLevel(volumeLevel);
        } else if (status == STATUS_THINKING) {
            enterThinking(thinkingText);
            setVolumeLevel(volumeLevel);
        } else if (status == STATUS_SPEAKING) {
            enterSpeaking(spokenText);
        } else if (status == STATUS_SPEAKING_EXCEPTION) {
            enterSpeakingError(spokenText);
        }
    }

    public void setVolumeLevel(float level) {
        volumeLevel = level;
        if (viewCallback != null) {
            viewCallback.setVolume(level);
        }
    }

    public String getSpeakText() {
        return spokenText;
    }

    /**
     * True only in multi-turn when the last action's action string equals
     * traffic_report_request_position.
     */
    public boolean isWaitingForPosition() {
        return isInMultiTurn() && lastAction != null && TextUtils.equals(lastAction.action, "traffic_report_request_position");
    }

    public void enterWakeup(String text) {
        status = STATUS_WAKEUP;
        speakText = text;
        if (viewCallback != null) {
            viewCallback.showSpeakText(UiUtils.wrapWithQuotes(text));
        }
    }

    public void addListener(PresenterListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    public String getSceneTag() {
        return sceneTag;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    /**
     * Caches the tip as listeningText without notifying listeners. A later bindView replays it
     * through updateListeningText rather than showListeningTip.
     */
    public void enterListeningWithTip(String tip, boolean useTipUi) {
        status = STATUS_LISTENING;
        listeningText = tip;
        if (viewCallback != null) {
            viewCallback.showListeningTip(tip, useTipUi);
        }
    }

    /**
     * Also switches the status to listening but, unlike enterListening, does not show the
     * listening view or notify listeners.
     */
    public void showListeningText(String text) {
        status = STATUS_LISTENING;
        listeningText = text;
        if (viewCallback != null) {
            viewCallback.updateListeningText(text);
        }
    }

    public void enterListening() {
        status = STATUS_LISTENING;
        if (viewCallback != null) {
            viewCallback.showListening();
        }
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener l : listeners) {
                if (l != null) {
                    l.onListening(viewCallback);
                }
            }
        }
    }

    public int getStatus() {
        return status;
    }

    public void enterThinking(String text) {
        status = STATUS_THINKING;
        thinkingText = text;
        if (viewCallback != null) {
            viewCallback.showThinking(text);
        }
        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener l : listeners) {
                if (l != null) {
                    l.onThinking(viewCallback);
                }
            }
        }
    }

    public void enterSpeaking(@Nullable String text) {
        status = STATUS_SPEAKING;
        spokenText = text;
        if (viewCallback != null) {
            viewCallback.showSpeaking();
        }

        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener l : listeners) {
                if (l != null) {
                    l.onSpeaking(viewCallback);
                }
            }
        }
    }

    public void enterSpeakingError(String errorStr) {
        status = STATUS_SPEAKING_EXCEPTION;
        spokenText = errorStr;
        if (viewCallback != null) {
            viewCallback.showError(errorStr);
        }

        if (listeners != null && listeners.size() > 0) {
            for (PresenterListener l : listeners) {
                if (l != null) {
                    l.onSpeaking(viewCallback);
                }
            }
        }
    }

    public void markInterrupted() {
        this.interrupted = true;
    }

    /**
     * Returns true when a tip source exists: the last action's keepListenTip in multi-turn,
     * otherwise the wake scene's tip. With neither source, the tip stays empty and the result is
     * false, but listening is still entered.
     */
    public boolean interruptWakeup() {
        Logger.getInstance().log(TAG, "interupt wake up isInMultiTurnDialogue");
        String tip = "";
        boolean multiTurn = false;
        if (isInMultiTurn()) {
            tip = getLastAction().keepListenTip;
            multiTurn = true;
        } else if (wakeScene != null) {
            tip = wakeScene.getKeepListenTip();
            multiTurn = true;
        }
        showListeningText(tip);
        enterListening();
        return multiTurn;
    }


    public ActionResult getLastAction() {
        return lastAction;
    }

}
