/*
 * Built with a result and session, it waits for the suggestion page's report, then, only inside
 * the self-driving scene, sets the page, opens a panel sized to the suggestions and runs
 * ActionExecutor's two steps.
 */
package com.didi.nav.sdk.common.assistant;

import android.app.Activity;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.AssistantPanel;
import com.didi.map.sdk.assistant.ui.AssistantUi;
import com.didi.nav.sdk.common.util.DisplayUtils;
import com.didi.nav.sdk.common.util.NavLog;

/**
 * Callback for when the suggestion page finishes an operation. It keeps the action result and
 * session id so they can be acted on after the page reports back.
 */
final class ActionExecutorSugPageCallBack extends SugPageCallBack {
    final ActionResult result;
    final String sessionId;

    ActionExecutorSugPageCallBack(ActionResult actionResult, String sessionId) {
        this.result = actionResult;
        this.sessionId = sessionId;
    }

    @Override
    public void onSearchOperationDone(int operateType, int sugHeight, Activity topAct) {
        // Logged before any check, so every report leaves a line even outside the scene.
        NavLog.log("voas_ActionExecutor", "OnSearchOperationDone: " + operateType + ", " + sugHeight);
        // The panel is the suggestion height plus a 6dp margin. For example, sugHeight 300 on a
        // density-2 screen gives 300 + 12 = 312 px.
        final int panelHeight = sugHeight + DisplayUtils.dp2px(topAct, 6);
        // Outside the self-driving scene, nothing is changed: no page switch, no panel, no TTS.
        // The log line is the only trace.
        if (!GalroToController.getInstance().isInScene()) {
            NavLog.log("voas_ActionExecutor", "not in " + "GalroToScene");
            return;
        }
        // The current page is set first, before the panel exists.
        GalroToController.getInstance().setCurrentPage("main_page", 3);
        // SearchPageCallback gets this object, so later page events can reach the same result and
        // session.
        final AssistantPanel assistantPanel = AssistantUi.create(topAct, false, true, false, panelHeight, "sug_page", new SearchPageCallback(this));
        ActionExecutor.access$8900(this.result, this.sessionId, 1);
        // Runs after access$8900, passing the success text and the new panel.
        ActionExecutor.access$9000(this.result.actionSuccTts, assistantPanel, 3);
    }
}
