/*
 * Day and night style values, read from native code when the class initializes.
 */
package com.didi.hawaii.mapsdkv2.jni;

public final class DELStyle {
  public final static int DELStyle_Day = MapEngineJNIBridge.DELStyle_Day_get();
  public final static int DELStyle_Night = MapEngineJNIBridge.DELStyle_Night_get();
}
