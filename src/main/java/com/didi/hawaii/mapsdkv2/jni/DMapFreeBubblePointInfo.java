/*
 * Proxy for a native bubble-point record. Its image name is read and written through the bridge
 * using the stored pointer.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class DMapFreeBubblePointInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DMapFreeBubblePointInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DMapFreeBubblePointInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases the native record only if this object owns it. Zeroing the pointer afterwards makes
   * any later call, including the one from finalize, a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_DMapFreeBubblePointInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getImageName() {
    return MapEngineJNIBridge.DMapFreeBubblePointInfo_imageName_get(swigCPtr, this);
  }

  public void setImageName(String value) {
    MapEngineJNIBridge.DMapFreeBubblePointInfo_imageName_set(swigCPtr, this, value);
  }

  /**
   * Allocates a new native record owned by this object, which delete will then free.
   */
  public DMapFreeBubblePointInfo() {
    this(MapEngineJNIBridge.new_DMapFreeBubblePointInfo(), true);
  }

}
