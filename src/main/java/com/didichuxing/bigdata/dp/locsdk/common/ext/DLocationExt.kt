/*
 * Sanity checks for a DLocation. locCorrect accepts only coordinates that are in range and not
 * both zero, and isNaNError flags a NaN in any of five numeric fields.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/**
 * @Description: 检查坐标的正确性
 */


fun DLocation.locCorrect(): Boolean {
    val lng = longitude
    val lat = latitude

    // The bounds are inclusive, so (lng 180.0, lat -90.0) passes, while (0.0, 0.0) fails as an
    // unset position.
    return if (lng != 0.0 || lat != 0.0) {
        when {
            lng > 180 -> false
            lat > 90 -> false
            lng < -180 -> false
            lat < -90 -> false
            else -> true
        }
    } else false
}

fun DLocation.isNaNError():Boolean{
    return latitude.isNaN() || longitude.isNaN()
            || accuracy.isNaN() || bearing.isNaN()
            || speed.isNaN()
}
