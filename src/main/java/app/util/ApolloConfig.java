/*
 * Reads feature switches and numeric limits from Apollo toggles, falling back to a hard-coded
 * default whenever a toggle or its experiment is missing. Each static method looks up its toggle
 * by name on every call and caches nothing, so results follow whatever Apollo reports at that
 * moment. isDistractionExempt uses its own toggle. The other four share the
 * "tracks_config_limit_map" toggle and then read one named parameter from the IExperiment it
 * yields.
 */
package app.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloConfig {
    // 是否开启分心豁免
    public static boolean isDistractionExempt() {
        boolean exempt = false;
        IToggle iToggle = Apollo.fiftyninendqqf("tracks_open_exempt_distraction");
        // The flag turns true only when the toggle is non-null and iToggle.fiftynineiwnxg()
        // returns true; a null toggle leaves it false.
        if (iToggle != null && iToggle.fiftynineiwnxg()) {
            exempt = true;
        }
        return exempt;
    }

    /**
     * @return 是否开启日志
     */
    public static boolean isLogEnabled() {
        boolean enableLog = false;
        // The same toggle name is used by isLogEnabled, getHeartBeatLimit, getCommonLimit and
        // isNetworkCacheEnabled, so switching it off returns all four to their defaults.
        IToggle iToggle = Apollo.fiftyninendqqf("tracks_config_limit_map");
        if (iToggle != null && iToggle.fiftynineiwnxg()) {
            IExperiment iExperiment = iToggle.fiftyninebiqhij();
            // Only an exact value of 1 enables logging; 0, 2 or any other integer leaves it false,
            // and 0 is also passed as the second argument.
            if (iExperiment != null && iExperiment.fiftynineeokcbje("enable_log", 0) == 1) {
                enableLog = true;
            }
        }
        return enableLog;
    }

    /**
     * @return 心跳埋点的限制值
     */
    public static float getHeartBeatLimit() {
        // 0.001f is returned as-is when the toggle is null, fiftynineiwnxg() is false, or no
        // experiment is present; the same value is passed as the second argument of the lookup.
        float heartBeatLimit = 0.001f;
        IToggle iToggle = Apollo.fiftyninendqqf("tracks_config_limit_map");
        if (iToggle != null && iToggle.fiftynineiwnxg()) {
            IExperiment iExperiment = iToggle.fiftyninebiqhij();
            if (iExperiment != null) {
                heartBeatLimit = iExperiment.fiftynineeokcbje("omega_limit_heart_beat", 0.001f);
            }
        }
        return heartBeatLimit;
    }

    /**
     * @return 普通埋点的限制值
     */
    public static float getCommonLimit() {
        // Same pattern as the heart-beat limit, with 0.05f as both the local default and the
        // lookup's second argument.
        float commonLimit = 0.05f;
        IToggle iToggle = Apollo.fiftyninendqqf("tracks_config_limit_map");
        if (iToggle != null && iToggle.fiftynineiwnxg()) {
            IExperiment iExperiment = iToggle.fiftyninebiqhij();
            if (iExperiment != null) {
                commonLimit = iExperiment.fiftynineeokcbje("omega_limit_common", 0.05f);
            }
        }
        return commonLimit;
    }

    /**
     * @return 是否开启网络缓存
     */
    public static boolean isNetworkCacheEnabled() {
        boolean networkCacheEnable = false;
        IToggle iToggle = Apollo.fiftyninendqqf("tracks_config_limit_map");
        if (iToggle != null && iToggle.fiftynineiwnxg()) {
            IExperiment iExperiment = iToggle.fiftyninebiqhij();
            // As with enable_log, only an exact 1 for "enable_network_cache" turns the cache flag
            // on.
            if (iExperiment != null && iExperiment.fiftynineeokcbje("enable_network_cache", 0) == 1) {
                networkCacheEnable = true;
            }
        }
        return networkCacheEnable;
    }
}
