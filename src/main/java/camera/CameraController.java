/*
 * Abstract base for Camera1 camera wrappers. It stores the camera id, display orientation and
 * Camera instance, while subclasses implement preview, focus, metering, zoom, flash, white
 * balance, capture and face detection. CameraConfigManager relies on getCamera returning an opened
 * Camera and on getDisplayOrientation for its rotation maths. Nested types carry callbacks, a
 * capabilities record, choice lists, metering areas and the Resolution value used for every size.
 */
package camera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.didi.sdk.foundation.qrscan.camera3.cameracontroller.CameraControllerException;

import java.util.List;

/**
 * Camera 操作封装器（Camera1）
 *
 */
public abstract class CameraController {
    public static final String TAG = "CameraController";

    public final int defaultCameraId;
    public int displayOrientation;
    /**
     * Left unassigned here, and getCamera returns this field as it is, so it stays null until
     * something sets it.
     */
    public Camera camera;

    public CameraController(int defaultCameraId) {
        this.defaultCameraId = defaultCameraId;
    }

    public int getCameraId() {
        return defaultCameraId;
    }

    public Camera getCamera() {
        return camera;
    }

    public abstract void open();

    public abstract boolean isPreviewing();

    public abstract void setPreviewTexture(SurfaceTexture texture) throws CameraControllerException;

    public abstract void setPreviewDisplay(SurfaceHolder holder) throws CameraControllerException;

    public abstract void setDisplayOrientation(int degrees);

    public abstract int getDisplayOrientation();

    public abstract void setPreviewCallback(Camera.PreviewCallback callback);

    public abstract Capabilities getCapabilities() throws CameraControllerException;

    public abstract void setFlashMode(String mode);

    public abstract String getFlashMode();

    public abstract void setWhiteBalance(String value);

    public abstract String getWhiteBalance();

    public abstract boolean isAutoWhiteBalanceLockSupported();

    public abstract void setFocusLock(boolean lock);

    public abstract String getFocusMode();

    public abstract void setFocusCallback(FocusCallback callback);

    public abstract void setMeteringPoint(int x, int y);

    public abstract void setFocusPoint(int x, int y);

    public abstract void cancelAutoFocus();

    public abstract int getMaxNumMeteringAreas();
    public abstract int getMaxNumFocusAreas();

    public abstract boolean setFocusAreas(List<MeteringArea> focusAreas);

    /**
     * The flag tells an implementation whether to autofocus before capturing; the result arrives
     * through PictureCallback.
     */
    public abstract void takePicture(PictureCallback callback, boolean require_autofocus_before_picture);

    public abstract boolean isZoomSupported();
    public abstract int getZoom();
    public abstract int getMaxZoom();
    public abstract boolean setZoomRatio(float zoom_ratio);

    public abstract void setZoom(int value);

    public abstract void setSmoothZoomEnabled(boolean smooth);

    public abstract void startFaceDetection() throws CameraControllerException;

    public abstract void stopFaceDetection();

    /**
     * Defaults to false; subclasses that support face detection can override it.
     */
    public boolean isFaceDetectionSupported() {
        return false;
    }

    public abstract void startPreview();
    public abstract void stopPreview();

    public abstract Resolution getPreviewSize();

    public abstract Resolution getPictureSize();

    public interface PictureCallback {
        void onPictureTaken(boolean success);
    }

    public interface FocusCallback {
        void onAutoFocus(boolean success);
    }

    public interface ErrorCallback {
        void onError();
    }

    /**
     * A mutable record with no defaults: its lists stay null and its numbers zero until
     * getCapabilities fills them.
     */
    public static class Capabilities {
        public float minimumFocusDistance;
        public List<String> supportedFlashValues;
        public List<String> supportedFocusValues;
        public int maxNumFocusAreas;
        public boolean isZoomSupported;
        public int maxZoom;
        public List<Integer> zoomRatios;
        public List<Resolution> previewSizes;
        public List<Resolution> videoSizes;
        public List<Resolution> pictureSizes;
    }

    /**
     * Pairs a list of options with the selected one; the constructor does not check that
     * selectedValue is in the list.
     */
    public static class ChoiceValues {
        public final List<String> values;
        public final String selectedValue;

        public ChoiceValues(List<String> values, String selectedValue) {
            this.values = values;
            this.selectedValue = selectedValue;
        }
    }

    /**
     * A region with a weight, as passed in lists to setFocusAreas; no range check is made here.
     */
    public static class MeteringArea {
        public final Rect rect;
        public final int weight;
        public MeteringArea(Rect rect, int weight) {
            this.rect = rect;
            this.weight = weight;
        }
    }

    /**
     * Immutable width-height pair; two instances are equal when both dimensions match.
     */
    public static class Resolution {
        public final int width;
        public final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if( !(o instanceof Resolution) )
                return false;
            Resolution that = (Resolution)o;
            return this.width == that.width && this.height == that.height;
        }

        /**
         * Combines both dimensions, so equal sizes hash alike. For example, 1920x1080 gives 1920 *
         * 31 + 1080 = 60600.
         */
        @Override
        public int hashCode() {
            // must override this, as we override equals()
            // by doing this, all equal objects have the same hash code
            return width*31 + height;
        }
    }
}
