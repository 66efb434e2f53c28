/*
 * Maps each reason a traffic light display can be hidden to the integer the native library uses,
 * with every value read through a JNI getter when the class loads. RGDITrafficLightShowSts_t
 * converts its native field through swigToEnum on each read and through swigValue() on each write.
 * A native value with no constant here therefore makes that getter throw.
 */
package com.didi.hawiinav.swig;

public final class RGDITrafficLightHideReasonEnum {
  public final static RGDITrafficLightHideReasonEnum TrafficLightHideReason_None = new RGDITrafficLightHideReasonEnum("TrafficLightHideReason_None", swig_hawiinav_didiJNI.TrafficLightHideReason_None_get());
  public final static RGDITrafficLightHideReasonEnum TrafficLightHideReason_Pass = new RGDITrafficLightHideReasonEnum("TrafficLightHideReason_Pass", swig_hawiinav_didiJNI.TrafficLightHideReason_Pass_get());
  public final static RGDITrafficLightHideReasonEnum TrafficLightHideReason_Offline = new RGDITrafficLightHideReasonEnum("TrafficLightHideReason_Offline", swig_hawiinav_didiJNI.TrafficLightHideReason_Offline_get());
  public final static RGDITrafficLightHideReasonEnum TrafficLightHideReason_SwitchRoute = new RGDITrafficLightHideReasonEnum("TrafficLightHideReason_SwitchRoute", swig_hawiinav_didiJNI.TrafficLightHideReason_SwitchRoute_get());
  public final static RGDITrafficLightHideReasonEnum TrafficLightHideReason_ExitFullScreenGuide = new RGDITrafficLightHideReasonEnum("TrafficLightHideReason_ExitFullScreenGuide", swig_hawiinav_didiJNI.TrafficLightHideReason_ExitFullScreenGuide_get());
  public final static RGDITrafficLightHideReasonEnum TrafficLightHideReason_EventIdle = new RGDITrafficLightHideReasonEnum("TrafficLightHideReason_EventIdle", swig_hawiinav_didiJNI.TrafficLightHideReason_EventIdle_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * If the native values line up with array positions, the indexed check returns at once;
   * otherwise the loop compares all six constants in declaration order and returns the first
   * match.
   */
  public static RGDITrafficLightHideReasonEnum swigToEnum(int swigValue) {
    // The range test comes first, so a negative or too-large value falls through to the scan
    // instead of raising an index exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // The exception message names the class and the rejected integer, which helps trace an
    // unmapped value back from the getter that read it.
    throw new IllegalArgumentException("No enum " + RGDITrafficLightHideReasonEnum.class + " with value " + swigValue);
  }

  private RGDITrafficLightHideReasonEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * All six constants use this constructor, which also sets swigNext one past the given value.
   */
  private RGDITrafficLightHideReasonEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGDITrafficLightHideReasonEnum(String swigName, RGDITrafficLightHideReasonEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This array must follow the constants, because static fields initialize top to bottom and an
   * earlier array would capture nulls.
   */
  private static RGDITrafficLightHideReasonEnum[] swigValues = { TrafficLightHideReason_None, TrafficLightHideReason_Pass, TrafficLightHideReason_Offline, TrafficLightHideReason_SwitchRoute, TrafficLightHideReason_ExitFullScreenGuide, TrafficLightHideReason_EventIdle };
  /**
   * This initializer runs after the constants are built and resets swigNext to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
