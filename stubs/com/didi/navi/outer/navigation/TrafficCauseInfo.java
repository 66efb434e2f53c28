package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation engine's cause of a traffic jam (the engine is not here): a value the
 * navigation listener is handed; no line reads a member.
 */
public class TrafficCauseInfo {
}
