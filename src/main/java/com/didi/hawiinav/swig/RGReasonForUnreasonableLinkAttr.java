/*
 * Exposes a native link-attribute record by address: a link id, a level, a pointer to geo points
 * and a point count, each read and written through JNI. Ownership follows the usual flag. The
 * no-argument constructor allocates and owns the record, while wrappers built from an address take
 * whatever flag the caller gives. delete releases only owned records.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGReasonForUnreasonableLinkAttr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGReasonForUnreasonableLinkAttr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGReasonForUnreasonableLinkAttr obj) {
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
        swig_hawiinav_didiJNI.delete_RGReasonForUnreasonableLinkAttr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The id is carried as a BigInteger, so values beyond the signed long range can be passed in and
   * out.
   */
  public void setLinkId(BigInteger value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkId_set(swigCPtr, this, value);
  }

  public BigInteger getLinkId() {
    return swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkId_get(swigCPtr, this);
  }

  public void setLinkLevel(int value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkLevel_set(swigCPtr, this, value);
  }

  public int getLinkLevel() {
    return swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkLevel_get(swigCPtr, this);
  }

  public void setLinkGeos(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkGeos_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Returns null when the native field is 0, and otherwise a non-owning wrapper, so releasing it
   * never frees the points.
   */
  public RGGeoPoint_t getLinkGeos() {
    long cPtr = swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkGeos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  /**
   * Stored independently of linkGeos, and nothing here keeps the count and the pointer in step.
   */
  public void setLinkGeosCnt(int value) {
    swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkGeosCnt_set(swigCPtr, this, value);
  }

  public int getLinkGeosCnt() {
    return swig_hawiinav_didiJNI.RGReasonForUnreasonableLinkAttr_linkGeosCnt_get(swigCPtr, this);
  }

  public RGReasonForUnreasonableLinkAttr() {
    this(swig_hawiinav_didiJNI.new_RGReasonForUnreasonableLinkAttr(), true);
  }

}
