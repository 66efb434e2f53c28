/*
 * Wraps a native line object by its pointer; both endpoint reads and writes go through
 * MapEngineJNIBridge, and delete hands the pointer to the bridge only when this wrapper owns it.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class MOLine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MOLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MOLine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the bridge call so a later delete or finalize never passes
        // the same pointer again.
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_MOLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public MOPoint getP1() {
    long cPtr = MapEngineJNIBridge.MOLine_p1_get(swigCPtr, this);
    // Built with ownership false, so deleting the returned point only clears its pointer.
    return (cPtr == 0) ? null : new MOPoint(cPtr, false);
  }

  public MOPoint getP2() {
    long cPtr = MapEngineJNIBridge.MOLine_p2_get(swigCPtr, this);
    return (cPtr == 0) ? null : new MOPoint(cPtr, false);
  }

  public void setP1(MOPoint value) {
    MapEngineJNIBridge.MOLine_p1_set(swigCPtr, this, MOPoint.getCPtr(value), value);
  }

  public void setP2(MOPoint value) {
    MapEngineJNIBridge.MOLine_p2_set(swigCPtr, this, MOPoint.getCPtr(value), value);
  }

  public MOLine() {
    this(MapEngineJNIBridge.new_MOLine(), true);
  }

}
