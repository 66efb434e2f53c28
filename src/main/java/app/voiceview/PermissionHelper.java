/*
 * Forwards calls to the ActivityCallbacks held by PluginRegistry. Each method looks the callbacks
 * up on every call and does nothing when none are registered. checkPermission returns whatever the
 * callbacks' handleBackPressed returns for the activity, or false when there are no callbacks. The
 * other methods hand the given activity or fragment to bindActivity, bindFragmentActivity or
 * bindFragment.
 */
package app.voiceview;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.vallatro.plugin.ActivityCallbacks;
import plugin.PluginRegistry;

public class PermissionHelper {

    public static boolean checkPermission(FragmentActivity activity) {
        ActivityCallbacks activityCallbacks = PluginRegistry.getInstance().getActivityCallbacks();
        if (activityCallbacks != null) {
            return activityCallbacks.handleBackPressed(activity);
        }
        return false;
    }

    public void showPermissionTip(Activity context) {
        ActivityCallbacks pluginActivity = PluginRegistry.getInstance().getActivityCallbacks();
        if (pluginActivity != null) {
            pluginActivity.bindActivity(context);
        }
    }

    public void bindFragmentActivity(FragmentActivity activity) {
        ActivityCallbacks pluginActivity = PluginRegistry.getInstance().getActivityCallbacks();
        if (pluginActivity != null) {
            pluginActivity.bindFragmentActivity(activity);
        }
    }

    public void attachFragment(Fragment fragment) {
        ActivityCallbacks pluginActivity = PluginRegistry.getInstance().getActivityCallbacks();
        if (pluginActivity != null) {
            pluginActivity.bindFragment(fragment);
        }
    }

}
