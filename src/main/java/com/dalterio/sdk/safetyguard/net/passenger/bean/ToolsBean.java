/*
 * Passenger counterpart of DrvToolsBean, with link and linkType kept flat on the tool instead of
 * in a sub-title object.
 */
package com.dalterio.sdk.safetyguard.net.passenger.bean;

/**
 * One safety tool of the passenger dashboard; linkType 0 has no link, 1 a web page, else a deep link.
 */
public class ToolsBean {
    public String title;
    public boolean showDesc;
    public String statusDesc;
    public int linkType;
    public String link;
}
