/*
 * Stores a native pointer for bridge calls with no ownership flag, delete or finalize; getCPtr
 * returns the stored value, or 0 when given null.
 */
package com.didi.hawaii.mapsdkv2.jni;

public class SWIGTYPE_p_f_p_unsigned_short_int_int_bool_p_void___DDSize {
  private transient long swigCPtr;

  public SWIGTYPE_p_f_p_unsigned_short_int_int_bool_p_void___DDSize(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_f_p_unsigned_short_int_int_bool_p_void___DDSize() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_f_p_unsigned_short_int_int_bool_p_void___DDSize obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
