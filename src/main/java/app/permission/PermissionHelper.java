/*
 * Gives a fragment or activity callback-style permission requests and activity launches by
 * attaching one shared ActivityResultFragment to the host activity, found or added under a fixed
 * tag. The constructor resolves that fragment once; the request methods forward to it and do
 * nothing when no fragment was obtained, as for a null or finishing activity.
 */
package app.permission;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 *
 * 在fragment或activity中使用 requestPermission
 * 不再需要在
 * onRequestPermissionsResult()和onActivityResult()
 * 中填充内容，
 * 而是使用回调的方式处理。
 */
public final class PermissionHelper {

    public static final String TAG = "INLINE_ACTIVITY_RESULT_FRAGMENT";

    public ActivityResultFragment fragment;

    public PermissionHelper(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.fragment = getOrCreateFragment(activity);
        }
    }

    public static PermissionHelper of(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public static PermissionHelper of(Fragment fragment) {
        // A fragment not attached to an activity yields null here, giving a helper whose calls do
        // nothing.
        return PermissionHelper.of(fragment.getActivity());
    }

    public void requestPermissions(String[] permission, int requestCode, PermissionResultCallback callback) {
        if (fragment != null) {
            fragment.requestPermissionWithCallback(permission, requestCode, callback);
        }
    }

    /**
     * 获取目标Activity中对应的ActivityResultFragment, 不存在时创建并添加.
     */
    public final ActivityResultFragment getOrCreateFragment(FragmentActivity activity) {
        ActivityResultFragment arf =  (ActivityResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (arf == null) {
            arf = ActivityResultFragment.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction().add(arf, TAG).commitAllowingStateLoss();
            // Running the pending add at once lets later lookups by tag find this fragment, so
            // several helpers on one activity share it.
            fragmentManager.executePendingTransactions();
        }
        return arf;
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        if (fragment != null) {
            fragment.startActivityWithCallback(intent, requestCode, callback);
        }
    }
}
