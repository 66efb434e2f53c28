package com.didi.hawiinav.v2.request.params;

/**
 * Stand-in for the navigation engine's route strategy of a request (the engine is not here): the
 * app's route requests only hold and hand it on, so it has no members.
 */
public class RouteStrategy {
}
