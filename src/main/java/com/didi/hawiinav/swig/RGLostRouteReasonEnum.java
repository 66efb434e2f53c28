/*
 * Gives four lost-route reason codes from the native layer a Java identity, and each constant
 * fetches its integer through JNI when the class loads. Code that receives a raw reason number
 * from native calls converts it with swigToEnum, and swigValue returns the number to pass back.
 * toString returns the constant's name.
 */
package com.didi.hawiinav.swig;

public final class RGLostRouteReasonEnum {
  public final static RGLostRouteReasonEnum LostRouteReason_Unknown = new RGLostRouteReasonEnum("LostRouteReason_Unknown", swig_hawiinav_didiJNI.LostRouteReason_Unknown_get());
  public final static RGLostRouteReasonEnum LostRouteReason_AddAvoidJamFail = new RGLostRouteReasonEnum("LostRouteReason_AddAvoidJamFail", swig_hawiinav_didiJNI.LostRouteReason_AddAvoidJamFail_get());
  public final static RGLostRouteReasonEnum LostRouteReason_InvalidRouteException = new RGLostRouteReasonEnum("LostRouteReason_InvalidRouteException", swig_hawiinav_didiJNI.LostRouteReason_InvalidRouteException_get());
  public final static RGLostRouteReasonEnum LostRouteReason_AppendEventsIntoRouteFail = new RGLostRouteReasonEnum("LostRouteReason_AppendEventsIntoRouteFail", swig_hawiinav_didiJNI.LostRouteReason_AppendEventsIntoRouteFail_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * Fast path: a code in 0..3 whose slot holds that same value is returned by indexing, so 1 gives
   * swigValues[1] when AddAvoidJamFail is 1. Gaps or reordered native values fall through to a
   * linear scan over all four constants, and a code that still matches nothing throws
   * IllegalArgumentException naming the class and the value.
   */
  public static RGLostRouteReasonEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGLostRouteReasonEnum.class + " with value " + swigValue);
  }

  private RGLostRouteReasonEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant here uses this constructor: the value comes from native code and swigNext moves
   * just past it.
   */
  private RGLostRouteReasonEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGLostRouteReasonEnum(String swigName, RGLostRouteReasonEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in declaration order after the constants exist, which the index fast path in swigToEnum
   * relies on.
   */
  private static RGLostRouteReasonEnum[] swigValues = { LostRouteReason_Unknown, LostRouteReason_AddAvoidJamFail, LostRouteReason_InvalidRouteException, LostRouteReason_AppendEventsIntoRouteFail };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
