/*
 * Stand-in for the navigation engine's junction enlargement manager (the engine is not here): the app only receives its info.
 */
package com.didi.hawiinav.core.enlarge;

public class EnlargeManager {
    /** An enlarged junction picture's info. */
    public static class EnlargeInfo {
    }
}
