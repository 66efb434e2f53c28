/*
 * Tallies per-frame face-quality error codes during one capture session and sends a single summary
 * through a BuryPoint. start resets all shared state and must run first, because onFrame returns
 * early until it has. onFrame counts each code into counts and, when yaw detection is enabled,
 * feeds ErrorState and stamps the first frame time. onError and markFinished act only when
 * enabled. report then combines those flags with a ResultCode into a status string and sends it
 * once per start.
 */
package dorvonix.base;

import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.model.RandomPositionParam;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ye.ResultCode;

public final class FaceQualityTracker {

    /**
     * One shared instance holds all session state, and only the reporting flag is atomic.
     */
    public static final FaceQualityTracker INSTANCE = new FaceQualityTracker();

    public static final String SUCCESS = "success";
    public static final String FALLBACK = "fallback";
    public static final String FAIL = "fail";
    public static final String INTERRUPT = "interrupt";
    public static final int UNKNOWN_ERROR = -1;

    public RandomPositionParam positionParam;
    public BuryPoint buryPoint;
    public int[] counts;
    public ErrorState errorState;
    public int scene;
    public long startTime;
    public int failCode;
    public boolean fallbackUsed;
    public boolean finished;
    public boolean enabled;
    public boolean initialized;
    public final AtomicBoolean reporting = new AtomicBoolean(false);

    public static FaceQualityTracker getInstance() {
        return INSTANCE;
    }

    public void start(int scene, boolean detectYaw, RandomPositionParam param, BuryPoint buryPoint) {
        this.scene = scene;
        this.positionParam = param != null ? param : new RandomPositionParam();
        this.buryPoint = buryPoint;
        // A 21- or 19-slot array; with 19 slots, index 19 (yawErrorCount) falls out of range and
        // getCount returns 0 for it.
        this.counts = new int[detectYaw ? 21 : 19];
        this.errorState = new ErrorState();
        this.finished = false;
        this.fallbackUsed = false;
        this.failCode = UNKNOWN_ERROR;
        // -1 means no frame yet; onFrame sets it on the first enabled frame, and report falls back
        // to the current time while it stays unset.
        this.startTime = -1L;
        // Re-arms report so the new session can send once.
        this.reporting.set(false);
        this.enabled = detectYaw;
        this.initialized = true;
    }

    public void onFrame(int errorCode) {
        if (!initialized) {
            return;
        }
        if (enabled) {
            if (startTime < 0) {
                startTime = System.currentTimeMillis();
            }
            errorState.record(errorCode);
        }
        // Negative codes other than -1 are dropped, and codes at or past counts.length are ignored
        // by incrementCount.
        if (errorCode >= 0) {
            incrementCount(errorCode);
        } else if (errorCode == UNKNOWN_ERROR && counts.length > 0) {
            // unknown errors are counted in the last slot
            incrementCount(counts.length - 1);
        }
    }

    public void incrementCount(int index) {
        if (counts == null || index < 0 || index >= counts.length) {
            return;
        }
        counts[index]++;
    }

    public int[] getCounts() {
        return counts;
    }

    public void onError(int rawCode) {
        if (!enabled) {
            return;
        }
        fallbackUsed = true;
        // The last call wins, so a later unmapped code overwrites an earlier mapped one with -1.
        failCode = toErrorCode(rawCode);
    }

    public void markFinished() {
        if (!enabled) {
            return;
        }
        finished = true;
    }

    public void report(ResultCode result, BuryPoint overrideBuryPoint) {
        // The buryPoint passed to start takes precedence over the argument.
        BuryPoint point = buryPoint != null ? buryPoint : overrideBuryPoint;
        // Only the first caller whose other checks pass flips the flag; later or concurrent calls
        // return, and the flag stays set even if sending throws.
        if (!enabled || result == null || point == null || !reporting.compareAndSet(false, true)) {
            return;
        }
        try {
            // A finished session counts as success even when the result code is a failure.
            boolean success = finished || result.code == ResultCode.SUCCESS.code;
            String status;
            if (success) {
                status = fallbackUsed ? FALLBACK : SUCCESS;
            } else if (isCancelled(result)) {
                status = INTERRUPT;
            } else {
                status = FAIL;
            }
            long now = System.currentTimeMillis();
            long reportStart = startTime > 0 ? startTime : now;
            // Success always sends code 1 and a null message in place of the result's own values.
            int resultCode = success ? 1 : result.code;
            String resultMsg = success ? null : result.message;
            // failCode is sent only with the fallback status; any other status sends -1.
            int errCode = FALLBACK.equals(status) ? failCode : -1;
            int noFaceError = getCount(0) > 0 ? 1 : 0;
            int multiFaceError = getCount(18) > 0 ? 1 : 0;
            int stateCode = errorState.getErrorCode();
            point.y0(resultCode, resultMsg, scene, reportStart, now,
                    positionParam, getCountsMap(), status, errCode, noFaceError, multiFaceError, stateCode);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Maps 4 and 19 to 8, passes 5–7 through unchanged, and turns every other value into -1.
     */
    public final int toErrorCode(int errCode) {
        switch (errCode) {
            case 4:
                return 8;
            case 5:
            case 6:
            case 7:
                return errCode;
            case 19:
                return 8;
            default:
                return UNKNOWN_ERROR;
        }
    }

    public final boolean isCancelled(ResultCode result) {
        return result.code == ResultCode.USER_CANCEL.code
                || result.code == ResultCode.BUSINESS_CANCEL_ACTIVELY.code
                || result.code == ResultCode.ACTIVITY_DESTROY.code;
    }

    public final int getCount(int index) {
        return counts != null && index >= 0 && index < counts.length ? counts[index] : 0;
    }

    /**
     * Insertion order fixes the key order in the payload: tooClose (slot 3) is listed before
     * tooFar (slot 2), and slots 8–12 and 20 are left out.
     */
    public final Map<String, Integer> getCountsMap() {
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("noFaceCount", getCount(0));
        map.put("notCenterCount", getCount(1));
        map.put("tooCloseCount", getCount(3));
        map.put("tooFarCount", getCount(2));
        map.put("wrongPoseCount", getCount(4));
        map.put("blurCount", getCount(6));
        map.put("faceCoverCount", getCount(5));
        map.put("tooDarkCount", getCount(7));
        map.put("randomErrorCount", getCount(13));
        map.put("randomOverCount", getCount(14));
        map.put("tooCloseNewCount", getCount(15));
        map.put("tooFarNewCount", getCount(16));
        map.put("notFrontCount", getCount(17));
        map.put("multipleFacesCount", getCount(18));
        map.put("yawErrorCount", getCount(19));
        return map;
    }

    /**
     * A fresh instance per start; code goes to 1 once a 0 arrives after any error and never
     * returns to 0.
     */
    public static final class ErrorState {
        public boolean hasError;
        public int code;

        public ErrorState() {
        }

        public void record(int errorType) {
            if (errorType == 0) {
                // a good frame after an error frame
                if (hasError) {
                    code = 1;
                }
                return;
            }
            // Codes 13, 14 and values outside the listed ranges leave hasError untouched.
            if (!isErrorCode(errorType)) {
                return;
            }
            hasError = true;
        }

        public final boolean isErrorCode(int errorType) {
            return errorType == UNKNOWN_ERROR
                    || (errorType >= 1 && errorType <= 12)
                    || (errorType >= 15 && errorType <= 19);
        }

        public int getErrorCode() {
            return code;
        }
    }
}
