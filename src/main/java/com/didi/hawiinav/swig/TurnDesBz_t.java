/*
 * Wraps a native record holding a code, start and end route points, and in and out link ids. Each
 * accessor forwards the stored address and this object to a native call. Ownership follows
 * swigCMemOwn: delete frees the record once, and finalize calls delete.
 */
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class TurnDesBz_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public TurnDesBz_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TurnDesBz_t obj) {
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
        swig_hawiinav_didiJNI.delete_TurnDesBz_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCode(int value) {
    swig_hawiinav_didiJNI.TurnDesBz_t_code_set(swigCPtr, this, value);
  }

  public int getCode() {
    return swig_hawiinav_didiJNI.TurnDesBz_t_code_get(swigCPtr, this);
  }

  /**
   * Passes both the point's address and the point itself; getCPtr yields 0 for a null argument.
   */
  public void setStartPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.TurnDesBz_t_startPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  /**
   * Returns a borrowing wrapper (ownership false) around the point's native address, or null when
   * that address is 0. Deleting the returned wrapper never frees the point.
   */
  public RGMapRoutePoint_t getStartPos() {
    long cPtr = swig_hawiinav_didiJNI.TurnDesBz_t_startPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  public void setEndPos(RGMapRoutePoint_t value) {
    swig_hawiinav_didiJNI.TurnDesBz_t_endPos_set(swigCPtr, this, RGMapRoutePoint_t.getCPtr(value), value);
  }

  public RGMapRoutePoint_t getEndPos() {
    long cPtr = swig_hawiinav_didiJNI.TurnDesBz_t_endPos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGMapRoutePoint_t(cPtr, false);
  }

  /**
   * Link ids travel as BigInteger, which can hold unsigned 64-bit values beyond the range of long.
   */
  public void setOut_linkId(BigInteger value) {
    swig_hawiinav_didiJNI.TurnDesBz_t_out_linkId_set(swigCPtr, this, value);
  }

  public BigInteger getOut_linkId() {
    return swig_hawiinav_didiJNI.TurnDesBz_t_out_linkId_get(swigCPtr, this);
  }

  public void setIn_linkId(BigInteger value) {
    swig_hawiinav_didiJNI.TurnDesBz_t_in_linkId_set(swigCPtr, this, value);
  }

  public BigInteger getIn_linkId() {
    return swig_hawiinav_didiJNI.TurnDesBz_t_in_linkId_get(swigCPtr, this);
  }

  /**
   * Creates a fresh native record and takes ownership of it, so delete or finalize will free it.
   */
  public TurnDesBz_t() {
    this(swig_hawiinav_didiJNI.new_TurnDesBz_t(), true);
  }

}
