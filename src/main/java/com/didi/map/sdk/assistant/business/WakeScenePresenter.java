/*
 * Abstract base for a wake scene presenter: enterScene stores the scene and its name, then binds a
 * voice view presenter whose errors are routed to the subclass's onVoiceError. The view presenter
 * is held weakly and handed out only while alive and not destroyed. After destroy, the scene is
 * cleared, getWakeScene returns null and voice errors are ignored.
 */
package com.didi.map.sdk.assistant.business;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.RestrictTo;

import app.voiceview.VoiceViewCallback;
import app.voiceview.VoiceViewPresenter;
import voiceview.WakeSceneHost;
import app.wake.WakeSceneDispatcher;
import logging.AssistantLogger;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class WakeScenePresenter {
    public static final String TAG = "WakeScenePresenter";

    public boolean destroyed;
    public WakeSceneHost host;
    public String sceneName;
    public WakeScene wakeScene;
    /**
     * Held weakly so this presenter does not keep the view presenter alive.
     */
    public WeakReference<VoiceViewPresenter> viewPresenterRef;
    /**
     * Identity token: a listener forwards errors only while it is the object stored here.
     */
    private VoiceViewPresenter.Listener voiceListener;

    // Returns null once the presenter has been destroyed.
    public WakeScene getWakeScene() {
        if (destroyed) return null;
        return wakeScene;
    }

    /**
     * Null when nothing is bound, the reference was cleared, or the view presenter reports itself
     * destroyed.
     */
    public VoiceViewPresenter getViewPresenter() {
        if (viewPresenterRef != null) {
            VoiceViewPresenter viewPresenter = viewPresenterRef.get();
            if (viewPresenter != null && !viewPresenter.isDestroyed()) {
                return viewPresenter;
            }
        }
        return null;
    }

    public abstract void onVoiceError(VoiceViewCallback callback, int errCode);

    public abstract void onActionResult(ActionResult result);

    public void log(String message) {
        AssistantLogger.getInstance().log(TAG, message);
    }

    public String getSceneKey() {
        return null;
    }

    @CallSuper
    public void enterScene(final Context context, final String sceneName, final WakeScene wakeScene, final WakeSceneDispatcher.Listener listener, final VoiceViewPresenter viewPresenter) {
        log("enterScene " + wakeScene);
        this.wakeScene = wakeScene;
        this.sceneName = sceneName;
        bindViewPresenter(viewPresenter);
    }

    public void bindViewPresenter(VoiceViewPresenter presenter) {
        if (presenter == null) {
            log("bindDidiVoiceViewPresenter failed for presenter is null");
            return;
        }
        this.viewPresenterRef = new WeakReference<>(presenter);
        // Each call registers a new listener; only the most recently bound one forwards errors,
        // and it holds this scene weakly.
        this.voiceListener = createVoiceListener(new WeakReference<>(this));
        presenter.addListener(this.voiceListener);
    }

    private static VoiceViewPresenter.Listener createVoiceListener(final WeakReference<WakeScenePresenter> sceneRef) {
        return new VoiceViewPresenter.Listener() {
            @Override
            public void onSpeaking(VoiceViewCallback callback) {

            }

            @Override
            public void onListening(VoiceViewCallback callback) {
            }

            @Override
            public void onError(VoiceViewCallback callback, int errCode) {
                WakeScenePresenter scene = sceneRef.get();
                // Drops errors for a collected or destroyed scene, and for stale listeners
                // replaced by a later bind or cleared by destroy.
                if (scene != null && !scene.destroyed && scene.voiceListener == this) {
                    scene.onVoiceError(callback, errCode);
                }
            }

            @Override
            public void onThinking(VoiceViewCallback callback) {
            }
        };
    }

    public WakeScene getCurrentWakeScene() {
        // Skips the destroyed check, yet after destroy still yields null because destroy clears
        // the field.
        return this.wakeScene;
    }

    public void setHost(WakeSceneHost host) {
        this.host = host;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getPriority() {
        return 0;
    }

    @CallSuper
    public void destroy() {
        // Listeners already added to the view presenter stay registered but forward nothing, since
        // voiceListener no longer matches them.
        this.destroyed = true;
        this.wakeScene = null;
        this.voiceListener = null;
    }

    // Returns -1 when there is no scene or no host.
    public long getRetainTime() {
        // Passes through the host's remaining time while a scene is set: a host reporting 3000
        // gives 3000, a destroyed presenter gives -1.
        if (wakeScene != null && host != null) {
            long hostRemainTime = host.getRemainTime();
            log("getWakeSceneRetainTime hostRemainTime=" + hostRemainTime);
            return hostRemainTime;
        }
        return -1;
    }

}
