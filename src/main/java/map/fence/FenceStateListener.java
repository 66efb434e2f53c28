/*
 * Callback for fence crossings; the flag tells whether the new fix is inside.
 */
package map.fence;

public interface FenceStateListener {

    void onFenceStateChanged(boolean isInFence);

}
