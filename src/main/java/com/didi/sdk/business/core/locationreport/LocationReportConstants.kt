/*
 * Holds compile-time constants for location reporting in a companion object, so callers read them
 * as LocationReportConstants.NAME without creating an instance.
 */
package com.didi.sdk.business.core.locationreport

class LocationReportConstants {

    companion object {

        // 定位上报上传定位上传最大条数数
        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 500

        //默认的最大年龄
        const val DEFAULT_MAX_LOC_AGE = Int.MAX_VALUE

        const val REQ_UP_ORDR_TRACK = 10
        const val REQ_UP_BASIC_INFO = 12

        const val PARAMS_OID = "params_oid"

        const val PARAM_COLLECT_INFO = "param_collect_info"

    }

}
