/*
 * Marker type that selects LocationReportBusinessService's public constructor.
 */
package com.didi.sdk.business.core.locationreport.api;

public final class PrivateCtorTag {
}
