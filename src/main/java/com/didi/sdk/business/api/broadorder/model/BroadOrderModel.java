/*
 * Getter-only view of a broadcast order: holders can read it but cannot change it through this
 * type. Int codes such as getType come with boolean shortcuts, and each implementation decides how
 * they map.
 */
package com.didi.sdk.business.api.broadorder.model;

/**
 * A broadcast order as the business services see it.
 */
public interface BroadOrderModel {
    String getOid();

    String getPushToken();

    int getType();

    boolean isTypeNormal();

    boolean isTypeSpecial();

    int getPullType();

    boolean isPullTypeOther();

    int getZhipaiType();

    boolean isZhipai();

    boolean isNotZhipai();

    int getHistoryNum();

    boolean isForcePlay();

    String getKey();

    boolean isDestinationHidden();

    boolean isSerial();

    com.didi.sdk.business.api.MapServiceProvider.Poi getStartPoi();

    com.didi.sdk.business.api.MapServiceProvider.Poi getEndPoi();
}
