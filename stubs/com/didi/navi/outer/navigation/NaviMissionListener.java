package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation engine's listener of its missions (the engine is not here): the
 * navigation service is handed it (ca.NavigationService.setNaviMissionListener), and a navigation
 * task the nested one (app.navigation.route.NaviTask.setMissionListener); no line calls a member.
 */
public interface NaviMissionListener {

    interface fiftynineiwnxg_2 {
    }
}
