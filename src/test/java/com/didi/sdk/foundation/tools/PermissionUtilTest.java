/*
 * Robolectric tests for PermissionUtil's runtime-permission flow. A request goes through a
 * PermissionFragment attached to the activity, and the test plays the system's answer by calling
 * that fragment's onRequestPermissionsResult directly. The shared callback turns every outcome
 * into a string in answers, and the order of those strings is what each test checks. The last test
 * also drives the fragment's delegate as a foreground listener, to show that coming back from the
 * system settings rechecks the pending permissions only once.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogCallbacks;
import com.didi.sdk.business.api.ForegroundMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Outcomes in arrival order, one string per callback call. JUnit builds a new test instance
     * for each test method, so every test starts with an empty list and can read it by index.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * Shared callback that writes "granted <perm>" or "denied <perm> <refuse>", so a test can
     * compare whole strings. The trailing refuse flag is the only place where a refusal for good
     * shows up.
     */
    private final PermissionUtil.PermissionCallback params = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(Activity activity, String permissions) {
            answers.add("granted " + permissions);
        }

        @Override
        public void onPermissionDenied(Activity activity, String permissions, boolean refuse) {
            answers.add("denied " + permissions + " " + refuse);
        }
    };

    @Test
    public void permissionFragmentAsksTheSystemAndHandsOnItsAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric starts with no runtime permission granted, so the first request has to go
        // through the system dialog instead of answering at once.
        assertFalse(PermissionUtil.hasPermissionGranted(CAMERA));

        PermissionUtil.requestCameraPermission(activity, params);
        PermissionUtil.PermissionFragment fragment = PermissionUtil.PermissionFragment.getInstance(activity);
        // The fragment issues the request, but Robolectric records it on the shadow of the host
        // activity, so the camera permission is read back from there.
        assertEquals(CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code has to be the camera's, matching the request above. A single granted
        // result for CAMERA then produces the first answer.
        fragment.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE_CAMERA, new String[]{CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted " + CAMERA, answers.get(0));

        // Once the system has granted it, a new request answers at once without asking again.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        PermissionUtil.requestCameraPermission(activity, params);
        assertEquals("granted " + CAMERA, answers.get(1));
        // checkPermissionGranted sees the grant made on the application shadow, whereas
        // hasPermissionGranted returned false before it.
        assertTrue(PermissionUtil.checkPermissionGranted(CAMERA));
    }

    @Test
    public void aRefusalIsHandedOnAndTheAnswerIsForgottenAfterwards() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PermissionUtil.requestPermission(activity, Manifest.permission.RECORD_AUDIO, params);
        PermissionUtil.PermissionFragment fragment = PermissionUtil.PermissionFragment.getInstance(activity);
        fragment.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE_RECORD_AUDIO,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied " + Manifest.permission.RECORD_AUDIO + " false", answers.get(0));

        // The same denial is delivered again for the same request code. The test expects nothing
        // more to be reported, because the pending callback is dropped after its first answer.
        fragment.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE_RECORD_AUDIO,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
    }

    @Test
    public void onlyARefusalForGoodIsReportedAsForbidden() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String audio = Manifest.permission.RECORD_AUDIO;
        PermissionUtil.requestPermission(activity, audio, params);
        PermissionUtil.PermissionFragment fragment = PermissionUtil.PermissionFragment.getInstance(activity);
        // The driver refuses once: the system may still ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(audio, true);
        fragment.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE_RECORD_AUDIO,
                new String[]{audio}, new int[]{PackageManager.PERMISSION_DENIED});
        // Asked again on a later page, the driver refuses for good.
        FragmentActivity later = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionUtil.requestPermission(later, audio, params);
        // The rationale flag is set on the new activity's package manager before its reply is
        // delivered. True after a denial gave refuse false; false here is expected to give refuse
        // true.
        shadowOf(later.getPackageManager()).setShouldShowRequestPermissionRationale(audio, false);
        PermissionUtil.PermissionFragment.getInstance(later).onRequestPermissionsResult(PermissionUtil.REQUEST_CODE_RECORD_AUDIO,
                new String[]{audio}, new int[]{PackageManager.PERMISSION_DENIED});
        // Both refusals arrive in order, and only the second is marked as a refusal for good.
        assertEquals(Arrays.asList("denied " + audio + " false", "denied " + audio + " true"), answers);
    }

    @Test
    public void aPermissionWithoutARequestCodeIsRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            // There is no request code for this permission name, so the call must throw
            // IllegalArgumentException before any callback runs. That is why answers stays empty.
            PermissionUtil.requestPermission(activity, "android.permission.UNKNOWN", params);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(answers.isEmpty());
        }
    }

    @Test
    public void theFirstStartAfterTheAppCameBackRechecksTheAskedPermissionsOnce() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        String audio = Manifest.permission.RECORD_AUDIO;
        PermissionUtil.requestPermission(activity, audio, params);
        // The float window is not a runtime-dialog permission. Requesting it starts the overlay
        // settings screen, which shows up as the next started activity.
        PermissionUtil.requestFloatWindowPermission(activity, params);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(activity).getNextStartedActivity().getAction());
        // The driver grants the microphone in the system's settings, not the float window, and comes back.
        shadowOf(activity.getApplication()).grantPermissions(audio);
        // The fragment's delegate also acts as the foreground listener. The test notifies it
        // directly instead of waiting for a real app-foreground signal.
        DialogCallbacks.DialogResultListener monitored =
                (DialogCallbacks.DialogResultListener) PermissionUtil.PermissionFragment.getInstance(activity).delegate;
        // Two trips to the background and back. The expected list has one entry per permission, so
        // the second trip must report nothing new.
        for (int trip = 0; trip < 2; trip++) {
            controller.pause().stop();
            monitored.onForegroundStateChanged(ForegroundMonitor.STATE_FOREGROUND);
            controller.restart().resume();
        }
        // The microphone is reported granted and the float window denied with refuse false, in the
        // order the requests were made.
        assertEquals(Arrays.asList("granted " + audio, "denied " + PermissionUtil.PERMISSION_FLOAT_WINDOW + " false"), answers);
    }
}
