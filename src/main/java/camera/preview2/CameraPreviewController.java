/*
 * Drives a legacy android.hardware.Camera preview through a GLSurfaceView, records the rendered
 * frames through VideoRecorder, and hands single preview frames to a RecorderCallback as YUV420
 * buffers on request. Start-up runs startCameraFromOptions, then startCameraForBiz, then
 * startCamera or startCameraGlobal, then openCamera, which opens the device through CameraSession,
 * sizes the view and builds the recorder. On the GL thread, onSurfaceCreated creates the OES
 * texture and binds it and the preview callback to the session. Each camera frame then goes
 * through onFrameAvailable and requestRender to onDrawFrame, which draws it and, while recording
 * is set, forwards it to the recorder. The recording and pendingSnapshot flags are shared between
 * the GL thread, the preview callback thread and a recorder start-up thread. setCallback has to
 * run before the surface is created, because most paths call recorderCallback without a null
 * check.
 */
package camera.preview2;

import camerautil.LayoutAdapter;
import camerautil.OesTextureRenderer;
import camerautil.ScreenUtils;
import camerautil.YuvUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.JalnoVelParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.mediacodec.VideoRecorder;

import util.CrashReporter;
import util.GlUtils;

import storage.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import callback.CameraEventListener;
import handler.MainHandlerHolder;
import fenlavio.DetectProcess;
import fenlavio.JalnoVelManager;
import fenlavio.RecordResult;
import options.CameraOptions;
import recorder.callback.RecorderCallback;
import session.CameraSession;

/**
 * Serves as camera preview callback, GL renderer, SurfaceTexture frame listener, recorder error
 * callback and session status listener at once, so a single instance carries state across all of
 * these threads.
 */
public class CameraPreviewController implements
        Camera.PreviewCallback,
        GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener,
        VideoRecorder.Callback,
        CameraSession.StatusListener {
    public GLSurfaceView glView;
    public CameraSession cameraSession;
    public VideoRecorder recorder;
    public RecorderCallback recorderCallback;
    public File outputFile;
    public Context context;
    /**
     * Wall-clock time in milliseconds of the first frame counted after recording starts;
     * onDrawFrame measures maxDuration against it.
     */
    public long startTime;
    /**
     * Frames seen by onDrawFrame since recording was armed; 0 marks the next frame as the one that
     * sets startTime.
     */
    public int frameCount;
    /**
     * Recording limit in milliseconds, compared with System.currentTimeMillis differences in
     * onDrawFrame.
     */
    public int maxDuration;
    /**
     * Volatile because the recorder start thread sets it while the GL thread reads it and
     * stopRecording clears it.
     */
    public volatile boolean recording;
    public OesTextureRenderer frameRenderer;
    /**
     * OES texture name from GlUtils, valid only after onSurfaceCreated has run on the GL thread;
     * it is shared by the preview renderer and the recorder.
     */
    public int textureId = 0;
    public SurfaceTexture surfaceTexture;
    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    /**
     * 0 means the size is not yet known; onPreviewFrame then calls updateSize before converting a
     * frame.
     */
    public int previewWidth;
    public int previewHeight;
    public byte[] frameBuffer = null;
    public CameraOptions param;
    /**
     * One-shot request set by setCallbackFlag and cleared by the preview callback just before the
     * next eligible frame is converted.
     */
    public volatile boolean pendingSnapshot;
    /**
     * Last degrees value from the orientation listener, -1 until the first report; isUpsideDown
     * and getOrientationTag read it.
     */
    public int orientation = -1;
    public OrientationEventListener orientationListener = null;
    public RecordResult detect;
    public CameraEventListener eventCallback;

    /**
     * 相机枚举调试信息采集结果
     */
    public static class CameraDiagnostics {
        public int cameraCount;
        /**
         * Starts as the requested value and is replaced by the first camera id whose facing equals
         * that value.
         */
        public int resolvedCameraId;
        public int requestedFacing;
        /**
         * Facing of the camera whose id equals the requested value, left at -1 when no such id
         * exists.
         */
        public int cameraFacing = -1;
        public String cameraList = "";
        /**
         * Set to exception class name and message if enumeration throws; cameraList then holds
         * only the entries built before the failure.
         */
        public String enumerationError = "";
    }

    /**
     * A null view makes this return with every field unset, so any later call on the controller
     * would dereference null fields. Render mode WHEN_DIRTY means frames are drawn only when
     * onFrameAvailable asks for them.
     */
    public CameraPreviewController(Context context, GLSurfaceView glv, CameraOptions param, CameraEventListener eventCallback) {
        if (glv == null) return;
        glView = glv;
        this.context = context;
        this.param = param;
        this.eventCallback = eventCallback;
        cameraSession = new CameraSession(param.getPreviewConfig(), param.getPictureConfig());
        cameraSession.setPictureConfig(param.getPictureConfig());
        cameraSession.setPreviewConfig(param.getPreviewConfig());
        cameraSession.setStatusListener(this);
        glView.setVisibility(View.VISIBLE);
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(this);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Runs on the GL thread from onSurfaceCreated, since the OES texture must be created while the
     * GL context is current; it ends by attaching the new SurfaceTexture to the camera session.
     */
    public final void initTexture() {
        textureId = GlUtils.createOesTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        frameRenderer = new OesTextureRenderer(textureId);
        bindSurfaceTexture();
    }

    /**
     * Uses the helper layout only when LayoutAdapter says the context needs adapting; otherwise
     * the session computes the params for the given orientation.
     */
    public final ViewGroup.LayoutParams buildLayoutParams(int orientation) {
        if (LayoutAdapter.isAdaptRequired(context)) {
            return com.didi.safety.onesdk.recorder2.PreviewLayoutHelper.buildLayoutParams(context, cameraSession.getPreviewWidth(), cameraSession.getPreviewHeight(), orientation);
        } else {
            return cameraSession.getLayoutParams(orientation);
        }
    }

    /**
     * Times the open with elapsedRealtime and reports the cost to the listener as "success",
     * "fail" (null camera) or "exception". Listener failures are swallowed so they cannot mask the
     * open result, and the original throwable is rethrown.
     */
    public final Camera openCameraInternal(int cameraId, boolean global_face) throws Throwable {
        long beginTime = SystemClock.elapsedRealtime();
        try {
            Camera camera = cameraSession.openCamera(context, cameraId, global_face);
            long cost = SystemClock.elapsedRealtime() - beginTime;
            String result = camera == null ? "fail" : "success";
            try {
                CameraEventListener listener = eventCallback;
                if (listener != null) {
                    listener.onCameraOpenCost("Camera1", result, cost);
                }
            } catch (Throwable ignore) {
            }
            return camera;
        } catch (Throwable be) {
            long cost = SystemClock.elapsedRealtime() - beginTime;
            try {
                CameraEventListener listener = eventCallback;
                if (listener != null) {
                    listener.onCameraOpenCost("Camera1", "exception", cost);
                }
            } catch (Throwable ignore) {
            }
            throw be;
        }
    }

    /**
     * Lists every camera as "id:facing:orientation" joined by commas and resolves the requested
     * value as a facing. For example, with two cameras where id 0 faces front (1) and id 1 faces
     * back (0), a request of 1 gives cameraList "0:1:270,1:0:90", cameraFacing 0 (from id 1) and
     * resolvedCameraId 0.
     */
    public final CameraDiagnostics collectCameraInfo(int requestedFacing) {
        CameraDiagnostics diag = new CameraDiagnostics();
        diag.requestedFacing = requestedFacing;
        diag.resolvedCameraId = requestedFacing;
        StringBuilder cameraList = new StringBuilder();
        try {
            diag.cameraCount = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            int matchedCameraId = -1;
            for (int cameraId = 0; cameraId < diag.cameraCount; cameraId++) {
                Camera.getCameraInfo(cameraId, info);
                if (cameraList.length() > 0) {
                    cameraList.append(',');
                }
                cameraList.append(cameraId).append(':').append(info.facing).append(':').append(info.orientation);
                if (cameraId == requestedFacing) {
                    diag.cameraFacing = info.facing;
                }
                if (matchedCameraId < 0 && info.facing == requestedFacing) {
                    matchedCameraId = cameraId;
                }
            }
            if (matchedCameraId >= 0) {
                diag.resolvedCameraId = matchedCameraId;
            }
        } catch (Throwable be) {
            diag.enumerationError = be.getClass().getSimpleName() + ":" + be.getMessage();
        }
        diag.cameraList = cameraList.toString();
        return diag;
    }

    /**
     * Builds the diagnostics map only for the face and global-face business types and sends it to
     * the listener. Any throwable, including a null parameter object, is swallowed so reporting
     * never affects the camera open.
     */
    public final void reportCameraInfo(CameraDiagnostics diag, Camera candidate) {
        try {
            BIZ_TYPE bizType = JalnoVelManager.getParam().bizType;
            // 仅人脸/全球人脸业务采集
            if (bizType != BIZ_TYPE.TYPE_FACE
                    && bizType != BIZ_TYPE.TYPE_GLOBAL_FACE) {
                return;
            }
            Map<String, Object> info = new HashMap<>();
            info.put("requestedFacing", diag.requestedFacing);
            info.put("resolvedCameraId", diag.resolvedCameraId);
            info.put("actualCameraId", cameraSession == null ? -1 : cameraSession.getCameraId());
            Camera.CameraInfo actualInfo = cameraSession == null ? null : cameraSession.getCameraInfo();
            info.put("actualFacing", actualInfo == null ? -1 : actualInfo.facing);
            info.put("openSuccess", candidate != null);
            info.put("cameraCount", diag.cameraCount);
            info.put("cameraList", diag.cameraList);
            // 命中修复：请求前摄(requestedFacing=1)，但该ID枚举为后摄(cameraFacing=0)，且实际打开成功且实际facing=FRONT
            info.put("cameraFixHit", diag.requestedFacing == 1
                    && diag.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                    && candidate != null
                    && actualInfo != null
                    && actualInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
            info.put("enumerationError", diag.enumerationError);
            info.put("deviceBrand", Build.MANUFACTURER);
            info.put("deviceModel", Build.MODEL);
            CameraEventListener listener = eventCallback;
            if (listener != null) {
                listener.onCameraDiagnostics(info);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * When isLegacyCameraOpen is set, the value is used directly as an id with the caller's global
     * flag. Otherwise it is resolved as a facing through collectCameraInfo and opened with the
     * global flag forced to false. Diagnostics are reported on both success and failure before the
     * result or the throwable is passed on.
     */
    public final Camera openCamera(int cameraId, boolean global_face) throws Throwable {
        if (ApolloHolder.isLegacyCameraOpen()) {
            return openCameraInternal(cameraId, global_face);
        }
        CameraDiagnostics diag = collectCameraInfo(cameraId);
        Camera camera;
        try {
            camera = openCameraInternal(diag.resolvedCameraId, false);
        } catch (Throwable e) {
            reportCameraInfo(diag, null);
            throw e;
        }
        reportCameraInfo(diag, camera);
        return camera;
    }

    /**
     * Opens with the global flag and, unlike startCamera, applies no id swap and no size
     * overrides. The preview size is copied into param before the recorder is built so the
     * recorder sees the opened size, and glView.onResume restarts the GL thread.
     */
    public final boolean startCameraGlobal(int screenOrientation, int cameraIdx) throws Throwable {
        if (JalnoVelManager.isDumpEnabled()) {
            JalnoVelManager.getDumpLog().append("->openCamera:").append("orientation=").append(screenOrientation).append(",cameraID=").append(cameraIdx);
        }
        Camera camera = openCamera(cameraIdx, true);
        if (camera != null) {
            if (!param.isFixedLayout()) {
                ViewGroup.LayoutParams layoutParams = buildLayoutParams(screenOrientation);
                glView.setLayoutParams(layoutParams);
            }
            param.setPreviewWidth(cameraSession.getPreviewWidth());
            param.setPreviewHeight(cameraSession.getPreviewHeight());
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                recorder = new VideoRecorder(param, glView, true);
            } else {
                recorder = new VideoRecorder(param, glView, false);
            }
            recorder.setCallback(this);
            glView.onResume();
            eventCallback.onCameraOpenResult("Camera1","success");
            return true;
        }
        eventCallback.onCameraOpenResult("Camera1","fail");
        return false;
    }

    /**
     * With isCameraIdInverted set, ids 0 and 1 are swapped and any other value passes through
     * unchanged, e.g. a request of 0 opens 1.
     */
    public final boolean startCamera(int screenOrientation, int cameraIdx) throws Throwable {
        if (ApolloHolder.isCameraIdInverted()) {//取反
            if (cameraIdx == 0) {
                cameraIdx = 1;
            } else if (1 == cameraIdx) {
                cameraIdx = 0;
            }
        }
        Camera camera = openCamera(cameraIdx, false);
        if (camera != null) {
            if (!param.isFixedLayout()) {
                ViewGroup.LayoutParams layoutParams = buildLayoutParams(screenOrientation);
                // Portrait OCR on a small screen forces a 1920 by 1080 view. Car-face on a small
                // screen, checked below in any orientation, forces 1080 by 1440. The two business
                // types differ, so only one override can apply.
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT && ApolloHolder.isResolutionAdaptEnabled()) {//竖屏
                    if (BIZ_TYPE.TYPE_OCR == JalnoVelManager.getParam().bizType) {
                        if (ScreenUtils.isSmallScreen(context)) {//小尺寸
                            layoutParams.height = 1080;//保持16:9分辨率
                            layoutParams.width = 1920;//保持16:9分辨率
                        }
                    }
                }
                if (BIZ_TYPE.TYPE_CAR_FACE == JalnoVelManager.getParam().bizType && ApolloHolder.isResolutionAdaptEnabled()) {//屏蔽非车辆认证
                    if (ScreenUtils.isSmallScreen(context)) {//小尺寸
                        layoutParams.height = 1440;//保持4:3分辨率
                        layoutParams.width = 1080;//保持4:3分辨率
                    }
                }
                glView.setLayoutParams(layoutParams);
            }
            param.setPreviewWidth(cameraSession.getPreviewWidth());
            param.setPreviewHeight(cameraSession.getPreviewHeight());
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                recorder = new VideoRecorder(param, glView, true);
            } else {
                recorder = new VideoRecorder(param, glView, false);
            }
            recorder.setCallback(this);
            glView.onResume();
            eventCallback.onCameraOpenResult("Camera1","success");
            return true;
        }
        eventCallback.onCameraOpenResult("Camera1","fail");
        return false;
    }

    /**
     * The orientation listener is enabled only after a successful start does not throw, and only
     * when isOrientationListenEnabled is set.
     */
    public void startCameraFromOptions() throws Throwable {
        startCameraForBiz(param.getOrientation(), param.getCameraId());

        if (ApolloHolder.isOrientationListenEnabled()) {
            enableOrientationListener();
        }
    }

    public boolean startCameraForBiz(int orientation, int cameraIdx) throws Throwable {
        BIZ_TYPE bizType = JalnoVelManager.getParam().bizType;
        if (BIZ_TYPE.TYPE_GLOBAL_FACE == bizType) {
            return startCameraGlobal(orientation, cameraIdx);
        } else {
            return startCamera(orientation, cameraIdx);
        }
    }

    /**
     * The listener is created once and reused by later calls. Enabling is skipped when the device
     * cannot detect orientation, and enabling failures are ignored, so orientation may stay -1.
     */
    public final void enableOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(JalnoVelManager.getContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int degrees) {
                    orientation = degrees;
                }
            };
        }
        try {
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        } catch (Throwable ignore) {
        }
    }

    public final void disableOrientationListener() {
        if (orientationListener != null) {
            try {
                orientationListener.disable();
            } catch (Throwable ignore) {
            }
        }
    }

    public void stop() {
        release();
    }

    public void startPreview() {
        cameraSession.startPreview();
    }

    public void restartPreview() {
        cameraSession.restartPreview();
    }

    /**
     * The output file is created on the calling thread, and the recorder starts on a new thread.
     * recording becomes true only after recorder.start and onRecordStarted return, so onDrawFrame
     * never feeds frames to a recorder that has not started. Start failures on either thread go to
     * onRecordError.
     */
    public void startRecording() {
        try {
            outputFile = createOutputFile(context);
            eventCallback.onStreamStateChanged("Camera1", "0");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!param.isLogMode()) {
                            recorder.start(context, textureId, outputFile.getAbsolutePath(), param.getRecordConfig(), ".mp4");
                        } else {
                            recorder.start(context, textureId, outputFile.getAbsolutePath(), param.getRecordConfig(), ".log");
                        }
                        recorderCallback.onRecordStarted();
                        recording = true;
                    } catch (Exception e) {
                        recorderCallback.onRecordError(e);
                    }
                }
            }).start();
        } catch (Exception e) {
            recorderCallback.onRecordError(e);
        }
    }

    /**
     * The flag is cleared before recorder.stop so the GL thread stops forwarding frames first.
     * Also called from onDrawFrame when maxDuration runs out.
     */
    public void stopRecording() {
        eventCallback.onStreamStateChanged("Camera1", "1");
        recording = false;
        if (recorder != null) {
            recorder.stop();
        }
    }

    public void finishRecording() {
        stopRecording();
    }

    /**
     * Recorder errors stop recording before they are reported, so the callback sees a stopped
     * recorder.
     */
    @Override
    public void onError(Exception e) {
        stopRecording();
        recorderCallback.onRecordError(e);
    }

    /**
     * Resetting frameCount makes the next drawn frame set startTime, so the limit is measured from
     * the first frame after this call.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        this.frameCount = 0;
        startRecording();
    }

    /**
     * Reached from initTexture on the GL thread. It reports preview start or failure through
     * recorderCallback, which must already be set.
     */
    public void bindSurfaceTexture() {
        if (cameraSession != null) {
            try {
                cameraSession.setPreviewTexture(surfaceTexture);
                cameraSession.setPreviewCallback(this);
                recorderCallback.onPreviewStarted();
            } catch (Exception e) {
                recorderCallback.onPreviewError(e);
            }
        }
    }

    public void setCallback(RecorderCallback callback) {
        recorderCallback = callback;
    }

    /**
     * Zeroing the preview size makes the next converted frame call updateSize again.
     */
    public final void resetState() {
        recording = false;
        frameCount = 0;
        previewWidth = 0;
        previewHeight = 0;
        outputFile = null;
    }

    /**
     * Unlike release, this also stops an active recording, reports it as an error "record pause",
     * and disables the orientation listener when that feature is enabled.
     */
    public void onPause() {
        if (glView != null) {
            glView.onPause();
        }
        if (cameraSession != null) {
            if (JalnoVelManager.isDumpEnabled()) {
                JalnoVelManager.getDumpLog().append("->closeCamera");
            }
            cameraSession.closeCamera();
        }
        if (recording) {
            recording = false;
            recorder.stop();
            recorderCallback.onRecordError(new Exception("record pause"));
        }
        if (ApolloHolder.isOrientationListenEnabled()) {
            disableOrientationListener();
        }
    }

    /**
     * Clears state and closes the camera, but leaves the recorder and the orientation listener as
     * they are.
     */
    public void release() {
        resetState();
        glView.onPause();

        if (cameraSession != null) {
            if (JalnoVelManager.isDumpEnabled()) {
                JalnoVelManager.getDumpLog().append("->closeCamera");
            }
            cameraSession.closeCamera();
        }
    }

    public boolean isCameraOpened() {
        return cameraSession.isCameraOpened();
    }

    /**
     * True only for 136 to 224 degrees; the initial -1 gives false.
     */
    public boolean isUpsideDown() {
        return 135 < orientation && orientation < 225;
    }

    /**
     * Maps degrees to a quadrant tag plus the raw value. For example, 30 and 350 give "1_30" and
     * "1_350", 100 gives "2_100", 180 gives "-1_180", 300 gives "-2_300", and a negative value
     * gives null.
     */
    public String getOrientationTag() {
        if (orientation < 0) {
            return null;
        }
        int tag;
        if (orientation <= 45 || orientation > 315) {
            tag = 1;
        } else if (orientation <= 135) {
            tag = 2;
        } else if (orientation <= 225) {
            tag = -1;
        } else {
            tag = -2;
        }
        return tag + "_" + orientation;
    }

    public void setCallbackFlag() {
        pendingSnapshot = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        initTexture();
    }

    /**
     * Has no effect until the session is previewing. The session's preview size wins, and the
     * layout params are the fallback when the size is null.
     */
    public final void updateSize(int orientation) {
        if (!cameraSession.isPreviewing()) {
            return;
        }
        Camera.Size size = cameraSession.getPreviewSize();
        if (size == null) {
            ViewGroup.LayoutParams layoutParams = buildLayoutParams(orientation);
            previewWidth = layoutParams.width;
            previewHeight = layoutParams.height;
        } else {
            previewWidth = size.width;
            previewHeight = size.height;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // Projection frustum with near plane 3 and far plane 7, matching the eye placed at z -3 in
        // onDrawFrame.
        Matrix.frustumM(projectionMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, 3.0f, 7.0f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        try {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Matrix.setLookAtM(viewMatrix, 0, 0, 0, -3, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
            // Latches the newest camera image into the OES texture; its transform matrix is then
            // shared by the on-screen draw and the recorder.
            surfaceTexture.updateTexImage();

            final float[] mMatrix = new float[16];
            surfaceTexture.getTransformMatrix(mMatrix);
            frameRenderer.draw(mMatrix);

            surfaceTexture.updateTexImage();
            try {
                // Locked on this so the recording check and frame counting happen as a unit. For
                // example, with maxDuration 5000 the first frame only sets startTime, a frame 4990
                // ms later is recorded, and one 5010 ms later stops recording.
                synchronized (this) {
                    if (recording) {
                        if (frameCount == 0) {
                            startTime = System.currentTimeMillis();
                        } else {
                            if (System.currentTimeMillis() - startTime <= maxDuration) {
                                recorder.drawFrame(mMatrix);
                            } else {
                                stopRecording();
                            }
                        }
                        frameCount++;
                    }
                }
            } catch (Exception e) {
                recorderCallback.onRecordError(e);
            }
        } catch (Throwable be) {
            // Any throwable in the frame is reported and not rethrown, so the GL thread keeps
            // rendering.
            CrashReporter.report(be);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Needed because of RENDERMODE_WHEN_DIRTY: each new camera frame asks for exactly one
        // onDrawFrame.
        glView.requestRender();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (JalnoVelManager.isDumpEnabled()) {
            DetectProcess processor = JalnoVelManager.getDetectProcess();
            if (processor != null) {
                String dumpTag = processor.getEngineTip();
                if (!TextUtils.isEmpty(dumpTag)) {
                    JalnoVelManager.getDumpLog().append("->onPreviewFrame:")
                            .append("frame=").append(data == null ? 0 : data.hashCode())
                            .append(",tag=").append(dumpTag);
                }
            }
        }
        recorderCallback.onPreviewFrame(data, camera);
        if (data == null || data.length == 0) return;
        if (!param.isFrameGateEnabled()) {
            if (previewHeight == 0 || previewWidth == 0) {
                updateSize(param.getOrientation());
            }
            // The flag is cleared before conversion, so one setCallbackFlag call yields at most
            // one captured frame.
            if (pendingSnapshot) {
                pendingSnapshot = false;
                processFrame(data, param.getOrientation());
            }
        } else {
            if (param.isFrameGateEnabled() && param.isFrameGateOpen()) {
                if (previewHeight == 0 || previewWidth == 0) {
                    updateSize(param.getOrientation());
                }
                if (pendingSnapshot) {
                    pendingSnapshot = false;
                    processFrame(data, param.getOrientation());
                }
            }
        }
    }

    /**
     * For orientation 0 the frame is rotated for the camera side, then converted with width and
     * height swapped; for example, 640 by 480 preview data is converted as 480 by 640. Any other
     * orientation is converted unrotated. Throwables go to onFrameError.
     */
    public final void processFrame(byte[] data, int orientation) {
        try {
            if (orientation == 0) {
                byte[] roateRes;
                if (param.isBackCamera()) {
                    roateRes = YuvUtils.rotateForBackCamera(data, previewWidth, previewHeight);
                } else {
                    roateRes = YuvUtils.rotateForFrontCamera(data, previewWidth, previewHeight);
                }
                // 旋转后宽高互换
                roateRes = YuvUtils.convertYuv420(roateRes, previewHeight, previewWidth);
                recorderCallback.onFrameCaptured(roateRes);
            } else {
                byte[] res = YuvUtils.convertYuv420(data, previewWidth, previewHeight);
                recorderCallback.onFrameCaptured(res);
            }
        } catch (Throwable th) {
            recorderCallback.onFrameError(th);
        }
    }

    @Override
    public void onStatus(String statuString) {
        if (null != recorderCallback) {
            recorderCallback.onStatus(statuString);
        }
    }

    /**
     * Returns the session's camera id, not a facing value, with the front-facing constant as the
     * default when there is no session.
     */
    public int getRecorderFacing() {
        return cameraSession != null ? cameraSession.getCameraId() : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Outside legacy mode the CameraInfo facing decides, and the id comparison is used only when
     * no info is available.
     */
    public boolean isFrontFacing() {
        if (ApolloHolder.isLegacyCameraOpen()) {
            // Returns true when the id or facing equals CAMERA_FACING_FRONT.
            return getRecorderFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        Camera.CameraInfo cameraInfo = getCameraInfo();
        return cameraInfo != null ? cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT : getRecorderFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Packages the output file and frame buffer into a RecordResult and hands it to the callback
     * on the main handler after 300 ms for face business or 1000 ms otherwise. The result is held
     * in a field, so a later onReady replaces it before an earlier post runs.
     */
    @Override
    public void onReady(){
        long time = 1000;
        JalnoVelParam jalnoVelParam = JalnoVelManager.getParam();
        if(jalnoVelParam != null && BIZ_TYPE.TYPE_FACE == jalnoVelParam.bizType){
            time = 300;
        }
        detect = new RecordResult(outputFile,frameBuffer);
        MainHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(param != null)
                recorderCallback.onRecordReady(detect,param);
            }
        },time);
    }

    /**
     * Returns without changes if the camera is closed, the auto white balance lock is unsupported,
     * or "auto" is unsupported; unsupported requested modes fall back to "auto". Both runnables
     * share one Parameters object that already has the lock set, so whichever runs later leaves
     * its mode applied. new Handler binds to the calling thread's Looper, so the caller needs one.
     */
    public void applyWhiteBalance(String lowTemperatureMode, String highTemperatureMode, final int orientation, int timeInterval) {
        if (cameraSession == null || !cameraSession.isCameraOpened() || cameraSession.getCamera() == null) {
            return;
        }
        final Camera.Parameters parameters = cameraSession.getCamera().getParameters();
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            parameters.setAutoWhiteBalanceLock(true);
            List<String> mWhiteBalanceList = parameters.getSupportedWhiteBalance();
            if (mWhiteBalanceList == null || !mWhiteBalanceList.contains("auto")) {
                return;
            }

            final String lowMode = mWhiteBalanceList.contains(lowTemperatureMode) ? lowTemperatureMode : "auto";
            final String highMode = mWhiteBalanceList.contains(highTemperatureMode) ? highTemperatureMode : "auto";
            Handler h;
            h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parameters.setWhiteBalance(lowMode);
                    if (cameraSession != null && cameraSession.getCamera() != null) {
                        cameraSession.getCamera().setParameters(parameters);
                    }
                }
            }, orientation < 0 ? 0 : timeInterval);
            //切换到高温模式
            h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parameters.setWhiteBalance(highMode);
                    if (cameraSession != null && cameraSession.getCamera() != null) {
                        cameraSession.getCamera().setParameters(parameters);
                    }
                }
            }, orientation > 1000 ? 500 : timeInterval);
        }
    }

    public int getCameraRotation() {
        if (cameraSession != null) {
            return cameraSession.getCameraRotation();
        } else {
            return 0;
        }
    }

    public int getCurrentCameraId() {
        return cameraSession.getCurrentCameraId();
    }

    public int getCameraIndex() {
        return cameraSession != null ? cameraSession.getCameraIndex() : 0;
    }

    public void setAutoFocus(Camera.AutoFocusCallback callback) {
        cameraSession.autoFocus(callback);
    }

    public Camera.CameraInfo getCameraInfo() {
        if (cameraSession != null) {
            return cameraSession.getCameraInfo();
        }
        return null;
    }

    /**
     * The file name is the current milliseconds followed by a random 0 to 99 with no extension,
     * e.g. 123456 and 7 give "1234567". The extension is passed to recorder.start separately, and
     * the directory is created first if missing.
     */
    public File createOutputFile(Context context) {
        File dir = FileUtils.getDir(context, "AccessSecurityTempDir/" + param.getTempDirName());
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "" + System.currentTimeMillis() + new Random().nextInt(100));
    }
}
