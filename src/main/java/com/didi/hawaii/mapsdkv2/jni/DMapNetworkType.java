/*
 * Models a fixed set of network types as a class-based enumeration whose instances carry a name
 * and an int code used by native calls. Each constant takes the next counter value at class load,
 * so Unknown through Wifi get codes 0 to 5 in declaration order, and swigToEnum maps a code back
 * to its constant.
 */
package com.didi.hawaii.mapsdkv2.jni;

public final class DMapNetworkType {
  public static final DMapNetworkType DMapNetworkType_Unknown = new DMapNetworkType("DMapNetworkType_Unknown");
  public static final DMapNetworkType DMapNetworkType_2G = new DMapNetworkType("DMapNetworkType_2G");
  public static final DMapNetworkType DMapNetworkType_3G = new DMapNetworkType("DMapNetworkType_3G");
  public static final DMapNetworkType DMapNetworkType_4G = new DMapNetworkType("DMapNetworkType_4G");
  public static final DMapNetworkType DMapNetworkType_5G = new DMapNetworkType("DMapNetworkType_5G");
  public static final DMapNetworkType DMapNetworkType_Wifi = new DMapNetworkType("DMapNetworkType_Wifi");
  /**
   * Lookup table for swigToEnum, listed in code order so each index equals that constant's code.
   */
  private static DMapNetworkType[] swigValues = {
    DMapNetworkType_Unknown,
    DMapNetworkType_2G,
    DMapNetworkType_3G,
    DMapNetworkType_4G,
    DMapNetworkType_5G,
    DMapNetworkType_Wifi
  };
  private static int swigNext = 0;
  private final String swigName;
  private final int swigValue;

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static DMapNetworkType swigToEnum(int swigValue) {
    // Fast path: for code 3 the range check passes and swigValues[3] is 4G, whose code is 3, so it
    // returns without scanning.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // A code with no constant, such as 6 or -1, fails both the indexed check and the scan and ends
    // here.
    throw new IllegalArgumentException("No enum " + DMapNetworkType.class + " with value " + swigValue);
  }

  private DMapNetworkType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private DMapNetworkType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Moves the counter so a constant declared after one with an explicit code continues at that
    // code plus one.
    swigNext = swigValue + 1;
  }

  private DMapNetworkType(String swigName, DMapNetworkType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue + 1;
  }

}
