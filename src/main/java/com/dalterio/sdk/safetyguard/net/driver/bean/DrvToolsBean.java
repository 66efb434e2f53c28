/*
 * Colour fields hold strings as they arrive; subTitle is the clickable line whose link
 * DrvClickEvent opens.
 */
package com.dalterio.sdk.safetyguard.net.driver.bean;

/**
 * One safety tool of the driver dashboard, with its status and its clickable sub title.
 */
public class DrvToolsBean {
    public int id;
    public String title;
    public String titleColor;
    public boolean showStatusDesc;
    public String statusDesc;
    public String statusDescColor;
    public String statusBgColor;
    public DrvClickBean subTitle;
}
