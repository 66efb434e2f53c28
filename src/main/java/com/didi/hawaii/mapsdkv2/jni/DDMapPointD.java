/*
 * A Java handle for a native point of three doubles. Each getter and setter goes through the
 * bridge using the stored pointer.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class DDMapPointD {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public DDMapPointD(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(DDMapPointD obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native point only when this object owns it, clearing the flag first. The pointer is
   * zeroed in every case, so later calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_DDMapPointD(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public double getX() {
    return MapEngineJNIBridge.DDMapPointD_x_get(swigCPtr, this);
  }

  public double getY() {
    return MapEngineJNIBridge.DDMapPointD_y_get(swigCPtr, this);
  }

  public double getZ() {
    return MapEngineJNIBridge.DDMapPointD_z_get(swigCPtr, this);
  }

  public void setX(double value) {
    MapEngineJNIBridge.DDMapPointD_x_set(swigCPtr, this, value);
  }

  public void setY(double value) {
    MapEngineJNIBridge.DDMapPointD_y_set(swigCPtr, this, value);
  }

  public void setZ(double value) {
    MapEngineJNIBridge.DDMapPointD_z_set(swigCPtr, this, value);
  }

  /**
   * Allocates a new native point that this object owns.
   */
  public DDMapPointD() {
    this(MapEngineJNIBridge.new_DDMapPointD(), true);
  }

}
