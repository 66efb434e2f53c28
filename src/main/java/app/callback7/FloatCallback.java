/*
 * Single-method callback that receives a float progress value.
 */
package app.callback7;

public interface FloatCallback {
    void onProgressChanged(float progress);
}
