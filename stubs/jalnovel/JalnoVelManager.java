package jalnovel;

/**
 * Stand-in for the safety SDK's (JalnoVel) audio capture, which can't be had here: it records
 * nothing, so it never holds the microphone and never has audio to finish.
 */
public final class JalnoVelManager {
    private JalnoVelManager() {
    }

    public static boolean isRecording() {
        return false;
    }

    /** Called when the SDK's audio ends; as it records nothing, the listener is not kept. */
    public static void addAudioListener(Runnable listener) {
    }
}
