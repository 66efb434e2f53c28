/*
 * Static holder for four error-code counters, an upload timestamp and a lost-state flag. reset
 * zeroes the counters and hasErrors reports whether any of them is positive.
 */
package location;

import java.util.Arrays;

public class VdrErrorTracker {

    public static final long OMEGA_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;

    public static boolean justLostEskf = false;
    public static int[] vdrErrorCodeCountArray = new int[4];
    public static long lastOmegaUploadTime = 0;

    public VdrErrorTracker() {
    }

    public static void reset() {
        Arrays.fill(vdrErrorCodeCountArray, 0);
    }

    public static boolean hasErrors() {
        // The scan stops at the first positive count, and a null array counts as having no errors.
        if (vdrErrorCodeCountArray != null) {
            for (int i = 0; i < vdrErrorCodeCountArray.length; i++) {
                if (vdrErrorCodeCountArray[i] > 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
