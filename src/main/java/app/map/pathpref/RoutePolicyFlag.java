/*
 * Defines route-policy values as single-bit int constants that are OR-ed into one preference mask,
 * with Unknown (0) meaning no bit is set.
 */
package app.map.pathpref;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RoutePolicyFlag {
    @IntDef(
            value = {
                    Unknown,
                    AutoRecommend,
                    AvoidCharge,
                    TimeFirst,
                    HighWayFirst,
                    AvoidJam,
            },
            flag = true
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    public static final int Unknown = 0;
    public static final int AutoRecommend = 1;
    /**
     * 避开收费路 02
     */
    public static final int AvoidCharge = 2;
    /**
     * 时间优先  04
     */
    public static final int TimeFirst = 4;
    /**
     * 高速优先  08
     */
    public static final int HighWayFirst = 8;
    /**
     * 躲避拥堵 10
     */
    public static final int AvoidJam = 16;
}
