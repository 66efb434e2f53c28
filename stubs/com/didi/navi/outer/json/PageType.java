package com.didi.navi.outer.json;

/**
 * Stand-in for the navigation engine's page a route request comes from (the engine is not here):
 * the app's navigation request parameters and steps start at UNKNOWN, the only page a line names.
 */
public enum PageType {
    UNKNOWN
}
