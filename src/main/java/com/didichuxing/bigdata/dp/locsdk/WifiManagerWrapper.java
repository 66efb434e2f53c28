/*
 * Singleton facade for Wi-Fi queries that forwards every call to the v3 implementation singleton.
 * init must run first: it installs that delegate and then initialises it. Before init, impl is
 * null and the query methods fail.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiManagerWrapper implements IWifiManagerWrapper {
  public IWifiManagerWrapper impl;

  public static WifiManagerWrapper getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private WifiManagerWrapper() {
  }

  /**
   * Holder idiom: the instance is built when getInstance first touches this class, and class
   * loading makes that one-time construction thread-safe.
   */
  public static class SingletonHolder {
    public static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    private SingletonHolder() {
    }
  }

  /**
   * Synchronized with initDefaultImpl so callers see the delegate once it has been set.
   */
  public final synchronized IWifiManagerWrapper getImpl() {
    return impl;
  }

  @Override
  public void init(Context context) {
    initDefaultImpl(context);
    getImpl().init(context);
  }

  public final synchronized void initDefaultImpl(@NonNull Context context) {
    LogHelper.log("initDefaultImpl WifiManagerWrapper V3");
    impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper.getInstance();
  }

  @Override
  public WifiInfo getConnectionInfo() {
    return getImpl().getConnectionInfo();
  }

  @Override
  public boolean isWifiEnabled() {
    return getImpl().isWifiEnabled();
  }

  @Override
  public List<ScanResult> getScanResults() {
    return getImpl().getScanResults();
  }

}
