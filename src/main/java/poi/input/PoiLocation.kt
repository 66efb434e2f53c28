/*
 * An immutable position value: coordinateType is private and read only through coordType(), and
 * the other fields are public read-only properties.
 */
package poi.input

/**
 * A position handed to the address service: where, how exact, from which provider, and in which
 * coordinate type (4 is wgs84, else gcj02).
 */
class PoiLocation(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val provider: String?,
    private val coordinateType: Int,
) {
    fun coordType(): Int = coordinateType
}
