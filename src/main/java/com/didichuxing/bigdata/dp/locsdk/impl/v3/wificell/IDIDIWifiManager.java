package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * Every method is routed through the caching proxy, so return values may be stale up to the cache
 * interval.
 */
public interface IDIDIWifiManager {

    /**
     * description ：Return dynamic information about the current Wi-Fi connection if, any exists.
     *
     * @return 已连接Wifi
     */
    WifiInfo getConnectionInfo();

    /**
     * 探测
     *
     * @return 是否探测成功
     */
    boolean startScan();

    /**
     * description ：是否可用
     *
     * @return 是否可用
     */
    boolean isWifiEnabled();

    /**
     * description ：获取Wifi状态
     * return 可用，不可用，状态未知
     */
    int getWifiState();

    /**
     * description ：Wifi 结果
     *
     * @return Wifi 结果
     */
    List<ScanResult> getScanResults();

    /**
     * description ：Indicates whether currently started scan is throttled or not. If throttling is
     * enabled and this function returns true, wait until the next scan completes before trying to
     * start a scan again.
     *
     * @return 扫描是否被限制
     */
    boolean isScanThrottled();

}
