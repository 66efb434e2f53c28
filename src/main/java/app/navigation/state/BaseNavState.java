/*
 * Default navigation UI state. Every permission query answers false, so a concrete state only
 * overrides the windows and transitions it permits. Each state supplies its name and id. Each
 * state also carries a landscape flag, which the status manager writes on all states together.
 */
package app.navigation.state;

public abstract class BaseNavState implements NavState {

    public abstract String getStateName();

    /**
     * NavStatusManager uses this id as an index into its state array and compares it with the
     * NavState constants, so the value must equal the state's position in that array.
     */
    public abstract int getStateId();

    /**
     * Written through setLandscape. NavStatusManager sets it on every state at once, so the value
     * stays the same when the current state is switched.
     */
    public boolean landscape;

    @Override
    public boolean allowShowDynamicWindow() {
        return false;
    }

    @Override
    public boolean allowShowMissionWindow() {
        return false;
    }

    @Override
    public boolean isNeedEffectButton() {
        return false;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public boolean allowShowRoadyawWindow() {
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
        return false;
    }

    @Override
    public boolean allowChangeToVoiceAssist() {
        return false;
    }

    @Override
    public boolean allowChangeToNavEnd() {
        return false;
    }

    @Override
    public boolean allowShowYawWindow() {
        return false;
    }

    @Override
    public boolean allowShowEventReportWindow(boolean isAuto) {
        return false;
    }

    /**
     * These window queries are not part of NavState, so a caller needs a BaseNavState reference to
     * reach them.
     */
    public boolean allowShowNaviInfoWindow() {
        return false;
    }

    public boolean allowShowSpeedWindow() {
        return false;
    }

    public boolean allowShowLaneWindow() {
        return false;
    }

    public boolean allowShowVoiceAssistWindow() {
        return false;
    }

    /**
     * Whether the junction view (MJO) is kept from opening over a state that would allow it; no
     * state blocks it here, a subclass may.
     */
    public boolean isMJOBlocked() {
        return false;
    }

}
