/*
 * Callback interface with one method that receives a single boolean result.
 */
package ca;

public interface BooleanResultCallback {
    void onBooleanResult(final boolean result);
}
