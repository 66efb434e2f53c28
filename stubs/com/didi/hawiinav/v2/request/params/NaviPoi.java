package com.didi.hawiinav.v2.request.params;

/**
 * Stand-in for the navigation engine's route request point (the engine is not here): the app's
 * route requests only hold and hand on such points, so it has no members.
 */
public class NaviPoi {
}
