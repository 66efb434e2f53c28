/*
 * PDCallAdapter shows title, falling back to clickDetail only when title is null.
 */
package com.dalterio.sdk.safetyguard.net.passenger.bean;

/**
 * One emergency call entry of the dashboard; clickDetail is what is called (a number or link).
 */
public class ShieldInfo {
    public String title;
    public String icon;
    public String clickDetail;
}
