/*
 * Builds a request id by MD5-hashing the device fingerprint, the last ten digits of the current
 * time and a ten-digit random number.
 */
package navi4;

import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.Md5Util;
import com.didi.map.alpha.adapt.MapUtil;

public final class RequestIdUtil {
    public static final int SUFFIX_LENGTH = 10;

    public static String generateId() {
        //ddfp + 时间戳后10位 + 10位随机数，取MD5
        String ddfp = MapUtil.getDDFP();
        StringBuilder ddfpreqId = new StringBuilder(ddfp.length() + SUFFIX_LENGTH + 10);
        ddfpreqId.append(ddfp);
        String time = Long.toString(HWSystem.currentTime());
        ddfpreqId.append(time.substring(time.length() - SUFFIX_LENGTH, time.length()));
        // Yields values in [1e9, 1e10), so always ten digits; random 0.5 gives 5500000000.
        ddfpreqId.append((long) ((1 + Math.random() * 9) * Math.pow(10, 9)));
        return Md5Util.getMD5(ddfpreqId.toString());
    }

}
