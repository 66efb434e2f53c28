/*
 * Boxes a single native slot that holds a pointer to a link-attribute record. The no-argument
 * constructor allocates an owned slot; assign stores a record address in it and value reads it
 * back. cast exposes the slot's address as an opaque pointer-to-pointer type, and frompointer
 * wraps such an address again without taking ownership, so a slot can be shared with native code
 * that fills it.
 */
package com.didi.hawiinav.swig;

public class RGReasonForUnreasonableLinkAttr_pp {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGReasonForUnreasonableLinkAttr_pp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGReasonForUnreasonableLinkAttr_pp obj) {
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
        swig_hawiinav_didiJNI.delete_RGReasonForUnreasonableLinkAttr_pp(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public RGReasonForUnreasonableLinkAttr_pp() {
    this(swig_hawiinav_didiJNI.new_RGReasonForUnreasonableLinkAttr_pp(), true);
  }

  /**
   * Returns null when the slot holds 0, and otherwise a non-owning record wrapper, so the record
   * is not freed through it.
   */
  public RGReasonForUnreasonableLinkAttr value() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_pp_value(swigCPtr, this);
    return (cPtr == 0) ? null : new RGReasonForUnreasonableLinkAttr(cPtr, false);
  }

  /**
   * Stores only the address, so the record's lifetime stays with whatever object owns it.
   */
  public void assign(RGReasonForUnreasonableLinkAttr value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_pp_assign(swigCPtr, this, RGReasonForUnreasonableLinkAttr.getCPtr(value), value);
  }

  public SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr cast() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_pp_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr(cPtr, false);
  }

  public static RGReasonForUnreasonableLinkAttr_pp frompointer(SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr t) {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_pp_frompointer(SWIGTYPE_p_p__RGReasonForUnreasonableLinkAttr.getCPtr(t));
    return (cPtr == 0) ? null : new RGReasonForUnreasonableLinkAttr_pp(cPtr, false);
  }

}
