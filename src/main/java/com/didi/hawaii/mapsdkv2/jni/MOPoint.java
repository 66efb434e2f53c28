/*
 * Wraps a native point whose x and y doubles are read and written through MapEngineJNIBridge using
 * the held pointer; the no-argument constructor creates an owned native point.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class MOPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MOPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MOPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: after the first call swigCPtr is 0, so repeated calls, including
   * the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_MOPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getX() {
    return MapEngineJNIBridge.MOPoint_x_get(swigCPtr, this);
  }

  public double getY() {
    return MapEngineJNIBridge.MOPoint_y_get(swigCPtr, this);
  }

  public void setX(double value) {
    MapEngineJNIBridge.MOPoint_x_set(swigCPtr, this, value);
  }

  public void setY(double value) {
    MapEngineJNIBridge.MOPoint_y_set(swigCPtr, this, value);
  }

  public MOPoint() {
    this(MapEngineJNIBridge.new_MOPoint(), true);
  }

}
