/*
 * Keeps one instance of each navigation UI state and a pointer to the current one. It answers
 * every NavState query by delegating to that current state and logging the answer with the state's
 * name. changeState moves the pointer by id, and setLandscape pushes the orientation to all
 * states. clear must be the last call. Afterwards states is null, so changeState and setLandscape
 * throw NullPointerException, while currentState stays set and the queries still answer.
 */
package app.navigation.state;

import navigation.state.BigViewUiState;
import navigation.state.MJOUiState;
import navigation.state.NavEndUiState;
import navigation.state.NormalUiState;
import navigation.state.SolmeLioUiState;
import navigation.state.PoiAndAssistUiState;
import navigation.state.VoiceAssistUiState;

import java.util.Arrays;

import n8.MapRouterLog;

/**
 * 导航内的状态管理类.奇怪的命名.
 */
public class NavStatusManager implements NavState {

    public static final String TAG = "NavStatusManager";

    // 导航UI状态管理
    public BaseNavState[] states = {
            new NormalUiState(),
            new BigViewUiState(),
            new MJOUiState(),
            new VoiceAssistUiState(),
            new SolmeLioUiState(),
            new PoiAndAssistUiState(),
            new NavEndUiState()
    };
    /**
     * Field initializers run in order, so states is already filled here. Index 0 is the
     * NormalUiState, which puts the manager in STATE_NORMAL at start.
     */
    public BaseNavState currentState = states[0];

    /**
     * Produces the tail of each log line, in the form "<state name>, allow:true".
     */
    public final String formatResult(boolean result) {
        return currentState.getStateName() + ", allow:" + result;
    }

    public boolean isMjoState() {
        return currentState.getStateId() == STATE_MJO;
    }

    public boolean isNormalState() {
        return currentState.getStateId() == STATE_NORMAL;
    }

    /**
     * True for ids 3 and 5. isSolmeLioState below is true for ids 4 and 5, so in state 5 both
     * checks hold.
     */
    public boolean isAssistState() {
        return currentState.getStateId() == STATE_VOICE_ASSIST ||
                currentState.getStateId() == STATE_POI_SELECT_AND_ASSIST;
    }

    public boolean isSolmeLioState() {
        return currentState.getStateId() == STATE_POI_SELECT ||
                currentState.getStateId() == STATE_POI_SELECT_AND_ASSIST;
    }

    public boolean isNavEndState() {
        return currentState.getStateId() == STATE_NAV_END;
    }

    public boolean isBigViewState() {
        return currentState.getStateId() == STATE_BIGVIEW;
    }

    // state操作
    public void changeState(int stateId, String reason) {
        // stateId is used directly as the array index, so it must be between 0 and 6; anything
        // else throws ArrayIndexOutOfBoundsException. The allowChangeTo queries are not consulted
        // here.
        String oldState = currentState.getStateName();
        currentState = states[stateId];
        MapRouterLog.info(TAG, "changeState, from " + oldState + " to " +
                currentState.getStateName() + ", source:" + reason);
    }

    /**
     * This and each query below ask only the current state and log its answer. An answer can
     * therefore change only after changeState.
     */
    @Override
    public boolean allowShowMissionWindow() {
        final boolean result = currentState.allowShowMissionWindow();
        MapRouterLog.info(TAG, "allowShowMissionWindow, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowShowYawWindow() {
        final boolean result = currentState.allowShowYawWindow();
        MapRouterLog.info(TAG, "allowShowYawWindow, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowChangeToSolmeLio() {
        final boolean result = currentState.allowChangeToSolmeLio();
        MapRouterLog.info(TAG, "allowChangeToSolmeLio, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowChangeToVoiceAssist() {
        final boolean result = currentState.allowChangeToVoiceAssist();
        MapRouterLog.info(TAG, "allowChangeToVoiceAssist, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowChangeToNavEnd() {
        final boolean result = currentState.allowChangeToNavEnd();
        MapRouterLog.info(TAG, "allowChangeToNavEnd, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowShowDynamicWindow() {
        final boolean result = currentState.allowShowDynamicWindow();
        MapRouterLog.info(TAG, "allowShowDynamicWindow, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowChangeToBigView() {
        final boolean result = currentState.allowChangeToBigView();
        MapRouterLog.info(TAG, "allowChangeToBigView, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowChangeToMJO() {
        final boolean result = currentState.allowChangeToMJO();
        MapRouterLog.info(TAG, "allowChangeToMJO, " + formatResult(result));
        return result;
    }

    @Override
    public boolean isNeedEffectButton() {
        final boolean result = currentState.isNeedEffectButton();
        MapRouterLog.info(TAG, "isNeedEffectButton, " + formatResult(result));
        return result;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
        final boolean result = currentState.allowShowRoadyawWindow();
        MapRouterLog.info(TAG, "allowShowRoadyawWindow, " + formatResult(result));
        return result;
    }

    /**
     * The flag is set on every state, not just the current one, so orientation carries over to
     * whatever state changeState picks later. The before value is read from the current state and
     * used only for the log.
     */
    public void setLandscape(boolean landscape) {
        final boolean before = currentState.isLandscape();
        for (BaseNavState state : states) {
            state.setLandscape(landscape);
        }
        MapRouterLog.info(TAG, "setLandscape, befor:" + before + ", after:" + currentState.isLandscape());
    }

    @Override
    public boolean allowShowEventReportWindow(boolean isAuto) {
        // isAuto is passed through unchanged and also written to the log.
        final boolean result = currentState.allowShowEventReportWindow(isAuto);
        MapRouterLog.info(TAG,"allowShowEventReportWindow isAuto(" + isAuto + "), " + formatResult(result));
        return result;
    }

    public String getCurrentStateName() {
        return currentState.getStateName();
    }

    /**
     * Nulls each slot and then the array itself. currentState keeps its reference.
     */
    public void clear() {
        Arrays.fill(states, null);
        states = null;
    }

}
