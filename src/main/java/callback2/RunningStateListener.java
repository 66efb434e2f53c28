/*
 * Callback interface receiving the new running flag when the running state changes.
 */
package callback2;

public interface RunningStateListener {
    /**
     * 运行状态改变回调
     */
    void onRunningChanged(boolean isRunning);
}
