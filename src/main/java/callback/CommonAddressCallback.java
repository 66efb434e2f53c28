package callback;

/**
 * The host that hears about the common addresses (home, company) of the address page.
 */
public interface CommonAddressCallback {
}
