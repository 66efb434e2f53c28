package com.didi.security.diface.bioassay;

/**
 * Stand-in for the face SDK's liveness (bioassay) client (the recogniser is not here): only its
 * tracking, which reports nothing.
 */
public class BioassayClient {

    public final BuryPoint buryPoint = new BuryPoint();

    public BuryPoint getBuryPoint() {
        return buryPoint;
    }

    /** The liveness check's tracking: reports nothing. */
    public static class BuryPoint {
        public void trackStart(int step, String bizToken, String livenessId) {
        }

        public void trackResult(int step, String bizToken, String livenessId, int code, String message,
                String subCode, String subMessage) {
        }

        public void trackResultCode(int code) {
        }

        public void trackFinish(int code) {
        }
    }
}
