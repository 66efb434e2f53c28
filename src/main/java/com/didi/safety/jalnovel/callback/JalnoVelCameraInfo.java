package com.didi.safety.jalnovel.callback;

import androidx.annotation.Keep;

@Keep
public class JalnoVelCameraInfo {

    /** 设备id */
    public String ddfp;

    /** 前后置摄像头id */
    public int cameraId;

    /** 前后置, 0后置, 1前置 */
    public int facing;

    /**
     * 摄像头方向
     * 重力方向与屏幕方向的交角
     */
    public int orientation;

    /**
     * 摄像头预览的旋转角度,
     * 这个角度是相对于activity默认的方向.
     * 不一定为0.
     */
    public int displayOrientation;

    /** 是否已经自动分析并且旋转了图片 */
    public boolean frameAutoRotate;

    /** 摄像头回调返回的图像的角度(相对于activity默认的横竖屏方向) */
    public int frameDegree;

    /** 最后获取的图像的角度(相对标准方向(代表0度)) */
    public int picDegree;

    /** activity自己本身的屏幕方向 */
    public int activityOrientation;

    /** activity当前的屏幕方向 */
    public int screenOrientation;

    /** activity当前的屏幕状态(0有重力感应, 1锁定竖屏, 2锁定横屏) */
    public String deviceDirection;

}
