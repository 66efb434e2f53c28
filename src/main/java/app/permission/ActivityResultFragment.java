/*
 * Headless fragment that issues activity launches and permission requests for its host and routes
 * each result to a callback stored under the request code. The start methods register the callback
 * before calling the framework, and the result overrides look it up, remove it and invoke it.
 * Permission and activity callbacks sit in separate maps, so one code can be pending in both at
 * once.
 */
package app.permission;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 异步调用Activity的结果获取等操作
 */
public class ActivityResultFragment extends Fragment {
    public SparseArray<ActivityResultCallback> activityCallbacks = new SparseArray<>();
    public SparseArray<PermissionResultCallback> permissionCallbacks = new SparseArray<>();
    public static ActivityResultFragment newInstance() {
        return new ActivityResultFragment();
    }

    public void requestPermissionWithCallback(
            String[] permissions,
            int requestCode,
            PermissionResultCallback callBack) {
        // A second request whose code is still pending is dropped without any callback, and the
        // first callback stays registered.
        if (permissionCallbacks.get(requestCode) != null) {
            new StringBuilder().append("There is already a permission request for requestCode ").append(requestCode);
            return;
        }
        permissionCallbacks.put(requestCode, callBack);
        requestPermissions(permissions, requestCode);
    }

    public void startActivityWithCallback(Intent intent, int requestCode, ActivityResultCallback callback) {
        if (activityCallbacks.get(requestCode) != null) {
            new StringBuilder().append("There is already a activity request for requestCode ").append(requestCode);
            return;
        }
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = activityCallbacks.get(requestCode);
        // Removing before invoking makes each callback fire at most once and frees the code, so
        // the callback may itself start a new request with it.
        activityCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both callback maps alive across configuration changes, so
        // late results still find their callbacks.
        setRetainInstance(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultCallback callback = permissionCallbacks.get(requestCode);
        permissionCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
