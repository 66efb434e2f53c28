/*
 * Provides the scan screen's side of the camera preview contract. It reports fixed capabilities
 * and keeps camera id, zoom and focus distance in fields that a Bundle carries across recreation.
 * Preview lifecycle events are passed on to a ScanHintPainter, which draws the scan overlay. The
 * hosting activity must call saveState before recreation and onDestroy at the end; most other
 * callbacks do nothing or return fixed values.
 */
package camera.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;
import com.didi.sdk.foundation.qrscan.camera3.preview.PreviewApplicationInterface;

import scan.ScanHintPainter;

/**
 * 相机的UI功能.
 */
public class CameraPreviewInterface implements PreviewApplicationInterface {
	public static final String INTERFACE_NAME = "MyApplicationInterface";
	
	// 摄像头ID，用于区分多摄像头设备
	public int cameraId = 0;
	
	// 变焦级别
	public int zoomFactor = 0;
	
	// 焦距设置
	public float focusDistance = 0.0f;
	/**
	 * Returned as the Context by getContext, and told to switch the flashlight off when the
	 * preview stops.
	 */
	public final CaptureExtendActivity activity;
	/**
	 * Created once in the constructor and shared by the pause, resume, timing, draw and destroy
	 * callbacks.
	 */
	public final ScanHintPainter hintPainter;    // 二维码扫描可视化辅助组件

	// 手电筒状态标志
	public boolean flashEnabled;


    /**
     * 创建相机预览接口实例
     * 
     * @param activity 扫描活动实例
     * @param savedInstanceState 保存的实例状态
     */
    public CameraPreviewInterface(final CaptureExtendActivity activity, final Bundle savedInstanceState) {
        // 存储活动实例引用
        this.activity = activity;

        // 初始化扫描提示绘制器
        this.hintPainter = new ScanHintPainter(activity);

        // 从保存的状态中恢复扫描参数
        if (savedInstanceState != null) {
            // These keys and defaults must match what saveState writes, or the values are lost
            // across recreation; without a Bundle all three stay 0.
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            this.focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
        }
    }

    /**
     * 获取应用程序上下文
     */
    @Override
    public Context getContext() {
        // 返回存储的活动实例作为上下文
        return this.activity;
    }

    /**
     * 判断是否支持自动对焦
     */
    @Override
    public boolean isAutoFocusSupported() {
        // 相机接口支持自动对焦功能
        return true;
    }

    @Override
    public void onCaptureStart() {
    }

    /**
     * 相机启动时回调
     */
    @Override
    public void onStart() {
    }

    /**
     * 相机暂停时回调
     */
    @Override
    public void onStop() {
    }

    /**
     * 预览状态变化时回调
     * 
     * @param isPreviewing 是否正在预览
     */
    @Override
    public void onPreviewStateChanged(boolean isPreviewing, boolean isFocused) {
        // 如果预览停止且手电筒已开启，则关闭手电筒
        if (!isPreviewing && this.flashEnabled) {
            // Switching off only when the preview stops keeps the torch from staying lit with no
            // preview; clearing the flag means a later stop does not call the activity again.
            this.activity.setFlashlightOn(false);
            this.flashEnabled = false;
        }
        
        // 更新扫描辅助绘制器状态
        hintPainter.updateHint(isPreviewing);
    }

    /**
     * 相机被释放时回调
     */
    @Override
    public void onCameraReleased() {
        // 无需处理
    }

    /**
     * 相机状态变化时回调
     * 
     * @param status 状态码
     */
    @Override
    public void onCameraStatus(int status) {
        // 无需处理
    }

    /**
     * 启动暂停时回调
     */
    @Override
    public void onCapturePause() {
        // 重置扫描辅助绘制器状态
        hintPainter.reset();
    }

    /**
     * 恢复暂停的扫描时回调
     */
    @Override
    public void onCaptureResume() {
        // 重置扫描辅助绘制器状态
        hintPainter.reset();
    }

    /**
     * 获取当前预览尺寸
     * 
     * @return 预览尺寸
     */
    @Override
    public Pair<Integer, Integer> getPreviewSize() {
        // 此实现不支持获取预览尺寸
        return null;
    }

    /**
     * 获取摄像头ID
     */
    @Override
    public int getCameraId() {
        // 返回当前活动的摄像头ID
        return this.cameraId;
    }

    /**
     * 设置摄像头ID
     */
    @Override
    public void setCameraId(int cameraId) {
        // Only stores the value; saveState persists it and the constructor restores it.
        this.cameraId = cameraId;
    }

    /**
     * 获取闪光灯模式
     */
    @Override
    public String getFlashMode(boolean skipTorch) {
        // 此实现不提供闪光灯模式
        return "";
    }

    /**
     * 获取曝光补偿值
     * 
     * @return 曝光补偿值字符串
     */
    @Override
    public String getExposureValue() {
        // 返回默认曝光值
        return "0";
    }

    /**
     * 触摸事件回调
     */
    @Override
    public void touchEvent(MotionEvent event) {
        // 无需处理
    }

    /**
     * 是否正在录制
     */
    @Override
    public boolean isRecording() {
        // 始终返回false，表示当前未录制
        return false;
    }

    /**
     * 对焦状态变化时回调
     */
    @Override
    public void onFocusChanged(boolean isFocused) {
        // 无需处理
    }

    /**
     * 是否支持变焦
     */
    @Override
    public boolean isZoomSupported() {
        // 返回false，不支持变焦
        return false;
    }

    /**
     * 设置变焦级别
     * 
     * @param zoomFactor 变焦级别
     */
    @Override
    public void setZoomFactor(int zoomFactor) {
        // 保存变焦级别置
        this.zoomFactor = zoomFactor;
    }

    /**
     * 获取焦距
     * 
     * @return 焦距值
     */
    @Override
    public float getFocusDistance() {
        // 返回保存的焦值
        return this.focusDistance;
    }

    /**
     * 设置焦距
     * 
     * @param distance 焦距值
     */
    @Override
    public void setFocusDistance(float distance) {
        // 保存焦距到本地字段
        this.focusDistance = distance;
    }

    /**
     * 保存状态用于旋转屏幕
     * 
     * @param outState 要保存状态的Bundle
     */
    public void saveState(Bundle outState) {
        // Uses the same keys the constructor reads, so a recreated instance resumes with the same
        // camera, zoom and focus distance.
        outState.putInt("cameraId", this.cameraId);
        outState.putInt("zoom_factor", this.zoomFactor);
        outState.putFloat("focus_distance", this.focusDistance);
    }

    /**
     * 预览暂停状态变化时回调
     * 
     * @param isPaused 是否暂停
     */
    @Override
    public void setPreviewPaused(boolean isPaused) {
        // 更新扫描辅助绘制器的计时状态
        hintPainter.startTiming(isPaused);
    }

    /**
     * 绘制预览
     * 
     * @param canvas 画布
     */
    @Override
    public void drawPreview(Canvas canvas) {
        // 使用扫描辅助绘制器绘制扫描辅助图形
        hintPainter.drawHint(canvas);
    }

    /**
     * 文件保存回调
     */
    @Override
    public void onFileSaved(String fileUri, boolean isSuccess) {
        // 文件保存回调，无需处理
    }

    /**
     * 释放相关资源。
     */
    public void onDestroy() {
        // 如果hintPainter不为null，调用其clearState方法清除状态
        if (hintPainter != null) {
            // Clears the painter's state when the screen ends; the painter object itself is kept.
            hintPainter.clearState();
        }
    }

    /**
     * 获取扫描提示绘制器
     */
    public ScanHintPainter getPreviewHelper() {
        // Returns the same painter that the callbacks drive, so callers share its state.
        return hintPainter;
    }
}
