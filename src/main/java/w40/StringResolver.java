/*
 * Looks up a String for an integer resource id.
 */
package w40;

public interface StringResolver {

    String getStringById(int resId);
}
