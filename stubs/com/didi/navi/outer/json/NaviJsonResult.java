package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation engine's JSON result of a navigation request (the engine is not
 * here): a value the navigation listener is handed; no line reads a member.
 */
public class NaviJsonResult {
}
