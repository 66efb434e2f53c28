/*
 * Exposes static native methods backed by the ndkCameraEx library. createCamera returns a long
 * handle, and every other method here takes that handle as its first argument. Most methods are
 * static synchronized, so they lock on the class object and run one at a time.
 * getMinimumCompatiblePreviewSize is not synchronized.
 */
package com.telvafen.lib.ndkcamera;

import android.hardware.camera2.params.RggbChannelVector;
import android.util.Size;
import android.view.Surface;

public class NDKCameraJNI {
    public static synchronized native long createCamera(int cameraid,int tcameid);
    public static synchronized native long createCamera(int cameraid,int tcameid,boolean defaultCameraBack);
    public static synchronized native boolean startPreview(long handler, Surface surface,int width,int height,int pt,int pf);
    public static synchronized native void takePhoto(long handler, ICameraFrameCallback callback);
    public static synchronized native void stopPreview(long handler,Surface surface);
    public static synchronized native void deleteCamera(long handler,Surface surface);
    public native static Size getMinimumCompatiblePreviewSize(long handler);
    public static synchronized native void setExposureCompensation(long handle,int ec);
    public static synchronized native int[] getExposureCompensation(long handle);
    public static synchronized native void setWhiteBalance(long handler,int wb);
    public static synchronized native void setTemperature(long handle,RggbChannelVector rggbChannelVector);
    public static synchronized native void setCameraFrameCallback(long handler, ICameraFrameCallback callback);
    static {
        // Runs once, when the class is initialized. If the library cannot be loaded, class
        // initialization fails, so none of the native methods above can be called.
        System.loadLibrary("ndkCameraEx");
    }
}
