/*
 * Type-safe enumeration of road categories whose numeric codes are read from the native library
 * when the class initializes, so the native side must be loaded before first use. Each constant
 * pairs a display name with that code: swigValue() gives the code for native calls, swigToEnum
 * maps a code back to its constant, and toString gives the name.
 */
package com.didi.hawiinav.swig;

public final class RGRoadTypeEnum {
  /**
   * Each code comes from a native getter rather than a literal, so the Java values follow whatever
   * the native side defines.
   */
  public final static RGRoadTypeEnum RG_RoadType_Unknown = new RGRoadTypeEnum("RG_RoadType_Unknown", swig_hawiinav_didiJNI.RG_RoadType_Unknown_get());
  public final static RGRoadTypeEnum RG_RoadType_Freeway = new RGRoadTypeEnum("RG_RoadType_Freeway", swig_hawiinav_didiJNI.RG_RoadType_Freeway_get());
  public final static RGRoadTypeEnum RG_RoadType_UrbanFreeway = new RGRoadTypeEnum("RG_RoadType_UrbanFreeway", swig_hawiinav_didiJNI.RG_RoadType_UrbanFreeway_get());
  public final static RGRoadTypeEnum RG_RoadType_NationalRoad = new RGRoadTypeEnum("RG_RoadType_NationalRoad", swig_hawiinav_didiJNI.RG_RoadType_NationalRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_ProvinceRoad = new RGRoadTypeEnum("RG_RoadType_ProvinceRoad", swig_hawiinav_didiJNI.RG_RoadType_ProvinceRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_CountyRoad = new RGRoadTypeEnum("RG_RoadType_CountyRoad", swig_hawiinav_didiJNI.RG_RoadType_CountyRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_RuralRoad = new RGRoadTypeEnum("RG_RoadType_RuralRoad", swig_hawiinav_didiJNI.RG_RoadType_RuralRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_OtherRoad = new RGRoadTypeEnum("RG_RoadType_OtherRoad", swig_hawiinav_didiJNI.RG_RoadType_OtherRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_NinthRoad = new RGRoadTypeEnum("RG_RoadType_NinthRoad", swig_hawiinav_didiJNI.RG_RoadType_NinthRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_FerryRoad = new RGRoadTypeEnum("RG_RoadType_FerryRoad", swig_hawiinav_didiJNI.RG_RoadType_FerryRoad_get());
  public final static RGRoadTypeEnum RG_RoadType_WalkwayRoad = new RGRoadTypeEnum("RG_RoadType_WalkwayRoad", swig_hawiinav_didiJNI.RG_RoadType_WalkwayRoad_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the array slot at the code's own index first. That hits when codes run 0,1,2… in
   * declaration order: a code of 3 returns swigValues[3] without looping. Otherwise it scans every
   * constant, and throws IllegalArgumentException for a code no constant holds, including
   * negatives.
   */
  public static RGRoadTypeEnum swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + RGRoadTypeEnum.class + " with value " + swigValue);
  }

  /**
   * Name-only form numbers the constant one past the previous code, using swigNext.
   */
  private RGRoadTypeEnum(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Explicit-code form also moves swigNext to code+1, so a later name-only constant would follow
   * on from it.
   */
  private RGRoadTypeEnum(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private RGRoadTypeEnum(String swigName, RGRoadTypeEnum swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static fields initialize in textual order, so this array is filled only after every constant
   * above exists. Its order decides which index the fast path in swigToEnum checks.
   */
  private static RGRoadTypeEnum[] swigValues = { RG_RoadType_Unknown, RG_RoadType_Freeway, RG_RoadType_UrbanFreeway, RG_RoadType_NationalRoad, RG_RoadType_ProvinceRoad, RG_RoadType_CountyRoad, RG_RoadType_RuralRoad, RG_RoadType_OtherRoad, RG_RoadType_NinthRoad, RG_RoadType_FerryRoad, RG_RoadType_WalkwayRoad };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
