/*
 * Groups what the server adds for display on a chosen place: two cards, a bubble, a button text
 * and a tag text with their colours, and a flag saying whether the drop-off confirm page may be
 * opened.
 */
package com.sdk.poibase.model;

import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.io.Serializable;

/**
 * What the server adds to a place beyond its base facts.
 */
public class RpcPoiExtendInfo implements Serializable {
    public boolean enableEnterConfirmDropOffPage;
    public StartBottomCardInfo dropOffCardInfo;
    public StartBottomCardInfo startBottonCardInfo;
    public ContentAndColor startConfirmButtonInfo;
    public ContentAndColor startTagRecommendInfo;
    public StartBubbleInfo startBubbleInfo;
}
