/*
 * Two setters, a callback register and reset drive the assistant; the getters hand it the current
 * trip's names, ids and position when asked.
 */
package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import p5.Callback2;

/**
 * What the host app's business tells the voice assistant: whether it and its wake word are on,
 * the driver, city, position and place of the current trip, and who to call back.
 */
public interface AssistantBusiness {

    void setEnabled(boolean on);

    void setWakeEnabled(boolean on);

    void registerCallback(boolean add, Callback2 callback);

    void reset();

    String getOriginName();

    String getPoiName();

    String getDriverId();

    String getCityId();

    Latlng getLatLng();

    RpcPoiBaseInfo getPoiBaseInfo();
}
