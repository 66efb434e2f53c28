package com.didi.navi.outer.navigation;

/**
 * Stand-in of the navigation engine's dynamic route listener (the engine is not here): the type
 * the app's navigation hands on, and the text parameters of a dynamic route card, of which the
 * app reads whether the card's scene is inconsistent, the new route's time (eta), its time
 * difference text (diffEda) and its jam length difference (diffJamLen).
 */
public interface DynamicRouteListener {

    class TextParam {
        public boolean isInconsistentScence;
        public long eta;
        public String diffEda;
        public int diffJamLen;
    }
}
