package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation engine's state of a navigation (the engine is not here): the
 * navigation service's state callbacks are handed it on start, stop, pause and resume
 * (ca.NavigationService); no line reads a member.
 */
public class NavigationStateWrapper {
}
