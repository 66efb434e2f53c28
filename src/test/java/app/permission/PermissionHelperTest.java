/*
 * Drives PermissionHelper through its shared result fragment. Permission results are fed straight
 * into the fragment with the request code; activity results go through the shadow activity. A
 * request code maps to one callback while pending. The first result delivered for it frees the
 * code, a second result for it is ignored, and a new request may reuse it.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void permissionResultReachesTheRequestsCallbackOnceAndFreesItsCode() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<String> got = new ArrayList<>();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        PermissionHelper helper = PermissionHelper.of(activity);
        // The callback records the code and first result, so the asserted string shows which
        // request it served.
        helper.requestPermissions(audio, 7, (code, permissions, results) -> got.add("first " + code + " " + results[0]));
        // A second request under a pending code is dropped: the first callback stays.
        helper.requestPermissions(audio, 7, (code, permissions, results) -> got.add("second"));
        // Every helper of the activity shares its one result fragment.
        assertSame(helper.fragment, PermissionHelper.of(activity).fragment);

        helper.fragment.onRequestPermissionsResult(7, audio, new int[]{PackageManager.PERMISSION_DENIED});
        // The code was freed by the first delivery, so this result has no callback and is dropped.
        helper.fragment.onRequestPermissionsResult(7, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, got.size());
        assertEquals("first 7 " + PackageManager.PERMISSION_DENIED, got.get(0));

        // With code 7 free again, a new request under it is accepted and gets the next result.
        helper.requestPermissions(audio, 7, (code, permissions, results) -> got.add("again"));
        helper.fragment.onRequestPermissionsResult(7, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("again", got.get(1));
    }

    @Test
    public void activityResultGoesToTheCallbackOfItsRequest() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<Integer> got = new ArrayList<>();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        // The callback encodes code and result as code * 10 + resultCode. RESULT_OK is -1, so the
        // expected value is 89.
        PermissionHelper.of(activity).startActivityForResult(pick, 9, (code, resultCode, data) -> got.add(code * 10 + resultCode));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        // The result for the started intent is fed back, and it must reach the callback registered
        // under code 9.
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, null);
        assertEquals(1, got.size());
        assertEquals(Integer.valueOf(9 * 10 + android.app.Activity.RESULT_OK), got.get(0));
    }
}
