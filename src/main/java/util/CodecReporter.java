/*
 * Formats codec start and error reports into single audio log lines; the numeric codes are
 * printed, not interpreted.
 */
package util;

/**
 * The audio codecs' reports of an encoder's first encoded frame and of its first failure, with the
 * codes their callers give; they go to the audio log.
 */
public final class CodecReporter {

    private CodecReporter() {
    }

    public static void reportStart(int module, int event, int codec, String codecName) {
        // For example, reportStart(1, 2, 3, "enc") logs codec start: enc (1, 2, 3).
        AudioLog.info("codec start: " + codecName + " (" + module + ", " + event + ", " + codec + ")");
    }

    public static void reportError(int module, int event, int codec, String codecName, String stage, int errorCode) {
        AudioLog.info("codec error: " + codecName + " at " + stage + ", code " + errorCode
                + " (" + module + ", " + event + ", " + codec + ")");
    }
}
