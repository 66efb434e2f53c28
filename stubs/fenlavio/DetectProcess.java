package fenlavio;

import callback.MarkCallback;

/**
 * Stand-in for the face recogniser's detection process (the recogniser and its models can't be had
 * here): no process is ever running, so obtainInst gives null and the error tells that no engine
 * was loaded.
 */
public class DetectProcess {

    public static DetectProcess obtainInst() {
        return null;
    }

    public static int getErrorCode() {
        return -1;
    }

    public static String getErrorMsg() {
        return "no detection engine";
    }

    public void sendFrame(byte[] data, int frameId, String extra, MarkCallback callback) {
    }

    public void release() {
    }
}
