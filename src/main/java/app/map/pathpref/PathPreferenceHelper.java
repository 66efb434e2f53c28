/*
 * Opens the route-preference dialog from activities and tests route-policy bit masks. The show
 * methods build a Bundle with refer, bizType and an isUseStorage flag, then show a new
 * PathPreferenceDialog under the tag "pathprefrence". The two wrappers that take a String refer
 * ignore it and pass 1. startPathPreferenceActivity shows the same dialog rather than an activity,
 * with only a String refer in its arguments. The is* methods check bits defined in
 * RoutePolicyFlag.
 */
package app.map.pathpref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.SettingLog;

public class PathPreferenceHelper {

    public static final String LOG_TAG = "PathPreferenceFunc";

    public static final String MAP_SETTING_PATH_PREFERENCE = "setting_path_preference";

    public static final String MAP_SETTING_PATH_CLOSE_PREFERENCE = "setting_path_close_preference";

    /**
     * A null activity is logged and ignored instead of throwing. Each call creates a new dialog,
     * and nothing checks whether one is already shown under the same tag.
     */
    public static void showPathPreferenceDialog(AppCompatActivity activity, int refer, int bizType) {
        if (activity == null) {
            SettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("refer", refer);
        bundle.putInt("bizType", bizType);
        bundle.putBoolean("isUseStorage",true);

        PathPreferenceDialog framgent = new PathPreferenceDialog();
        framgent.setArguments(bundle);
        framgent.show(activity.getSupportFragmentManager(),"pathprefrence");
    }

    /**
     * The String refer is not used; refer is always passed as 1.
     */
    public static void showPathPreferenceDialogFromFragment(FragmentActivity activity, String refer, int bizType) {
        PathPreferenceHelper.showFragmentActivityPathPreferenceDialog(activity,1, bizType);
    }

    /**
     * As with the fragment variant, refer is fixed at 1 whatever string is passed.
     */
    public static void showPathPreferenceDialogForBizType(AppCompatActivity activity, String refer, int bizType) {
        PathPreferenceHelper.showPathPreferenceDialog(activity,1, bizType);
    }

    /**
     * Same steps as showPathPreferenceDialog, but it accepts any FragmentActivity rather than only
     * an AppCompatActivity.
     */
    public static void showFragmentActivityPathPreferenceDialog(FragmentActivity activity, int refer, int bizType) {
        if (activity == null) {
            SettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("refer", refer);
        bundle.putInt("bizType", bizType);
        bundle.putBoolean("isUseStorage",true);

        PathPreferenceDialog framgent = new PathPreferenceDialog();
        framgent.setArguments(bundle);
        framgent.show(activity.getSupportFragmentManager(),"pathprefrence");
    }

    public static void startPathPreferenceActivity(Context context, String refer) {
        if (context == null) {
            SettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is null, refer = " + refer);
            return;
        }

        // The dialog needs a support fragment manager, so a context that is not a
        // FragmentActivity, such as an application context, is logged and rejected.
        if (!(context instanceof FragmentActivity)) {
            SettingLog.log(LOG_TAG, "startChoosePathPreference failed for context is not a FragmentActivity, refer = " + refer);
            return;
        }

        // refer is put as a String argument, while the dialog reads an int "refer" from its
        // arguments.
        Bundle bundle = new Bundle();
        // Unlike the other show methods, no bizType or isUseStorage is put into these arguments.
        bundle.putString("refer", refer);
        PathPreferenceDialog framgent = new PathPreferenceDialog();
        framgent.setArguments(bundle);
        framgent.show(((FragmentActivity) context).getSupportFragmentManager(), "pathprefrence");
    }

    /**
     * This is a bit test, so other bits are ignored. For example, prefer 6 (AvoidCharge|TimeFirst)
     * gives 6 & 4 = 4, so the result is true.
     */
    public static boolean isTimeFirst(int prefer) {
        return (prefer & RoutePolicyFlag.TimeFirst) == RoutePolicyFlag.TimeFirst;
    }

    /**
     * Unlike the bit tests, this compares the whole value. Only exactly 0 counts as unknown, and
     * any set bit makes it false.
     */
    public static boolean isUnknown(int prefer) {
        return prefer == RoutePolicyFlag.Unknown;
    }

    /**
     * AutoRecommend is bit 1, so every odd prefer returns true.
     */
    public static boolean isAutoRecommend(int prefer) {
        return (prefer & RoutePolicyFlag.AutoRecommend) == RoutePolicyFlag.AutoRecommend;
    }

    public static boolean isAvoidCharge(int prefer) {
        return (prefer & RoutePolicyFlag.AvoidCharge) == RoutePolicyFlag.AvoidCharge;
    }

    public static boolean isHighWayFirst(int prefer) {
        return (prefer & RoutePolicyFlag.HighWayFirst) == RoutePolicyFlag.HighWayFirst;
    }

    /**
     * AvoidJam is 16. For example, prefer 24 has both HighWayFirst (8) and AvoidJam set, so this
     * method and isHighWayFirst both return true.
     */
    public static boolean isAvoidJam(int prefer) {
        return (prefer & RoutePolicyFlag.AvoidJam) == RoutePolicyFlag.AvoidJam;
    }
}
