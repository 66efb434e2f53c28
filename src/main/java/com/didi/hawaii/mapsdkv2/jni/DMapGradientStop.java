/*
 * Proxy for a native gradient stop that holds a color and a float position. Both are accessed
 * through the bridge using the stored pointer.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class DMapGradientStop {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DMapGradientStop(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DMapGradientStop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native stop only when this object owns it, and zeroes the pointer so that repeated
   * calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_DMapGradientStop(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public SWIGTYPE_p_DMapVector4ub getColor() {
    long cPtr = MapEngineJNIBridge.DMapGradientStop_color_get(swigCPtr, this);
    // A zero pointer yields null. Otherwise the wrapper is built with false as its ownership flag,
    // so the color stays owned by the native stop.
    return (cPtr == 0) ? null : new SWIGTYPE_p_DMapVector4ub(cPtr, false);
  }

  public float getPosition() {
    return MapEngineJNIBridge.DMapGradientStop_position_get(swigCPtr, this);
  }

  public void setColor(SWIGTYPE_p_DMapVector4ub value) {
    MapEngineJNIBridge.DMapGradientStop_color_set(swigCPtr, this, SWIGTYPE_p_DMapVector4ub.getCPtr(value));
  }

  public void setPosition(float value) {
    MapEngineJNIBridge.DMapGradientStop_position_set(swigCPtr, this, value);
  }

  public DMapGradientStop() {
    this(MapEngineJNIBridge.new_DMapGradientStop(), true);
  }

}
