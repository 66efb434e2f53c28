/*
 * Declares only the nested Output sink, through which each log line passes as one string.
 */
package audiorecorder;

/**
 * A recorder of the audio module; its log lines are written to an Output (vg.LogSinkAdapter).
 * The files that hand a recorder on call none of its methods.
 */
public interface Recorder {
    /**
     * Takes the recorder's log lines.
     */
    interface Output {
        void log(String line);
    }
}
