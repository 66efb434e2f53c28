/*
 * Runs the android.hardware.Camera preview for bank card scanning and feeds its frames to a
 * BankcardScanner. startCamera opens the camera and detector, and attachSurface sizes a callback
 * buffer and binds a surface. Preview starts in attachSurface or surfaceCreated, whichever finds
 * surfaceReady and a camera. Each frame is cropped, rotated 90 degrees and resized, then
 * recognized, and its buffer is queued again. Recognition results reach the activity through
 * onResult. Autofocus is tracked by two timestamps, and a refocus is scheduled after every
 * processed frame.
 */
package app.scan;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import app.briralix.scan.BankcardScanner;
import bankcard.ScanConfig;

import com.didi.aoe.ocr.BankcardInfo;
import com.didi.aoe.vision.AoeVision;
import com.didi.cardscan.view.CardOcrScanActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback, SurfaceHolder.Callback,
        BankcardScanner.ResultListener {


    /**
     * Set by requestFocus (start) and onAutoFocus (end) and compared in isFocusing. startCamera
     * resets both to 0.
     */
    public long focusStartTime;
    public long focusEndTime;

    public boolean surfaceReady;
    /**
     * While true, onPreviewFrame drops incoming frames. previewPending makes S1 run once per
     * preview start.
     */
    public boolean processing = false;
    public boolean previewPending = true;
    public Camera camera;
    /**
     * Held weakly so this object does not keep the activity reachable. Most uses check get()
     * before calling.
     */
    public WeakReference<CardOcrScanActivity> activityRef;
    public BankcardScanner detector;

    public CameraScanner(CardOcrScanActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Allocated once in attachSurface. closeCamera and release null it, so the next attach
     * allocates a new one.
     */
    public byte[] previewBuffer;

    public void release() {
        if (camera != null) {
            closeCamera();
        }
        if (detector != null) {
            detector.stop();
        }
        previewBuffer = null;
    }


    /**
     * True only while a focus started after the last callback ended. Start 1000 and end 900 gives
     * true. Both at 0 gives false.
     */
    public final boolean isFocusing() {
        return focusEndTime < focusStartTime;
    }

    /**
     * Skips the call while a focus is in flight. A RuntimeException from autoFocus is logged and
     * swallowed.
     */
    public void requestFocus() {
        if (isFocusing()) return;
        focusStartTime = System.currentTimeMillis();
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape 1280x720 gives height 720, width 720*3/4=540 and offsetX (1280-540)/2=370.
     * Portrait uses the whole frame.
     */
    public final CropOption computeCrop(int previewWidth, int previewHeight) {
        CropOption option = new CropOption();
        // 横向预览：按高度取3:4区域并水平居中
        if (previewWidth > previewHeight) {
            option.height = previewHeight;
            option.width = option.height * 3 / 4;
            option.offsetX = (previewWidth - option.width) / 2;
            option.offsetY = 0;
        } else {
            option.height = previewHeight;
            option.width = previewWidth;
            option.offsetX = 0;
            option.offsetY = 0;
        }
        return option;
    }

    /**
     * The detector is built only once. The camera is opened only when none is held, so repeated
     * calls keep the existing one.
     */
    public void startCamera() {
        focusStartTime = 0;
        focusEndTime = 0;
        previewPending = true;
        // setup detector
        if (detector == null) {
            detector = new BankcardScanner(activityRef.get());
            detector.setListener(this);
            detector.init(new ScanConfig.Builder().build());
        }
        // setup camera
        if (camera != null) {
            return;
        }
        Camera camera = Camera.open();
        this.camera = camera;
        // Camera.open returns null when the device has no back-facing camera. In that case the
        // field also stays null.
        if (camera == null) return;
        setCameraOrientation(camera);
        Camera.Parameters parameters = camera.getParameters();

        // The buffer size and crop math elsewhere assume these same desired dimensions.
        parameters.setPreviewSize(CardOcrScanActivity.sDesiredPreviewWidth, CardOcrScanActivity.sDesiredPreviewHeight);
        camera.setParameters(parameters);
    }

    @Override
    public void onResult(@NonNull BankcardInfo bankcardInfo) {
        if (activityRef.get() != null) {
            activityRef.get().Q1(bankcardInfo);
        }
    }


    /**
     * Returns false when no camera or detector could be set up. If the surface is not ready yet,
     * surfaceCreated starts the preview later.
     */
    public boolean attachSurface(SurfaceHolder holder) {
        if (camera == null) {
            startCamera();
        }
        if (camera == null || detector == null) {
            return false;
        }
        detector.prepare();
        if (previewBuffer == null) {
            // 缓冲区按三倍帧大小分配
            int bytesPerPixel = ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8;
            previewBuffer = new byte[CardOcrScanActivity.sDesiredPreviewWidth
                    * CardOcrScanActivity.sDesiredPreviewHeight * bytesPerPixel * 3];
            // Only this one buffer is queued. Each frame must hand it back through
            // addCallbackBuffer, or the camera delivers no further frames.
            camera.addCallbackBuffer(previewBuffer);
        }

        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        camera.setPreviewCallbackWithBuffer(this);
        if ((surfaceReady)) {
            startPreviewDisplay(holder);
        }
        return true;
    }


    /**
     * If binding the display fails, returns without starting the preview. previewPending is set so
     * the next frame triggers S1 again.
     */
    public final void startPreviewDisplay(SurfaceHolder holder) {
        previewPending = true;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        try {
            camera.startPreview();
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * The preview is stopped before the display is detached and the camera released. The field is
     * nulled so startCamera opens a fresh camera.
     */
    public void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(null);

            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setPreviewCallback(null);
            camera.release();
            previewBuffer = null;
            camera = null;
        }
    }

    public final void setCameraOrientation(Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Normalises the reported orientation into 0 to 359 degrees, using the info for camera id
        // 0.
        int degree = (info.orientation + 360) % 360;
        camera.setDisplayOrientation(degree);
    }


    /**
     * Resizes only when both sides exceed the limit, scaling the shorter side to it. Input 720x540
     * with max 350 gives ratio 540/350 ≈ 1.543, so 466x350.
     */
    public final ResizeOption computeResize(int width, int height, int maxResolution) {
        ResizeOption op = new ResizeOption();
        op.width = width;
        op.height = height;
        if (width > maxResolution && height > maxResolution) {
            if (width > height) {
                // 根据短边resize
                float ratio = (float) height / maxResolution;
                op.width = (int) (width / ratio);
                op.height = maxResolution;
            } else {
                float ratio = (float) width / maxResolution;
                op.width = maxResolution;
                op.height = (int) (height / ratio);
            }
        }
        return op;
    }


    /**
     * Records the end time whether or not focus succeeded, so isFocusing turns false.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        focusEndTime = System.currentTimeMillis();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A null frame returns without queueing any buffer.
        if (data == null) return;

        if (processing) {
            // 正在处理，丢弃这帧
            if (camera != null) {
                // The dropped frame's buffer goes back so the camera can fill it again.
                camera.addCallbackBuffer(data);
            }
            return;
        }
        processing = true;
        if (previewPending && activityRef.get() != null) {
            previewPending = false;
            activityRef.get().S1();
        }
        CropOption crop = computeCrop(CardOcrScanActivity.sDesiredPreviewWidth,
                CardOcrScanActivity.sDesiredPreviewHeight);
        // Width and height are swapped because the crop is rotated 90 degrees: the 540x720 crop
        // becomes 720x540, which resizes to 466x350.
        ResizeOption resize = computeResize(crop.height, crop.width, 350);

        byte[] mat = AoeVision.cropAndRotateThenResize(data, CardOcrScanActivity.sDesiredPreviewWidth,
                CardOcrScanActivity.sDesiredPreviewHeight, 90, crop.offsetX, crop.offsetY, crop.width, crop.height,
                resize.width, resize.height);
        detector.recognize(mat, resize.width, resize.height, 0);

        // The buffer is returned only after the frame has been used, so the camera does not refill
        // it while it is being read.
        if (camera != null) {
            camera.addCallbackBuffer(data);
        }
        processing = false;

        // If a focus is still running when the runnable fires, requestFocus ignores it.
        if (activityRef.get() != null) {
            // 延迟500ms后重新对焦
            activityRef.get().T1(new Runnable() {
                @Override
                public void run() {
                    requestFocus();
                }
            }, 500L);
        }
    }

    /**
     * Crop region in preview pixel coordinates, taken from the unrotated frame.
     */
    public class CropOption {
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;

        @Override
        public String toString() {
            return "CropOption{" +
                    "width=" + width +
                    ", height=" + height +
                    ", x=" + offsetX +
                    ", y=" + offsetY +
                    '}';
        }
    }

    /**
     * Target size of the rotated crop after resizing.
     */
    public class ResizeOption {
        public int width;
        public int height;

        @Override
        public String toString() {
            return "ResizeOption{" +
                    "width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            surfaceReady = true;
            startPreviewDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Stops the preview but keeps the camera open. Clearing surfaceReady stops attachSurface from
     * starting a preview until surfaceCreated runs again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        surfaceReady = false;
    }
}
