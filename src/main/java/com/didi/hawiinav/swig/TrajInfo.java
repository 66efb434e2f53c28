/*
 * Holds a native record of trajectory and turn values and lets Java read and write it field by
 * field. No value is kept in Java: every getter and setter passes the stored address and this
 * object to a matching native accessor in swig_hawiinav_didiJNI. As a result, a write is seen at
 * once by any other wrapper of the same address. An instance owns its record only when swigCMemOwn
 * is true. In that case delete releases it once and zeroes the address, and finalize calls delete.
 * Accessors used after delete pass address 0 to native code.
 */
package com.didi.hawiinav.swig;

public class TrajInfo {
  /**
   * Address of the native record; it is 0 after delete or when none is held.
   */
  private transient long swigCPtr;
  /**
   * True only for records this wrapper must free, such as one made by the no-argument constructor.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing record; pass false to borrow it, so that delete leaves the memory alone.
   */
  public TrajInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(TrajInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that finalize and an explicit call cannot both free the record. The owner flag
   * is cleared before the native delete and the address is zeroed after it, so a repeat call does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        swig_hawiinav_didiJNI.delete_TrajInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * turnStrategy, turnBaseIndex, isCurPointTurn, badCnt and baseIdx travel as Java int, and no
   * range check is made on the Java side before the native write.
   */
  public void setTurnStrategy(int value) {
    swig_hawiinav_didiJNI.TrajInfo_turnStrategy_set(swigCPtr, this, value);
  }

  public int getTurnStrategy() {
    return swig_hawiinav_didiJNI.TrajInfo_turnStrategy_get(swigCPtr, this);
  }

  /**
   * The turn values from turnBaseDir to turnDirChangeLimit are double, while the later direction
   * and distance values are float, so a double must be cast before it is passed to the float
   * setters.
   */
  public void setTurnBaseDir(double value) {
    swig_hawiinav_didiJNI.TrajInfo_turnBaseDir_set(swigCPtr, this, value);
  }

  public double getTurnBaseDir() {
    return swig_hawiinav_didiJNI.TrajInfo_turnBaseDir_get(swigCPtr, this);
  }

  public void setTurnBaseIndex(int value) {
    swig_hawiinav_didiJNI.TrajInfo_turnBaseIndex_set(swigCPtr, this, value);
  }

  public int getTurnBaseIndex() {
    return swig_hawiinav_didiJNI.TrajInfo_turnBaseIndex_get(swigCPtr, this);
  }

  public void setTurnValidDist(double value) {
    swig_hawiinav_didiJNI.TrajInfo_turnValidDist_set(swigCPtr, this, value);
  }

  public double getTurnValidDist() {
    return swig_hawiinav_didiJNI.TrajInfo_turnValidDist_get(swigCPtr, this);
  }

  public void setTurnDirChangeSumFromBase(double value) {
    swig_hawiinav_didiJNI.TrajInfo_turnDirChangeSumFromBase_set(swigCPtr, this, value);
  }

  public double getTurnDirChangeSumFromBase() {
    return swig_hawiinav_didiJNI.TrajInfo_turnDirChangeSumFromBase_get(swigCPtr, this);
  }

  public void setTurnDirChangeLimit(double value) {
    swig_hawiinav_didiJNI.TrajInfo_turnDirChangeLimit_set(swigCPtr, this, value);
  }

  public double getTurnDirChangeLimit() {
    return swig_hawiinav_didiJNI.TrajInfo_turnDirChangeLimit_get(swigCPtr, this);
  }

  /**
   * isCurPointTurn is an int rather than a boolean, unlike isLastTurnValid and dirConf, so callers
   * set it with a number.
   */
  public void setIsCurPointTurn(int value) {
    swig_hawiinav_didiJNI.TrajInfo_isCurPointTurn_set(swigCPtr, this, value);
  }

  public int getIsCurPointTurn() {
    return swig_hawiinav_didiJNI.TrajInfo_isCurPointTurn_get(swigCPtr, this);
  }

  public void setIsLastTurnValid(boolean value) {
    swig_hawiinav_didiJNI.TrajInfo_isLastTurnValid_set(swigCPtr, this, value);
  }

  public boolean getIsLastTurnValid() {
    return swig_hawiinav_didiJNI.TrajInfo_isLastTurnValid_get(swigCPtr, this);
  }

  /**
   * Getters fetch the current native value on every call, so two reads of guessDir can differ if
   * native code updates the record between them.
   */
  public void setGuessDir(float value) {
    swig_hawiinav_didiJNI.TrajInfo_guessDir_set(swigCPtr, this, value);
  }

  public float getGuessDir() {
    return swig_hawiinav_didiJNI.TrajInfo_guessDir_get(swigCPtr, this);
  }

  public void setBadCnt(int value) {
    swig_hawiinav_didiJNI.TrajInfo_badCnt_set(swigCPtr, this, value);
  }

  public int getBadCnt() {
    return swig_hawiinav_didiJNI.TrajInfo_badCnt_get(swigCPtr, this);
  }

  public void setDir_diff(float value) {
    swig_hawiinav_didiJNI.TrajInfo_dir_diff_set(swigCPtr, this, value);
  }

  public float getDir_diff() {
    return swig_hawiinav_didiJNI.TrajInfo_dir_diff_get(swigCPtr, this);
  }

  public void setPt_line_dir_change(float value) {
    swig_hawiinav_didiJNI.TrajInfo_pt_line_dir_change_set(swigCPtr, this, value);
  }

  public float getPt_line_dir_change() {
    return swig_hawiinav_didiJNI.TrajInfo_pt_line_dir_change_get(swigCPtr, this);
  }

  public void setLine_dir_change(float value) {
    swig_hawiinav_didiJNI.TrajInfo_line_dir_change_set(swigCPtr, this, value);
  }

  public float getLine_dir_change() {
    return swig_hawiinav_didiJNI.TrajInfo_line_dir_change_get(swigCPtr, this);
  }

  public void setPt_dir_change(float value) {
    swig_hawiinav_didiJNI.TrajInfo_pt_dir_change_set(swigCPtr, this, value);
  }

  public float getPt_dir_change() {
    return swig_hawiinav_didiJNI.TrajInfo_pt_dir_change_get(swigCPtr, this);
  }

  public void setBaseDir(float value) {
    swig_hawiinav_didiJNI.TrajInfo_baseDir_set(swigCPtr, this, value);
  }

  public float getBaseDir() {
    return swig_hawiinav_didiJNI.TrajInfo_baseDir_get(swigCPtr, this);
  }

  public void setDist_to_prev(float value) {
    swig_hawiinav_didiJNI.TrajInfo_dist_to_prev_set(swigCPtr, this, value);
  }

  public float getDist_to_prev() {
    return swig_hawiinav_didiJNI.TrajInfo_dist_to_prev_get(swigCPtr, this);
  }

  public void setBaseIdx(int value) {
    swig_hawiinav_didiJNI.TrajInfo_baseIdx_set(swigCPtr, this, value);
  }

  public int getBaseIdx() {
    return swig_hawiinav_didiJNI.TrajInfo_baseIdx_get(swigCPtr, this);
  }

  public void setFilterLineChangeDir(float value) {
    swig_hawiinav_didiJNI.TrajInfo_filterLineChangeDir_set(swigCPtr, this, value);
  }

  public float getFilterLineChangeDir() {
    return swig_hawiinav_didiJNI.TrajInfo_filterLineChangeDir_get(swigCPtr, this);
  }

  public void setBaseDist(float value) {
    swig_hawiinav_didiJNI.TrajInfo_baseDist_set(swigCPtr, this, value);
  }

  public float getBaseDist() {
    return swig_hawiinav_didiJNI.TrajInfo_baseDist_get(swigCPtr, this);
  }

  public void setConfDist(float value) {
    swig_hawiinav_didiJNI.TrajInfo_confDist_set(swigCPtr, this, value);
  }

  public float getConfDist() {
    return swig_hawiinav_didiJNI.TrajInfo_confDist_get(swigCPtr, this);
  }

  public void setStartIndex_dir(float value) {
    swig_hawiinav_didiJNI.TrajInfo_startIndex_dir_set(swigCPtr, this, value);
  }

  public float getStartIndex_dir() {
    return swig_hawiinav_didiJNI.TrajInfo_startIndex_dir_get(swigCPtr, this);
  }

  public void setDirConf(boolean value) {
    swig_hawiinav_didiJNI.TrajInfo_dirConf_set(swigCPtr, this, value);
  }

  public boolean getDirConf() {
    return swig_hawiinav_didiJNI.TrajInfo_dirConf_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record and owns it, so delete or finalize will free it.
   */
  public TrajInfo() {
    this(swig_hawiinav_didiJNI.new_TrajInfo(), true);
  }

}
