/*
 * Fixed policy for the UI state with id 1, answering each inherited window and state-change query
 * with a constant. Only the speed window may show, plus the event report window when the caller is
 * not in the MJO state, and the only permitted change is to big view.
 */
package navigation.state;

import app.navigation.state.BaseNavState;

public class BigViewUiState extends BaseNavState {
    /**
     * UI 类型:大图模式
     */

    @Override
    public int getStateId() {
        return 1;
    }

    @Override
    public String getStateName() {
        return "BigViewState";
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
        return true;
    }

    @Override
    public boolean allowChangeToSolmeLio() {
        return false;
    }

    /**
     * The answer depends only on the caller's flag: true exactly when isMJOState is false.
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
