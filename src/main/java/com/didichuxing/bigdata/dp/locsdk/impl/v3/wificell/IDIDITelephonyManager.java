/*
 * The interface the telephony proxy exposes; it declares no methods yet.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

public interface IDIDITelephonyManager {
    /**
     * 以后有需要，就在这里补全转发方法的接口
     * 注意这里不允许内敛adapter，因为要执行DIDIWifiCellInvocationHandler中的invoke
     */
}
