package com.didi.navi.outer.navigation;

/**
 * Stand-in of the navigation engine's dynamic route listener (the engine is not here): the type
 * the app's navigation hands on, and the text parameters of a dynamic route card, of which the
 * app reads whether the card's scene is inconsistent.
 */
public interface DynamicRouteListener {

    class TextParam {
        public boolean isInconsistentScence;
    }
}
