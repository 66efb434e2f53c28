/*
 * Starts activities for a result and delivers the outcome to a Callback instead of
 * onActivityResult, by adding a router fragment without a view container to the host activity
 * under TAG. A FragmentActivity gets a support-library RouterFragmentV4 and any other Activity
 * gets a platform RouterFragment. launch hands the intent to whichever one was set, and that
 * fragment maps its request code back to the callback.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityLauncher {
    public static final String TAG = "ActivityLauncher";

    public Context context;
    public RouterFragment routerFragment;
    public RouterFragmentV4 routerFragmentV4;

    /**
     * Java picks this constructor over the Activity one when the static type is FragmentActivity,
     * so only routerFragmentV4 is set.
     */
    public ActivityLauncher(FragmentActivity activity) {
        context = activity;
        routerFragmentV4 = getOrCreateRouterFragmentV4(activity);
    }

    public ActivityLauncher(Activity activity) {
        context = activity;
        routerFragment = getOrCreateRouterFragment(activity);
    }

    public static ActivityLauncher fromFragment(Fragment fragment) {
        return fromFragmentActivity(fragment.getActivity());
    }

    public static ActivityLauncher fromActivity(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher fromFragmentActivity(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public final RouterFragment getOrCreateRouterFragment(Activity activity) {

        RouterFragment f = findRouterFragment(activity);

        // A fragment already tagged TAG is reused, so each activity keeps a single router along
        // with its pending callbacks.
        if (f == null) {
            f = RouterFragment.newInstance();

            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            // Runs the add at once, so the fragment is attached before launch calls
            // startActivityForResult on it and before a later find looks it up.
            manager.executePendingTransactions();
        }

        return f;
    }

    public final RouterFragmentV4 getOrCreateRouterFragmentV4(FragmentActivity activity) {
        RouterFragmentV4 f = findRouterFragmentV4(activity);
        if (f == null) {
            f = RouterFragmentV4.newInstance();

            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            manager.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        return f;
    }

    public final RouterFragmentV4 findRouterFragmentV4(FragmentActivity activity) {
        Object f = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        return (RouterFragmentV4) f;
    }

    public final RouterFragment findRouterFragment(Activity activity) {
        Object f = activity.getFragmentManager().findFragmentByTag(TAG);
        return (RouterFragment) f;
    }

    public void launch(Intent intent, Callback callback) {
        if (routerFragmentV4 != null) {
            routerFragmentV4.startForResult(intent, callback);
        } else {
            if (routerFragment == null) {
                throw new RuntimeException("please do init first!");
            }
            routerFragment.startForResult(intent, callback);
        }
    }

    public void launch(Class<?> clazz, Callback callback) {
        // Builds an explicit intent against the activity stored as context.
        Intent intent = new Intent(context, clazz);
        launch(intent, callback);
    }

    /**
     * Receives the result code and data intent of the launched activity.
     */
    public interface Callback {
        void onResult(int resultCode, Intent data);
    }
}
