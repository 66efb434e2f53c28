/*
 * Callback receiving the outcome of a permission request: the requested permissions and their
 * grant results.
 */
package app.permission;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode,
                                    String[] permissions,
                                    int[] grantResults);
}
