/*
 * Queries the device's cameras through the legacy android.hardware.Camera API and sets a camera's
 * preview orientation from the screen rotation. setDisplayOrientation reads the rotation from an
 * Activity's default display and passes it to setCameraDisplayOrientation, which combines it with
 * the camera's mounted orientation.
 */
package f00;

import android.app.Activity;
import android.hardware.Camera;

public class CameraUtils {
    /**
     * Scans every camera id for one whose facing matches the argument, where 0 is back and 1 is
     * front in Camera.CameraInfo. Any Throwable from the camera service is reported as no camera.
     */
    public static boolean hasCamera(int facing) {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (facing == cameraInfo.facing) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isFrontCameraAvailable() {
        return hasCamera(1);
    }

    public static boolean isRearCameraAvailable() {
        return hasCamera(0);
    }

    public static void setCameraDisplayOrientation(int rotation, int cameraId, Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int degrees = 0;
        // rotation is a Surface rotation code from 0 to 3, and any other value counts as 0
        // degrees.
        switch (rotation) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // Front cameras are mirrored, so their angle is added and then inverted, while back
        // cameras subtract it. For example, front orientation 270 at rotation 1 gives (360 - (360
        // % 360)) % 360 = 0, and back orientation 90 at rotation 0 gives 90.
        camera.setDisplayOrientation(cameraInfo.facing == 1 ? (360 - ((cameraInfo.orientation + degrees) % 360)) % 360 : ((cameraInfo.orientation - degrees) + 360) % 360);
    }

    public static void setDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        if (activity == null) {
            return;
        }
        setCameraDisplayOrientation(activity.getWindowManager().getDefaultDisplay().getRotation(), cameraId, camera);
    }
}
