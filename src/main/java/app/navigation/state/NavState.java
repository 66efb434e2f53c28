/*
 * Contract for the navigation UI states: seven state ids, plus the queries each state answers
 * about which windows it may show and which states it may switch to.
 */
package app.navigation.state;

public interface NavState {

    int STATE_NORMAL = 0;
    int STATE_BIGVIEW = 1;
    int STATE_MJO = 2;
    int STATE_VOICE_ASSIST = 3;
    int STATE_POI_SELECT = 4;
    int STATE_POI_SELECT_AND_ASSIST = 5;
    int STATE_NAV_END = 6;

    boolean allowShowDynamicWindow();

    boolean allowShowMissionWindow();

    boolean allowShowYawWindow();

    boolean allowChangeToBigView();

    boolean allowChangeToSolmeLio();

    boolean allowChangeToVoiceAssist();

    boolean allowChangeToMJO();

    boolean allowShowRoadyawWindow();

    boolean allowChangeToNavEnd();

    boolean isNeedEffectButton();

    boolean allowShowEventReportWindow(boolean isAuto);
}
