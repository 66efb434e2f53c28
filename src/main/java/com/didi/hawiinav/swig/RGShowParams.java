/*
 * Java handle onto a native drawing-style record with string fill and stroke colours and an
 * integer stroke width. Fields are read and written through the JNI binding class using the held
 * pointer. RGRouteAvoidInterInfo exposes one of these through getShow().
 */
package com.didi.hawiinav.swig;

public class RGShowParams {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing record. Pass false when another object, such as a containing record, owns
   * it, so delete() will not free it.
   */
  public RGShowParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGShowParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGShowParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setFillColor(String value) {
    swig_hawiinav_didiJNI.RGShowParams_fillColor_set(swigCPtr, this, value);
  }

  public String getFillColor() {
    return swig_hawiinav_didiJNI.RGShowParams_fillColor_get(swigCPtr, this);
  }

  public void setStrokeColor(String value) {
    swig_hawiinav_didiJNI.RGShowParams_strokeColor_set(swigCPtr, this, value);
  }

  public String getStrokeColor() {
    return swig_hawiinav_didiJNI.RGShowParams_strokeColor_get(swigCPtr, this);
  }

  public void setStrokeWidth(int value) {
    swig_hawiinav_didiJNI.RGShowParams_strokeWidth_set(swigCPtr, this, value);
  }

  public int getStrokeWidth() {
    return swig_hawiinav_didiJNI.RGShowParams_strokeWidth_get(swigCPtr, this);
  }

  /**
   * Allocates and owns a new record.
   */
  public RGShowParams() {
    this(swig_hawiinav_didiJNI.new_RGShowParams(), true);
  }

}
