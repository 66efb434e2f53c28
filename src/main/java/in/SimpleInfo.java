/*
 * Declares a key and value string pair for one piece of information.
 */
package in;

public interface SimpleInfo {
    String getKey();
    String getValue();
}
