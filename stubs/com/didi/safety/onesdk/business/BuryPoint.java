package com.didi.safety.onesdk.business;

import java.util.List;

/**
 * Stand-in for the face SDK's tracking of a collection (the face SDK and its tracking server are
 * not here): it is built from the session's ids and reports nothing.
 */
public class BuryPoint {

    public static class Builder {
        public String oneId;
        public String token;
        public String bizCode;
        public List<String> cardArray;
    }

    public BuryPoint(Builder builder) {
    }

    public void reportErrorCode(int code) {
    }

    public void reportExitLog(String log) {
    }

    public void reportDetectError(int code, String message) {
    }

    public void reportEncodeError(String message) {
    }

    /** A face collection's quality report (result, scene, times, error counts): reports nothing. */
    public void y0(int resultCode, String resultMsg, int scene, long start, long end,
            com.didi.safety.onesdk.business.model.RandomPositionParam positionParam, java.util.Map<String, Integer> counts,
            String status, int errCode, int noFaceError, int multiFaceError, int stateCode) {
    }
}
