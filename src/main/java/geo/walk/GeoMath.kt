/*
 * Computes great-circle distance in metres between two points with the haversine formula, on a
 * sphere of radius 6371 km. One overload takes DoubleGeo and the other takes LatLng. Either
 * returns 0.0 when a point is null.
 */
package geo.walk

import com.didi.common.map.model.LatLng
import com.didi.sdk.walknavigationline.model.DoubleGeo
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GeoMath {

    private fun toRadians(num: Double): Double {
        return num * Math.PI / 180.0
    }

    /**
     * 两个经纬点之间的距离
     */
    fun distanceBetween(point1: DoubleGeo?, point2: DoubleGeo?): Double {
        val radius = 6371.0
        return if (point1 != null && point2 != null) {
            // point1's coordinates and point2's latitude in the cosine term are narrowed to Float
            // before use. point2 is subtracted at full Double precision.
            val dLat = toRadians(point2.lat - point1.lat.toFloat())
            val dLng = toRadians(point2.lng - point1.lng.toFloat())
            val haversine = sin(dLat / 2.0) * sin(dLat / 2.0) + sin(dLng / 2.0) * sin(dLng / 2.0) * cos(
                toRadians(
                    point1.lat.toFloat().toDouble()
                )
            ) * cos(toRadians(point2.lat.toFloat().toDouble()))
            // atan2(sqrt(h), sqrt(1-h)) gives half the central angle. For example, h = 0.25 gives
            // π/6, so 2·π/6·6371 ≈ 6671.7 km, returned as about 6,671,700 m.
            val distanceKm = 2.0 * atan2(sqrt(haversine), sqrt(1.0 - haversine)) * radius
            distanceKm * 1000.0
        } else {
            0.0
        }
    }

    /**
     * 两个经纬点之间的距离
     */
    fun distanceBetween(point1: LatLng?, point2: LatLng?): Double {
        val radius = 6371.0
        return if (point1 != null && point2 != null) {
            // Same computation on Double coordinates throughout, with no Float narrowing.
            val dLat = toRadians(point2.latitude - point1.latitude)
            val dLng = toRadians(point2.longitude - point1.longitude)
            val haversine = sin(dLat / 2.0) * sin(dLat / 2.0) + sin(dLng / 2.0) * sin(dLng / 2.0) * cos(
                toRadians(
                    point1.latitude
                )
            ) * cos(toRadians(point2.latitude))
            val distanceKm = 2.0 * atan2(sqrt(haversine), sqrt(1.0 - haversine)) * radius
            distanceKm * 1000.0
        } else {
            0.0
        }
    }

}
