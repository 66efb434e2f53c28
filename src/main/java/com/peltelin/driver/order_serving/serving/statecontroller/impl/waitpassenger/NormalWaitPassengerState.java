/*
 * Plain wait-for-passenger state that keeps all inherited behaviour and adds only log lines after
 * the base enter and exit. With no current order, the base enter returns early but this state's
 * log still runs.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl.waitpassenger;

import android.os.Bundle;

import com.didi.sdk.business.api.Logger2;

/**
 * 正常等待乘客上车的状态
 */
public class NormalWaitPassengerState extends BaseWaitPassengerState {

    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void enter(Bundle bundle) {
        super.enter(bundle);
        Logger2.getLogger().f("NormalWaitPassengerState enter");
    }

    /**
     * 默认实现
     */
    @Override
    public void exit() {
        super.exit();
        Logger2.getLogger().f("NormalWaitPassengerState exit");
    }
}
