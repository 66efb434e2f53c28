/*
 * Java handle onto a native segment record carrying an event index, segment id, segment length and
 * a check-timing sub-structure. Each field is accessed through the JNI binding class using the
 * held pointer. Default construction allocates and owns the record, and delete() frees it at most
 * once.
 */
package com.didi.hawiinav.swig;

public class RGSegmentFeature {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public RGSegmentFeature(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RGSegmentFeature obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Non-owning wrappers only drop their pointer here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGSegmentFeature(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setEventIdx(long value) {
    swig_hawiinav_didiJNI.RGSegmentFeature_eventIdx_set(swigCPtr, this, value);
  }

  public long getEventIdx() {
    return swig_hawiinav_didiJNI.RGSegmentFeature_eventIdx_get(swigCPtr, this);
  }

  public void setSegmentId(long value) {
    swig_hawiinav_didiJNI.RGSegmentFeature_segmentId_set(swigCPtr, this, value);
  }

  public long getSegmentId() {
    return swig_hawiinav_didiJNI.RGSegmentFeature_segmentId_get(swigCPtr, this);
  }

  public void setSegmentLength(long value) {
    swig_hawiinav_didiJNI.RGSegmentFeature_segmentLength_set(swigCPtr, this, value);
  }

  public long getSegmentLength() {
    return swig_hawiinav_didiJNI.RGSegmentFeature_segmentLength_get(swigCPtr, this);
  }

  /**
   * Passes the timing object's native address, or 0 when it is null.
   */
  public void setTiming(RGEventCheckTiming_t value) {
    swig_hawiinav_didiJNI.RGSegmentFeature_timing_set(swigCPtr, this, RGEventCheckTiming_t.getCPtr(value), value);
  }

  /**
   * The returned timing wrapper borrows the field inside this record, so it never frees it and
   * must not outlive the record.
   */
  public RGEventCheckTiming_t getTiming() {
    long cPtr = swig_hawiinav_didiJNI.RGSegmentFeature_timing_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGEventCheckTiming_t(cPtr, false);
  }

  public RGSegmentFeature() {
    this(swig_hawiinav_didiJNI.new_RGSegmentFeature(), true);
  }

}
