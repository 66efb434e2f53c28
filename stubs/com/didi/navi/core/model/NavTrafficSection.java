package com.didi.navi.core.model;

/**
 * Stand-in for the navigation engine's traffic section of the route (the engine is not here): a
 * value the navigation listener is handed; no line reads a member.
 */
public class NavTrafficSection {
}
