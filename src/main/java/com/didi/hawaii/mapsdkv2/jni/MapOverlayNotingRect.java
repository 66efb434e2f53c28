/*
 * Wraps a native record of two float anchors, two int line coordinates and two image strings, each
 * field read and written through MapEngineJNIBridge with the held pointer. An instance made with
 * the no-argument constructor owns its native object and passes it to the bridge's delete on
 * delete or finalize; one built from an existing pointer with cMemoryOwn false only forgets the
 * pointer.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class MapOverlayNotingRect {
  private transient long swigCPtr;
  /**
   * True only when delete should hand the pointer to delete_MapOverlayNotingRect.
   */
  protected transient boolean swigCMemOwn;

  public MapOverlayNotingRect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MapOverlayNotingRect obj) {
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
        swigCMemOwn = false;
        MapEngineJNIBridge.delete_MapOverlayNotingRect(swigCPtr);
      }
      // Zeroed even when not owned, so any accessor called afterwards passes 0 to the bridge.
      swigCPtr = 0;
    }
  }

  public float getAnchorX2Line() {
    return MapEngineJNIBridge.MapOverlayNotingRect_anchorX2Line_get(swigCPtr, this);
  }

  public float getAnchorY2Line() {
    return MapEngineJNIBridge.MapOverlayNotingRect_anchorY2Line_get(swigCPtr, this);
  }

  /**
   * String getters return whatever the bridge converts the native field into; the string setters
   * pass the Java string straight through.
   */
  public String getLineImg() {
    return MapEngineJNIBridge.MapOverlayNotingRect_lineImg_get(swigCPtr, this);
  }

  public int getLineX() {
    return MapEngineJNIBridge.MapOverlayNotingRect_lineX_get(swigCPtr, this);
  }

  public int getLineY() {
    return MapEngineJNIBridge.MapOverlayNotingRect_lineY_get(swigCPtr, this);
  }

  public String getPtImg() {
    return MapEngineJNIBridge.MapOverlayNotingRect_ptImg_get(swigCPtr, this);
  }

  public void setAnchorX2Line(float value) {
    MapEngineJNIBridge.MapOverlayNotingRect_anchorX2Line_set(swigCPtr, this, value);
  }

  public void setAnchorY2Line(float value) {
    MapEngineJNIBridge.MapOverlayNotingRect_anchorY2Line_set(swigCPtr, this, value);
  }

  public void setLineImg(String value) {
    MapEngineJNIBridge.MapOverlayNotingRect_lineImg_set(swigCPtr, this, value);
  }

  public void setLineX(int value) {
    MapEngineJNIBridge.MapOverlayNotingRect_lineX_set(swigCPtr, this, value);
  }

  public void setLineY(int value) {
    MapEngineJNIBridge.MapOverlayNotingRect_lineY_set(swigCPtr, this, value);
  }

  public void setPtImg(String value) {
    MapEngineJNIBridge.MapOverlayNotingRect_ptImg_set(swigCPtr, this, value);
  }

  public MapOverlayNotingRect() {
    this(MapEngineJNIBridge.new_MapOverlayNotingRect(), true);
  }

}
