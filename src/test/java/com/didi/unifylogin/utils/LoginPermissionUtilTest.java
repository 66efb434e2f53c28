package com.didi.unifylogin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginPermissionUtilTest {

    @After
    public void tearDown() {
        ListenerManager.setGuidePermissionsDelegate(null);
    }

    @Test
    public void aRefusedPermissionIsRememberedAndTheHostIsTold() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> refused = new ArrayList<>();
        ListenerManager.setGuidePermissionsDelegate((a, permissions) -> refused.addAll(permissions));
        assertFalse(LoginStore.getInstance().isPermissionRequested());

        LoginPermissionUtil.onRequestPermissionsResult(activity, LoginPermissionUtil.MY_REQUEST_PERMISSION,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertTrue(LoginStore.getInstance().isPermissionRequested());
        assertEquals(1, refused.size());
        assertEquals(Manifest.permission.READ_PHONE_STATE, refused.get(0));
        assertFalse(LoginPermissionUtil.isRequestExpired());
    }

    @Test
    public void resultsOfOtherRequestsAreIgnored() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> refused = new ArrayList<>();
        ListenerManager.setGuidePermissionsDelegate((a, permissions) -> refused.addAll(permissions));

        LoginPermissionUtil.onRequestPermissionsResult(activity, 7,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});

        assertFalse(LoginStore.getInstance().isPermissionRequested());
        assertTrue(refused.isEmpty());
    }
}
