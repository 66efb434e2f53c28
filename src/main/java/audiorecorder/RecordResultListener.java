/*
 * The same onResult(int, String) shape as RecordProcessListener, declared as a separate type.
 */
package audiorecorder;

/** Told a recording's result code and the recorded file's path. */
public interface RecordResultListener {
    void onResult(int result, String path);
}
