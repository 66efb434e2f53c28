/*
 * Declares one method that returns a string identifier for the implementing object.
 */
package in;

public interface Identifiable {
    String getIdentifier();
}
