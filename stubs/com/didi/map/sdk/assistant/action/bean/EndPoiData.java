// Stand-in for the map voice assistant SDK's destination data (the SDK can't be had here): the
// place type that app/vallatro/nav/PoiCallback hands on. Types only.
package com.didi.map.sdk.assistant.action.bean;

public class EndPoiData {

    public static class BaseInfo {
    }
}
