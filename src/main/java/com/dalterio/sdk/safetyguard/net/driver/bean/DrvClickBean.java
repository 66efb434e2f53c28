/*
 * DrvClickEvent reads link and ignores the tap when it is empty; the remaining fields are display
 * data.
 */
package com.dalterio.sdk.safetyguard.net.driver.bean;

/**
 * A clickable line of a driver tool; linkType 1 is a web page, 2 a deep link.
 */
public class DrvClickBean {
    public boolean isShow;
    public String title;
    public String titleColor;
    public int linkType;
    public String link;
    public String icon;
}
