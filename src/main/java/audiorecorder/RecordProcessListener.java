/*
 * A single callback carrying an int result code and a file path.
 */
package audiorecorder;

/** The result of a recording process: its result code and the recorded file's path. */
public interface RecordProcessListener {
    void onResult(int result, String path);
}
