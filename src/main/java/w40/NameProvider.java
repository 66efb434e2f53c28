/*
 * Single-method supplier of a name, returned as a String.
 */
package w40;

public interface NameProvider {

    String getName();
}
