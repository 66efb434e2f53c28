/*
 * Reports the camera count by calling Camera.getNumberOfCameras on every getCount call.
 */
package camera;

import android.hardware.Camera;

public class SystemCameraCounter extends CameraCountProvider
{
    public static final String NAME = "CControllerManager1";

    @Override
    public int getCount()
    {
        return Camera.getNumberOfCameras();
    }

}
