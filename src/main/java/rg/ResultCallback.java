/*
 * Single-method callback that receives a detection result as an untyped Object.
 */
package rg;

/** Told the result of a detection (the wake-word detector's data for a detected word). */
public interface ResultCallback {
    void onResult(Object data);
}
