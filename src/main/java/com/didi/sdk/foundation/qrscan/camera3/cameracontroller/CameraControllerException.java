package com.didi.sdk.foundation.qrscan.camera3.cameracontroller;

/**
 * Thrown by a camera controller when the camera refuses an operation (preview target, capabilities,
 * face detection).
 */
public class CameraControllerException extends Exception {
}
