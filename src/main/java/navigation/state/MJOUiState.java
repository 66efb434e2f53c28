/*
 * Fixed policy for the UI state with id 2, the most restrictive of the seven state classes here:
 * every window query returns false, including the event report window whatever isMJOState says,
 * and the only change it permits is the change to MJO.
 */
package navigation.state;

import app.navigation.state.BaseNavState;

public class MJOUiState extends BaseNavState {
    @Override
    public int getStateId() {
        return 2;
    }

    @Override
    public String getStateName() {
        return "MJOState";
    }

    @Override
    public boolean allowShowNaviInfoWindow() {
        return false;
    }

    @Override
    public boolean allowShowSpeedWindow() {
        return false;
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
        return true;
    }

    @Override
    public boolean allowChangeToBigView() {
        return false;
    }

    @Override
    public boolean allowChangeToSolmeLio() {
        return false;
    }

    /**
     * The argument is ignored here, unlike the states that return !isMJOState.
     */
    @Override
    public boolean allowShowEventReportWindow(boolean isMJOState) {
        return false;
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
