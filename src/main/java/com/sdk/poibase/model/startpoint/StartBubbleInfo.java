/*
 * Bundles an icon string with two ContentAndColor lines; RpcPoiExtendInfo holds it as
 * startBubbleInfo.
 */
package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/**
 * The bubble over a pick-up point: its icon and its top and bottom lines.
 */
public class StartBubbleInfo implements Serializable {
    public String bubbleIcon;
    public ContentAndColor bubbleTop;
    public ContentAndColor bubbleBottom;
}
