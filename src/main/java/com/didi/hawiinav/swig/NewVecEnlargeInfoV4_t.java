/*
 * Wraps a native struct with a codes pointer to EnlargeCodeInfo_t and four unsigned long long
 * pointers (multi_inter_ins, multi_inter_outs, linkIds, exit_link_ids), each next to its own count
 * field. Every accessor is a single JNI call on the stored address. Object getters wrap the
 * returned address without ownership and return null for address 0. delete frees the struct only
 * when it is owned, then zeroes the address.
 */
package com.didi.hawiinav.swig;

public class NewVecEnlargeInfoV4_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Passing true for cMemoryOwn makes delete free the native struct; pass false for memory held
   * elsewhere.
   */
  public NewVecEnlargeInfoV4_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NewVecEnlargeInfoV4_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so concurrent calls, including the one from finalize, cannot free the struct
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_NewVecEnlargeInfoV4_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Passes the address of value (0 for null) together with the Java object to the native setter.
   */
  public void setCodes(EnlargeCodeInfo_t value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_codes_set(swigCPtr, this, EnlargeCodeInfo_t.getCPtr(value), value);
  }

  /**
   * The returned wrapper does not own the codes memory, so deleting it frees nothing.
   */
  public EnlargeCodeInfo_t getCodes() {
    long cPtr = swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_codes_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EnlargeCodeInfo_t(cPtr, false);
  }

  public void setCodesCnt(long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_codesCnt_set(swigCPtr, this, value);
  }

  public long getCodesCnt() {
    return swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_codesCnt_get(swigCPtr, this);
  }

  /**
   * Only the address is passed here, not the Java wrapper. A null value becomes address 0.
   */
  public void setMulti_inter_ins(SWIGTYPE_p_unsigned_long_long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_ins_set(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_long_long getMulti_inter_ins() {
    long cPtr = swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_ins_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public void setMulti_inter_insCnt(long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_insCnt_set(swigCPtr, this, value);
  }

  public long getMulti_inter_insCnt() {
    return swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_insCnt_get(swigCPtr, this);
  }

  public void setMulti_inter_outs(SWIGTYPE_p_unsigned_long_long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_outs_set(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_long_long getMulti_inter_outs() {
    long cPtr = swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_outs_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public void setMulti_inter_outsCnt(long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_outsCnt_set(swigCPtr, this, value);
  }

  public long getMulti_inter_outsCnt() {
    return swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_multi_inter_outsCnt_get(swigCPtr, this);
  }

  /**
   * The count and its pointer are separate fields, written by separate calls.
   */
  public void setLinkIdsCnt(long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_linkIdsCnt_set(swigCPtr, this, value);
  }

  public long getLinkIdsCnt() {
    return swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_linkIdsCnt_get(swigCPtr, this);
  }

  public void setLinkIds(SWIGTYPE_p_unsigned_long_long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_linkIds_set(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_long_long getLinkIds() {
    long cPtr = swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_linkIds_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  public void setExit_link_idsCnt(long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_exit_link_idsCnt_set(swigCPtr, this, value);
  }

  public long getExit_link_idsCnt() {
    return swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_exit_link_idsCnt_get(swigCPtr, this);
  }

  public void setExit_link_ids(SWIGTYPE_p_unsigned_long_long value) {
    swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_exit_link_ids_set(swigCPtr, this, SWIGTYPE_p_unsigned_long_long.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_long_long getExit_link_ids() {
    long cPtr = swig_hawiinav_didiJNI.NewVecEnlargeInfoV4_t_exit_link_ids_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_long_long(cPtr, false);
  }

  /**
   * Allocates a new native struct owned by this wrapper, so delete or finalize releases it.
   */
  public NewVecEnlargeInfoV4_t() {
    this(swig_hawiinav_didiJNI.new_NewVecEnlargeInfoV4_t(), true);
  }

}
