/*
 * Treats a native block of link-attribute records as a fixed-size array reached by index. One path
 * allocates a new owned block of nelements records. The other, frompointer, views an existing
 * record address as the start of the array without owning it, and cast returns that start as a
 * single record wrapper.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableLinkAttrArray {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGReasonForUnreasonableLinkAttrArray(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGReasonForUnreasonableLinkAttrArray obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGReasonForUnreasonableLinkAttrArray(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGReasonForUnreasonableLinkAttrArray(int nelements) {
    this(swig_hawiinav_didiJNI.new_RGReasonForUnreasonableLinkAttrArray(nelements), true);
  }

  /**
   * Wraps the returned address with ownership true, so each fetched item is released by its own
   * wrapper, independently of this array. Java does not range-check the index.
   */
  public RGReasonForUnreasonableLinkAttr getitem(int index) {
    return new RGReasonForUnreasonableLinkAttr(swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttrArray_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, RGReasonForUnreasonableLinkAttr value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttrArray_setitem(swigCPtr, this, index, RGReasonForUnreasonableLinkAttr.getCPtr(value), value);
  }

  public RGReasonForUnreasonableLinkAttr cast() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttrArray_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new RGReasonForUnreasonableLinkAttr(cPtr, false);
  }

  /**
   * Returns null for a 0 address. The result never owns the block, so deleting it leaves the
   * records in place.
   */
  public static RGReasonForUnreasonableLinkAttrArray frompointer(RGReasonForUnreasonableLinkAttr t) {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttrArray_frompointer(RGReasonForUnreasonableLinkAttr.getCPtr(t), t);
    return (cPtr == 0) ? null : new RGReasonForUnreasonableLinkAttrArray(cPtr, false);
  }

}
