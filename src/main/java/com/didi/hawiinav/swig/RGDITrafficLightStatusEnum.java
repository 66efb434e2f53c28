/*
 * Maps native traffic-light status codes to four singleton Java objects that work like a type-safe
 * enum. Each constant reads its integer from the JNI layer when the class is first loaded, so the
 * numbers exist only on the native side and loading the class needs the native library. swigToEnum
 * turns a code returned by native calls into the matching constant, and swigValue goes the other
 * way.
 */
package com.didi.hawiinav.swig;

public final class RGDITrafficLightStatusEnum {
  public final static RGDITrafficLightStatusEnum RGDITrafficLightStatus_None = new RGDITrafficLightStatusEnum("RGDITrafficLightStatus_None", swig_hawiinav_didiJNI.RGDITrafficLightStatus_None_get());
  public final static RGDITrafficLightStatusEnum RGDITrafficLightStatus_Show = new RGDITrafficLightStatusEnum("RGDITrafficLightStatus_Show", swig_hawiinav_didiJNI.RGDITrafficLightStatus_Show_get());
  public final static RGDITrafficLightStatusEnum RGDITrafficLightStatus_Update = new RGDITrafficLightStatusEnum("RGDITrafficLightStatus_Update", swig_hawiinav_didiJNI.RGDITrafficLightStatus_Update_get());
  public final static RGDITrafficLightStatusEnum RGDITrafficLightStatus_Hide = new RGDITrafficLightStatusEnum("RGDITrafficLightStatus_Hide", swig_hawiinav_didiJNI.RGDITrafficLightStatus_Hide_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an index first, which works when the native values run 0..3 in declaration
   * order: for example, 2 returns swigValues[2] at once if that constant's value is 2. Otherwise,
   * say if Show were 5, it scans all four constants, and a code that matches none, or a negative
   * one, throws IllegalArgumentException.
   */
  public static RGDITrafficLightStatusEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGDITrafficLightStatusEnum.class + " with value " + swigValue);
  }

  private RGDITrafficLightStatusEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private RGDITrafficLightStatusEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGDITrafficLightStatusEnum(String swigName, RGDITrafficLightStatusEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must come after the four constants, because static fields are initialized in textual order and
   * an array declared earlier would hold nulls.
   */
  private static RGDITrafficLightStatusEnum[] swigValues = { RGDITrafficLightStatus_None, RGDITrafficLightStatus_Show, RGDITrafficLightStatus_Update, RGDITrafficLightStatus_Hide };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
