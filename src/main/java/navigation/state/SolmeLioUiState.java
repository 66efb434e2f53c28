/*
 * Policy for the UI state with id 4, which blocks the info, dynamic, roadyaw, mission, lane and
 * voice-assist windows and the changes to MJO and big view. It allows the speed window and the
 * change to SolmeLio. Its answers are identical to PoiAndAssistUiState and VoiceAssistUiState.
 */
package navigation.state;

import app.navigation.state.BaseNavState;

public class SolmeLioUiState extends BaseNavState {
    @Override
    public int getStateId() {
        return 4;
    }

    @Override
    public String getStateName() {
        return "SolmeLioState";
    }

    @Override
    public boolean allowShowNaviInfoWindow() {
        return false;
    }

    @Override
    public boolean allowShowSpeedWindow() {
        return true;
    }

    @Override
    public boolean allowShowDynamicWindow() {
        return false;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
        return false;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return false;
    }

    @Override
    public boolean allowChangeToMJO() {
        return false;
    }

    @Override
    public boolean allowChangeToBigView() {
        return false;
    }

    @Override
    public boolean allowChangeToSolmeLio() {
        return true;
    }

    /**
     * Visibility follows the caller-supplied flag, not any field of this class: it is the negation
     * of isMJOState.
     */
    @Override
    public boolean allowShowEventReportWindow(boolean isMJOState) {
        return !isMJOState;
    }

    @Override
    public boolean allowShowLaneWindow() {
        return false;
    }

    @Override
    public boolean allowShowVoiceAssistWindow() {
        return false;
    }

}
