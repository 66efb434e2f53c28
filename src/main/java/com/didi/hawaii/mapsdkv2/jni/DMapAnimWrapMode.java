/*
 * An enum-like class for animation wrap modes. Each value's int equals its declaration order, 0 to
 * 3, and swigToEnum converts an int back to its constant.
 */
package com.didi.hawaii.mapsdkv2.jni;

public final class DMapAnimWrapMode {
  public final static DMapAnimWrapMode DMapAnimWrapMode_Default = new DMapAnimWrapMode("DMapAnimWrapMode_Default");
  public final static DMapAnimWrapMode DMapAnimWrapMode_Repeat = new DMapAnimWrapMode("DMapAnimWrapMode_Repeat");
  public final static DMapAnimWrapMode DMapAnimWrapMode_Pingpong = new DMapAnimWrapMode("DMapAnimWrapMode_Pingpong");
  public final static DMapAnimWrapMode DMapAnimWrapMode_Num = new DMapAnimWrapMode("DMapAnimWrapMode_Num");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Looks the value up by index first when that array slot holds it, then scans the array, then
   * throws. For example, 2 returns Pingpong directly, and 9 throws IllegalArgumentException.
   */
  public static DMapAnimWrapMode swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + DMapAnimWrapMode.class + " with value " + swigValue);
  }

  private DMapAnimWrapMode(String swigName) {
    this.swigName = swigName;
    // Each constant takes the running counter, so Default, Repeat, Pingpong and Num get 0, 1, 2
    // and 3.
    this.swigValue = swigNext++;
  }

  private DMapAnimWrapMode(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private DMapAnimWrapMode(String swigName, DMapAnimWrapMode swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Declared after the constants so that it holds the built instances. Each constant's value
   * equals its index in this array.
   */
  private static DMapAnimWrapMode[] swigValues =
    { DMapAnimWrapMode_Default, DMapAnimWrapMode_Repeat, DMapAnimWrapMode_Pingpong, DMapAnimWrapMode_Num };
}
