package com.didi.sdk.foundation.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.push";
  public static final String BUILD_TYPE = "release";
  // Field from product flavor: kf
  public static final String FLAVOR_KF = "kf";
  // Field from product flavor: hh
  public static final String FLAVOR_HH = "hh";
}
