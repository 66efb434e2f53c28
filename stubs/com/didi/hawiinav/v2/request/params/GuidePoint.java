package com.didi.hawiinav.v2.request.params;

/**
 * Stand-in for the navigation engine's guide point of a route request (the engine is not here):
 * the app's navigation request parameters keep it (app.navrequest.NaviRequestParam); no line reads
 * a member.
 */
public class GuidePoint {
}
