/*
 * Source-retained annotation holding integer codes 1 to 5 for failed track storage operations:
 * insert, upgrade migration, and deleting old or new tracks.
 */
package com.didi.sdk.business.core.locationreport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatisticsActionType {
    int TYPE_INSERT_NEW_TRACK_FAIL = 1;
    int TYPE_UPGRADE_MIGRATION_DATA_FAIL = 2;
    int TYPE_DELETE_OLD_TRACKS_FAIL = 3;
    int TYPE_DELETE_NEW_TRACKS_FAIL = 4;
    int TYPE_DELETE_NEW_TRACKS_UPLOAD_FAIL = 5;
}
