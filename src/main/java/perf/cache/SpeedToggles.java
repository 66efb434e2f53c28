/*
 * Reads the page-speed flag, the launch-speed flag and a network config string from the
 * "app_speed_monitor" remote toggle, and logs each result. When the toggle is not allowed, the
 * flags come back false and the config comes back empty.
 */
package perf.cache;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import performance.PerfLogger;

public class SpeedToggles {


    public static boolean isPageSpeedEnabled() {
        IToggle toggle = Apollo.getToggle("app_speed_monitor", false);
        boolean enabled = false;
        if (toggle.allow()) {
            String isPageSpeedEnabled = toggle.getExperiment().getParam("is_page_speed_enable", "0");
            // Only the exact string "1" enables; the default "0", a missing param or a value such
            // as "true" all give false.
            enabled = isPageSpeedEnabled.equals("1");

        }
        PerfLogger.getInstance().info("runtime-page ", "apollo isPageSpeedEnable  " + enabled);
        return enabled;
    }

    public static boolean isLaunchSpeedEnabled() {
        IToggle toggle = Apollo.getToggle("app_speed_monitor" ,false);
        boolean enabled = false;
        if (toggle .allow()) {
            String isLaunchSpeedEnabled = toggle .getExperiment().getParam("is_launch_speed_enable", "0");
            enabled = isLaunchSpeedEnabled.equals("1");
        }
        PerfLogger.getInstance().info("runtime-page " , "apollo isLaunchSpeedEnable  "+enabled);
        return enabled;
    }

    public static String getNetConfig() {
        IToggle toggle = Apollo.getToggle("app_speed_monitor" , false);
        String netConfig = "";
        if (toggle.allow()) {
            // The param default "" means an allowed toggle that lacks "page_config" also yields an
            // empty string.
            netConfig = toggle.getExperiment().getParam("page_config", "");
        }
        PerfLogger.getInstance().info("runtime-page " , "apollo netConfig  "+netConfig);
        return netConfig;
    }
}
