/*
 * Reads navigation flags and parameters from Apollo toggles and turns them into plain values. Most
 * methods look up a toggle by name, check fiftynineiwnxg(), then read an experiment parameter with
 * fiftynineeokcbje(key, default). When the toggle check fails or no experiment exists, they fall
 * back to a built-in default. Nothing is cached, so every call queries Apollo again.
 */
package app.lanlaren;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import n8.MapRouterLog;

public class NaviApollo {


    public static final String LOG_TAG = "sdsdk-Apollo";

    public static boolean isChooseRouteEnabled() {
        return Apollo.fiftyninendqqf("map_navi_hmi_choose_route").fiftynineiwnxg();
    }

    public static int getBusinessType() {
        IToggle toggle = Apollo.fiftyninendqqf("tracksdk_use_4_driving_map_navi");
        // 1000 is returned when the toggle check fails or no experiment exists. Otherwise
        // driving_business_type is read, with the same 1000 fallback.
        int busType = 1000;
        if (toggle.fiftynineiwnxg()) {
            // 命中开关
            IExperiment iExperiment = toggle.fiftyninebiqhij();
            if (iExperiment != null) {
                busType = iExperiment.fiftynineeokcbje("driving_business_type", 1000);
            }
        }
        return busType;

    }

    public static boolean isUseDolphin() {
        boolean isUseDolphin = false;
        final IToggle toggle = Apollo.fiftyninendqqf("gray_map_navi_driver_usedolphin");
        if (toggle.fiftynineiwnxg()) {
            IExperiment iExperiment = toggle.fiftyninebiqhij();
            if (iExperiment != null) {
                // Only a value of exactly 1 turns this on; 0, the default, or any other number
                // leaves it false.
                Integer useDolphin = iExperiment.fiftynineeokcbje("usedolphin", 0);
                if (useDolphin == 1) {
                    isUseDolphin = true;
                }
            }
        }
        return isUseDolphin;
    }

    public static String getSearchHintText(Context context) {
        String hint = "";
        // Any exception inside the try is logged and leaves hint as the empty string. The final
        // value is logged at info level in every case.
        try {
            IToggle toggle = Apollo.fiftyninendqqf("map_navi_galroto");
            if (toggle != null && toggle.fiftynineiwnxg()) {
                hint = toggle.fiftyninebiqhij().fiftynineeokcbje("search_hint_text", "");
            } else {
                MapRouterLog.warn(LOG_TAG, "getSearchHintText,apollo not allow");
            }
        } catch (Exception e) {
            MapRouterLog.warn(LOG_TAG, "getSearchHintText:e=" + e.getMessage());
        }
        MapRouterLog.info(LOG_TAG, "getSearchHintText:text=" + hint);
        return hint;
    }

    public static int getApolloIntValue(String key, int defaultValue) {
        int value;
        // Every key is read from this one toggle, whatever key the caller passes.
        IToggle iToggle = Apollo.fiftyninendqqf("map_navi_hmi_aperture_control");
        if (iToggle.fiftynineiwnxg()) {
            IExperiment iExperiment = iToggle.fiftyninebiqhij();
            if (iExperiment != null) {
                // The value is read as a string, with the default in string form, then parsed.
                // Non-numeric text such as "abc" therefore yields defaultValue.
                String valueStr = iExperiment.fiftynineeokcbje(key, String.valueOf(defaultValue));
                try {
                    value = Integer.parseInt(valueStr);
                } catch (Exception e) {
                    value = defaultValue;
                }

            } else {
                value = defaultValue;
            }
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * 获取下限值
     */
    public static int getLowerLimit() {
        // Gives 15 when the toggle, experiment or a parsable value is missing.
        return getApolloIntValue("lower_limit", 15);
    }

    /**
     * 获取上限值
     */
    public static int getUpperLimit() {
        // Gives 1000 under the same fallback rules as getLowerLimit.
        return getApolloIntValue("upper_limit", 1000);
    }
}
