package com.didi.sdk.keyreport.unity;

/**
 * The detail of a reported road event that a report event (app.core.ReportEvent) carries; no member
 * is read.
 */
public class EventDetail {
}
