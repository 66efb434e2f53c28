/*
 * Corner constants whose values are fetched from native code once, when the class initializes.
 */
package com.didi.hawaii.mapsdkv2.jni;

public final class DELCornerType {
  public final static int ELT = MapEngineJNIBridge.ELT_get();
  public final static int ERT = MapEngineJNIBridge.ERT_get();
  public final static int ELB = MapEngineJNIBridge.ELB_get();
  public final static int ERB = MapEngineJNIBridge.ERB_get();
  public final static int EALL = MapEngineJNIBridge.EALL_get();
}
