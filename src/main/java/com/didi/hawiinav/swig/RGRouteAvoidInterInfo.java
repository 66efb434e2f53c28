/*
 * Java handle onto a native route-avoidance record holding icon, label, location text, display
 * style and geometry fields. Every accessor forwards the held native pointer to the JNI binding
 * class, which reads or writes the native field, and nothing is cached in Java. The no-argument
 * constructor allocates and owns a new native record, while the (pointer, owner) form wraps an
 * existing one. delete() or finalization frees the record only if this wrapper owns it.
 */
package com.didi.hawiinav.swig;

public class RGRouteAvoidInterInfo {
  /**
   * Address of the native record; it is 0 after delete().
   */
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native record. delete() clears it before freeing, so
   * the record is released at most once.
   */
  protected transient boolean swigCMemOwn;

  public RGRouteAvoidInterInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so an absent object reaches native code as a null pointer.
   */
  public static long getCPtr(RGRouteAvoidInterInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection release an owned record if delete() was never called; the timing is
   * left to the JVM.
   */
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that concurrent delete and finalize calls cannot both free the record. A
   * non-owning wrapper just forgets its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_RGRouteAvoidInterInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDtype(int value) {
    // Setters pass the wrapper itself along with its pointer, which keeps this object reachable
    // for the length of the native call.
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_dtype_set(swigCPtr, this, value);
  }

  public int getDtype() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_dtype_get(swigCPtr, this);
  }

  public void setExplainType(int value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_explainType_set(swigCPtr, this, value);
  }

  public int getExplainType() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_explainType_get(swigCPtr, this);
  }

  public void setHasShow(boolean value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_hasShow_set(swigCPtr, this, value);
  }

  public boolean getHasShow() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_hasShow_get(swigCPtr, this);
  }

  public void setIconAngle(int value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconAngle_set(swigCPtr, this, value);
  }

  public int getIconAngle() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconAngle_get(swigCPtr, this);
  }

  public void setIconHint(String value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconHint_set(swigCPtr, this, value);
  }

  public String getIconHint() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconHint_get(swigCPtr, this);
  }

  public void setIconId(long value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconId_set(swigCPtr, this, value);
  }

  public long getIconId() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconId_get(swigCPtr, this);
  }

  /**
   * Hands over the point's native address; a null point arrives as pointer 0.
   */
  public void setIconSite(RGGeoPoint_t value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconSite_set(swigCPtr, this, RGGeoPoint_t.getCPtr(value), value);
  }

  /**
   * Returns a non-owning view of the field inside this record, so it frees nothing and must not be
   * used after this record is deleted. A 0 pointer yields null.
   */
  public RGGeoPoint_t getIconSite() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconSite_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_t(cPtr, false);
  }

  public void setIconType(int value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconType_set(swigCPtr, this, value);
  }

  public int getIconType() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_iconType_get(swigCPtr, this);
  }

  public void setImgUrl(String value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_imgUrl_set(swigCPtr, this, value);
  }

  public String getImgUrl() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_imgUrl_get(swigCPtr, this);
  }

  public void setLabelTitle(String value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_labelTitle_set(swigCPtr, this, value);
  }

  public String getLabelTitle() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_labelTitle_get(swigCPtr, this);
  }

  public void setLocDescription(String value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_locDescription_set(swigCPtr, this, value);
  }

  public String getLocDescription() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_locDescription_get(swigCPtr, this);
  }

  public void setRouteId(long value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_routeId_set(swigCPtr, this, value);
  }

  public long getRouteId() {
    return swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_routeId_get(swigCPtr, this);
  }

  public void setShow(RGShowParams value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_show_set(swigCPtr, this, RGShowParams.getCPtr(value), value);
  }

  public RGShowParams getShow() {
    // Also a borrowed view, tied to this record's lifetime like getIconSite.
    long cPtr = swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_show_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGShowParams(cPtr, false);
  }

  public void setVecGeos(RGGeoPoint_tList value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_vecGeos_set(swigCPtr, this, RGGeoPoint_tList.getCPtr(value), value);
  }

  public RGGeoPoint_tList getVecGeos() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_vecGeos_get(swigCPtr, this);
    return (cPtr == 0) ? null : new RGGeoPoint_tList(cPtr, false);
  }

  public void setVecLabelDesc(StringList value) {
    swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_vecLabelDesc_set(swigCPtr, this, StringList.getCPtr(value), value);
  }

  public StringList getVecLabelDesc() {
    long cPtr = swig_hawiinav_didiJNI.RGRouteAvoidInterInfo_vecLabelDesc_get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringList(cPtr, false);
  }

  /**
   * Allocates a fresh native record and takes ownership, so delete() or finalization will free it.
   */
  public RGRouteAvoidInterInfo() {
    this(swig_hawiinav_didiJNI.new_RGRouteAvoidInterInfo(), true);
  }

}
