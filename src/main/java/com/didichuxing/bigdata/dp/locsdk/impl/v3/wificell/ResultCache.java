/*
 * Holds one call's result and the time it was stored, as written by DIDIWifiCellInvocationHandler.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

/**
 * 保存函数的执行结果与调用时间戳
 */
public class ResultCache {
    public long timestamp;
    public Object value;

    public ResultCache(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
