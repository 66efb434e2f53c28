/*
 * Asks for the required runtime permissions until the user has denied them once.
 * requestPermissions requests only the missing permissions that getRequiredPermissions lists, and
 * skips the request once LoginStore records an earlier one. onRequestPermissionsResult records
 * that flag whenever anything is denied and hands the denied names to the guide delegate.
 * isRequestExpired compares the stored last request time against a 48-hour window.
 */
package com.didi.unifylogin.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.store.LoginStore;

import java.util.ArrayList;
import java.util.List;

public class LoginPermissionUtil {
    //过期时间2天，48小时
    public static final long REQUEST_EXPIRE_TIME = 24L * 3600L * 1000 * 2;
    public static final int MY_REQUEST_PERMISSION = 1001;

    public static void onRequestPermissionsResult(final FragmentActivity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        List<String> noPermissions = new ArrayList<>();
        // Only results for MY_REQUEST_PERMISSION with a non-empty grant array are handled; other
        // request codes are ignored.
        if (requestCode == MY_REQUEST_PERMISSION && permissions != null && grantResults != null && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // The bound check skips a grant result that has no matching permission name.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED && i < permissions.length) {
                    noPermissions.add(permissions[i]);
                }
            }
            if (noPermissions.size() > 0) {
                //用户禁用表示已请求过
                LoginStore.getInstance().setPermissionRequested(true);
            }
            if (ListenerManager.getGuidePermissionsDelegate() != null && noPermissions.size() > 0) {
                ListenerManager.getGuidePermissionsDelegate().onPermissionDenied(activity,
                        noPermissions);
            }
        }
    }

    public static void requestPermissions(FragmentActivity activity) {
        List<String> list = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(activity,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // Nothing is requested when every permission is held or a previous denial was recorded;
        // the tracking event is sent only when the system dialog is actually requested.
        if (list.size() > 0 && !LoginStore.getInstance().isPermissionRequested()) {
            ActivityCompat.requestPermissions(activity, list.toArray(new String[0]),
                    MY_REQUEST_PERMISSION);
            new LoginOmegaUtil("pas_login_authority_sw").send();
        }
    }

    public static List<String> cachedPermissions = null;

    public static List<String> getRequiredPermissions() {
        // Built once, and the same mutable list is returned on later calls.
        if (cachedPermissions == null) {
            cachedPermissions = new ArrayList<>();
            // READ_PHONE_STATE is required only up to API 28; on newer versions the list stays
            // empty, so requestPermissions never asks.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                cachedPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        return cachedPermissions;
    }

    public static boolean isRequestExpired() {
        return System.currentTimeMillis() - LoginStore.getInstance().getLastPermissionRequestTime()
                > REQUEST_EXPIRE_TIME;

    }

}
