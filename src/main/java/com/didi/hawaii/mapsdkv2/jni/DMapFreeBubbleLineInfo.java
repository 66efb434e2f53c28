/*
 * Proxy for a native bubble-line record. Its one field, the image name, is read and written
 * through the bridge using the stored pointer.
 */
package com.didi.hawaii.mapsdkv2.jni;

/*
 * 气泡的描述信息
 */
public class DMapFreeBubbleLineInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DMapFreeBubbleLineInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DMapFreeBubbleLineInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native memory only when this object owns it. The pointer is zeroed in every case, so
   * repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_DMapFreeBubbleLineInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public String getImageName() {
    return MapEngineJNIBridge.DMapFreeBubbleLineInfo_imageName_get(swigCPtr, this);
  }

  public void setImageName(String value) {
    MapEngineJNIBridge.DMapFreeBubbleLineInfo_imageName_set(swigCPtr, this, value);
  }

  /**
   * Creates a new native record and takes ownership of it, so delete or finalize will free it.
   */
  public DMapFreeBubbleLineInfo() {
    this(MapEngineJNIBridge.new_DMapFreeBubbleLineInfo(), true);
  }

}
