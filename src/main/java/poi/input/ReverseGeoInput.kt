package poi.input

/**
 * What the reverse geocoding of a position is asked with: the product and caller, and the position.
 */
class ReverseGeoInput(
    var productId: String? = null,
    var accKey: String? = null,
    var callerId: String? = null,
    var location: PoiLocation? = null,
)
