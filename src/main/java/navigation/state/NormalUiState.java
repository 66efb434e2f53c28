/*
 * Policy for the UI state with id 0, which permits every window and the changes to big view and
 * SolmeLio unconditionally. The change to MJO is allowed only while the inherited isMJOBlocked()
 * returns false. NavEndUiState gives the same answers under another id and name.
 */
package navigation.state;

import app.navigation.state.BaseNavState;

public class NormalUiState extends BaseNavState {
    @Override
    public int getStateId() {
        return 0;
    }

    @Override
    public String getStateName() {
        return "NormalState";
    }

    @Override
    public boolean allowShowNaviInfoWindow() {
        return true;
    }

    @Override
    public boolean allowShowSpeedWindow() {
        return true;
    }

    @Override
    public boolean allowShowDynamicWindow() {
        return true;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
        return true;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return true;
    }

    /**
     * The only answer in this class computed through an inherited method rather than returned as a
     * constant, so it can vary between calls.
     */
    @Override
    public boolean allowChangeToMJO() {
        return !isMJOBlocked();
    }

    @Override
    public boolean allowChangeToBigView() {
        return true;
    }

    @Override
    public boolean allowChangeToSolmeLio() {
        return true;
    }

    @Override
    public boolean allowShowEventReportWindow(boolean isMJOState) {
        return true;
    }

    @Override
    public boolean allowShowLaneWindow() {
        return true;
    }

    @Override
    public boolean allowShowVoiceAssistWindow() {
        return true;
    }

}
