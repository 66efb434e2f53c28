/*
 * Two lines of coloured text, each a ContentAndColor; either one may be null.
 */
package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/**
 * The card under a chosen place: its top and bottom lines.
 */
public class StartBottomCardInfo implements Serializable {
    public ContentAndColor cardTop;
    public ContentAndColor cardBottom;
}
