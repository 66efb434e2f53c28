/*
 * Reads feature switches from the Apollo toggle service: the log switch polled by MapLog, a pickup
 * session flag, and an experiment that decides per user or device model whether the POI database
 * skips encryption.
 */
package df0;

import android.text.TextUtils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapToggles {
    public static final String LOG_SWITCH_KEY = "map_log_enable_switcher_2";

    public static boolean isPickUpSessionFront() {
        return Apollo.getToggle("pick_up_session_front").allow();
    }

    public static boolean isLogEnabled() {
        // An IncompatibleClassChangeError from the toggle library is caught and treated as off, so
        // a linkage mismatch disables logging instead of propagating.
        try {
            return Apollo.getToggle(LOG_SWITCH_KEY).allow();
        } catch (IncompatibleClassChangeError error) {
            return false;
        }
    }

    /**
     * Plan 0 matches on uid, plan 1 on device model, and plan 2 needs both; other plans, an off
     * toggle or a missing experiment give false. Matching uses String.contains on the raw
     * parameter text, so uid "12" also matches a parameter "5,123".
     */
    public static boolean isDatabaseEncryptionSkipped(String uid) {
        IToggle toggle = Apollo.getToggle("map_poi_database_no_encrypt");
        boolean matched = false;
        if (!toggle.allow() || toggle.getExperiment() == null) {
            return false;
        }
        String uids = toggle.getExperiment().getParam("uid", "");
        String modelTypes = toggle.getExperiment().getParam("model_type", "");
        int plan = toggle.getExperiment().getParam("plan", 0).intValue();
        if (plan == 0) {
            if (!TextUtils.isEmpty(uid) && uids.contains(uid)) {
                matched = true;
            }
            return matched;
        } else if (plan == 1) {
            String model = sysutil.SystemUtil.getModel();
            if (!TextUtils.isEmpty(model) && modelTypes.contains(model)) {
                matched = true;
            }
            return matched;
        } else if (plan != 2) {
            return false;
        } else {
            String model = sysutil.SystemUtil.getModel();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(model) && uids.contains(uid) && modelTypes.contains(model)) {
                matched = true;
            }
            return matched;
        }
    }
}
