package callback;

/**
 * The host that hears when the address page changed a place.
 */
public interface POIAddressUpdateCallback {
}
