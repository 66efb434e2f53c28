/*
 * Holds a process-wide low-confidence flag and decides whether recent positions came only from
 * inertial dead reckoning. The single instance is created lazily through a holder class.
 * setLowConfidenceStatus stores the flag and logs only when it changes, while checkLowConfidence
 * computes its own answer from stored locations and never touches the flag.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

/**
 * 底层定位弱置信度辅助
 */
public class DIDILocationLowConfidenceHelper {
    public boolean lowConfidenceStatus = false;

    public static DIDILocationLowConfidenceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, thread-safely and
     * without locking.
     */
    public static class InstanceHolder {
        public static final DIDILocationLowConfidenceHelper INSTANCE = new DIDILocationLowConfidenceHelper();

        private InstanceHolder() {
        }
    }

    private DIDILocationLowConfidenceHelper() {
    }

    public void setLowConfidenceStatus(boolean enable) {
        if (enable != lowConfidenceStatus) LogHelper.d("setLowConfidenceStatus=" + enable);
        lowConfidenceStatus = enable;
    }

    // 最近5个位置中没有非惯导来源的位置时，认为处于弱置信度状态
    public boolean checkLowConfidence() {
        // With the remote switch off, low confidence is never reported.
        if (!ApolloProxy.isAllowLowConfidenceHelperOpen()) return false;

        boolean isLocLowConfidenceStatus = true;
        // Any non-null location from a non-inertial source clears the result, and nulls are
        // skipped, so an empty or all-null list yields true. Four inertial fixes plus one GPS fix
        // give false.
        for (DIDILocation location : LocationStorage.getInstance().getRecentLocations(5)) {
            if (location != null && !DIDILocation.SOURCE_FLP_INERTIAL.equals(location.getSource())) {
                isLocLowConfidenceStatus = false;
                break;
            }
        }
        LogHelper.d("isLocLowConfidenceStatus=" + isLocLowConfidenceStatus);
        return isLocLowConfidenceStatus;

    }
}
