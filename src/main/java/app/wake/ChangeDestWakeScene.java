/*
 * Change-destination wake scene that tracks the candidate POIs and a session round counter for the
 * voice assistant. enter loads candidates from the last action result and starts the round at 1.
 * Each later action result either advances the round on local error 4002, or refreshes the
 * candidates and may set the round from the action's property. getSceneKey serialises the
 * candidates, getSessionRound reports the counter, and onReset sets it back to 0.
 */
package app.wake;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sdk.assistant.action.bean.CandidatePoi;
import com.didi.map.sdk.assistant.action.bean.SessionRound;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.business.WakeScenePresenter;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.net.action.LocalErrorActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.google.gson.Gson;

import app.voiceview.VoiceViewCallback;
import app.voiceview.VoiceViewPresenter;
import navi3.JsonUtils;

/**
 * 主动唤醒 修改目的地
 */
public class ChangeDestWakeScene extends WakeScenePresenter {


    public static final String TAG2 = "ChangeDestWakeScene";
    public Gson gson = new Gson();
    public int sessionRoundIndex;
    public CandidatePoi candidatePoi;

    public ChangeDestWakeScene() {

    }


    @Override
    public void enter(final Context context, String pageName, WakeScene wakeScene, WakeSceneDispatcher.SceneBase sceneBase,
                      final VoiceViewPresenter viewPresenter) {

        super.enter(context, pageName, wakeScene, sceneBase, viewPresenter);

        // Seeds candidatePoi from the action that preceded this scene.
        refreshLastAction(VoiceManager.getInstance().getLastActionResult());

        sessionRoundIndex = 1;

    }

    @Override
    public String getSceneKey() {

        if (candidatePoi != null && candidatePoi.poiDataList != null) {
            // Builds a JSON fragment made of a quoted key followed by the serialised list, for
            // example "candidate_poi":[...]; returns null when there are no candidates.
            return "\"candidate_poi\":" + gson.toJson(candidatePoi.poiDataList);
        }
        return null;
    }

    @Override
    public void onActionResult(ActionResult actionResult) {

        if (actionResult == null) {
            return;
        }

        if (actionResult instanceof LocalErrorActionResult) {
            LocalErrorActionResult localErrorActionResult = (LocalErrorActionResult) actionResult;
            // Only error code 4002 advances the round; other local errors leave it unchanged, and
            // no local error refreshes the candidates.
            if (localErrorActionResult.errorCode == 4002) {
                sessionRoundIndex++;
            }

            return;
        }

        refreshLastAction(actionResult);
        if (TextUtils.equals("navi_end_replace_ignore", actionResult.action)) {
            SessionRound sessionRound = JsonUtils.fromJson(actionResult.action_Property, SessionRound.class);
            if (sessionRound != null) {
                // Continues after the round given in the action's property: a sessionRound of 2
                // sets the index to 3.
                sessionRoundIndex = sessionRound.sessionRound + 1;
            }
        }
    }

    @Override
    public void onPresentationChanged(VoiceViewCallback currentPresentation, int style) {

    }

    @Override
    public void onReset() {
        super.onReset();

        sessionRoundIndex = 0;
    }

    public final void refreshLastAction(final ActionResult actionResult) {

        //navi_end_replace_multiple:处理多候选播报
        if (TextUtils.equals("navi_end_replace_multiple", actionResult.action)
                || TextUtils.equals("navi_end_replace_single", actionResult.action)) {

            // Replaces candidatePoi with whatever fromJson returns; for any other action the
            // previous candidates stay.
            candidatePoi = JsonUtils.fromJson(actionResult.action_Property, CandidatePoi.class);

        }
    }

    @Override
    public int getSessionRound() {
        return this.sessionRoundIndex;
    }
}
