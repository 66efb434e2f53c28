/*
 * Receives a camera frame as a byte array plus two ints, t and w; NDKCameraJNI takes it in
 * takePhoto and setCameraFrameCallback.
 */
package com.telvafen.lib.ndkcamera;

public interface ICameraFrameCallback {
    public void onGetCameraFrame(byte[] data,int t,int w);
}
