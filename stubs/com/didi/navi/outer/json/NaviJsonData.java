/*
 * Stand-in for the navigation SDK's route list data (the SDK is not here): the app only hands its items to the engine.
 */
package com.didi.navi.outer.json;

public class NaviJsonData {
    /** One route of the list. */
    public static class Item {
    }
}
