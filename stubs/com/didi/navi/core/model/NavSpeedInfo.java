package com.didi.navi.core.model;

/**
 * Stand-in for the navigation engine's speed information (the engine is not here): a value the
 * navigation listener is handed; no line reads a member.
 */
public class NavSpeedInfo {
}
