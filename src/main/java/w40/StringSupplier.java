/*
 * Single-method supplier of a String value, with no arguments taken.
 */
package w40;

public interface StringSupplier {

    String getValue();
}
