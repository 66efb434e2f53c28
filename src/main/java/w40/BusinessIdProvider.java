/*
 * Single-method supplier of a business id, returned as a String.
 */
package w40;

public interface BusinessIdProvider {

    String getBusinessId();
}
