/*
 * Chooses a wake scene presenter from the wake scene's flags, enters it with the given data and
 * returns it to the caller. VaTtsScene carries a TTS message through the SceneBase type, which
 * scenes cast to when they need it.
 */
package app.wake;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.AssistantVoiceMessage;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.ui.WakeScene;

import app.voiceview.VoiceViewPresenter;
import u5.Logger;

/**
 * 唤醒场景调度器
 */
public class WakeSceneDispatcher {

    public static final String TAG = "WakeSceneDispatcher";

    /**
     * Empty base type so that dispatch can take payloads specific to each scene.
     */
    public static class SceneBase {
    }


    /**
     * 场景dispatch
     *
     * @param context
     * @param pageName
     * @param wakeScene
     * @param data
     * @param presenter
     * @return 对应场景，无匹配时为null
     */
    public static WakeScenePresenter dispatch(final Context context, final String pageName, final WakeScene wakeScene, SceneBase data, final VoiceViewPresenter presenter) {

        if (wakeScene == null) {
            Logger.getInstance().log(TAG, "enter failed for wakeScene is null");
            return null;
        }

        // A null or an empty pageName both stop dispatch and return null.
        if (TextUtils.isEmpty(pageName)) {
            Logger.getInstance().log(TAG, "enter failed for pageName is null");
            return null;
        }


        // Route change is checked first, so a scene flagged for both route and destination change
        // gets the route presenter.
        if (wakeScene.isRouteChange()) {
            ChangeRouteWakeScene scene = new ChangeRouteWakeScene();
            scene.enter(context, pageName, wakeScene, data, presenter);
            return scene;
        }

        // 目的地修改场景
        if (wakeScene.isDestChange()) {
            ChangeDestWakeScene scene = new ChangeDestWakeScene();
            scene.enter(context, pageName, wakeScene, data, presenter);
            return scene;
        }

        return null;
    }

    /**
     * TTS播报场景数据
     */
    public static class VaTtsScene extends SceneBase {

        public AssistantVoiceMessage vaTtsText;
    }

}
