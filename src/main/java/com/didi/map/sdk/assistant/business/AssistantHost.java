/*
 * Interface through which the assistant asks its host for data via a callback, reads city, scene,
 * driver, location and origin, and toggles wake and retain.
 */
package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import p5.Callback2;

public interface AssistantHost {

    void requestData(boolean fromTTS, Callback2 callback);
    void reset();
    String getCityId();
    String getSceneId();
    Latlng getLocation();
    void setRetainEnabled(boolean enabled);
    String getOriginName();
    void setWakeEnabled(boolean enabled);
    RpcPoiBaseInfo getOriginPoi();
    String getDriverId();
}
