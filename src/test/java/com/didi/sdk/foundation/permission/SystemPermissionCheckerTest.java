/*
 * Tests the system permission checker's request path through its CheckFragment. Requests go to the
 * system through the activity, the fragment's onRequestPermissionsResult answers the callback by
 * request code, denials are remembered in preferences, and deferred requests wait until the app
 * returns to the foreground. Answers land in answers as "granted" or "denied" plus the request
 * code, so both order and codes can be compared directly. Robolectric grants nothing by default,
 * so each test grants what it needs on the application shadow.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ForegroundMonitor;
import com.didi.sdk.business.api.RequestTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemPermissionCheckerTest {

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Filled in call order by the callback; each test gets a fresh list, because JUnit makes a new
     * instance per test.
     */
    private final List<String> answers = new ArrayList<>();

    private final RequestTypes.PermissionCallback callback = new RequestTypes.PermissionCallback() {
        @Override
        public void onGranted(RequestTypes.PermissionRequest permission) {
            answers.add("granted " + permission.requestCode);
        }

        @Override
        public void onDenied(RequestTypes.PermissionRequest permission) {
            answers.add("denied " + permission.requestCode);
        }
    };

    @Test
    public void checkFragmentAsksTheSystemAndHandsOnItsAnswer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Not held yet, so the request below goes to the system.
        assertFalse(SystemPermissionChecker.hasPermission(activity, LOCATION));

        SystemPermissionChecker.Companion.requestPermission(activity,
                new RequestTypes.PermissionRequest(new String[]{LOCATION}, 7), callback);
        // Must be the fragment the request used, so that the results below match the pending
        // request codes.
        SystemPermissionChecker.CheckFragment fragment = SystemPermissionChecker.CheckFragment.Companion.getOrCreate(activity);
        assertEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The result's code picks the request; a denial answers it and stores the permission name
        // in the denied-permissions preferences.
        fragment.onRequestPermissionsResult(7, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied 7", answers.get(0));
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getSharedPreferences(PermissionDeniedHandler.PREFS, Context.MODE_PRIVATE).contains(LOCATION));

        SystemPermissionChecker.Companion.requestPermission(activity,
                new RequestTypes.PermissionRequest(new String[]{LOCATION}, 8), callback);
        // Granted on the application before the result arrives, so the final hasPermission check
        // sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        fragment.onRequestPermissionsResult(8, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted 8", answers.get(1));
        assertTrue(SystemPermissionChecker.hasPermission(activity, LOCATION));
    }

    @Test
    public void answersForUnknownRequestsAreDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SystemPermissionChecker.CheckFragment fragment = SystemPermissionChecker.CheckFragment.Companion.getOrCreate(activity);
        // No request with code 99 is pending, so both results, with and without permissions, are
        // ignored.
        fragment.onRequestPermissionsResult(99, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        fragment.onRequestPermissionsResult(99, new String[0], new int[0]);
        assertTrue(answers.isEmpty());
        // Nothing was asked of the system.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deferredRequestsAreCheckedOnceAtTheFirstStartAfterTheAppCameBack() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        // Defers codes 5, 6 and 7; code 6 also asks for the camera, which is never granted.
        for (int code = 5; code <= 7; code++) {
            String[] asked = code == 6 ? new String[]{LOCATION, Manifest.permission.CAMERA} : new String[]{LOCATION};
            SystemPermissionChecker.Companion.deferPermission(activity, new RequestTypes.PermissionRequest(asked, code), callback);
        }
        // Code 7 is also asked now and answered as granted, before any foreground trip.
        SystemPermissionChecker.Companion.requestPermission(activity,
                new RequestTypes.PermissionRequest(new String[]{LOCATION}, 7), callback);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        SystemPermissionChecker.CheckFragment fragment = SystemPermissionChecker.CheckFragment.Companion.getOrCreate(activity);
        fragment.onRequestPermissionsResult(7, new String[]{LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Two trips to the background and back: each stops the activity, reports the foreground,
        // then restarts it, and that start runs the deferred checks.
        for (int trip = 0; trip < 2; trip++) {
            controller.pause().stop();
            fragment.onForegroundStateChanged(ForegroundMonitor.STATE_FOREGROUND);
            controller.restart().resume();
        }
        // The first start checks the deferred requests once. Code 5 is granted since location is
        // held, code 6 is denied because of the camera, and the deferred 7 adds no second answer.
        // The second trip adds nothing.
        assertEquals(Arrays.asList("granted 7", "granted 5", "denied 6"), answers);
    }
}
