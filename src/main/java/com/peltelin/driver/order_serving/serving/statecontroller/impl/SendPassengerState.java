/*
 * Send-passenger state with status 4. It only logs on enter and exit and does nothing on a bottom
 * click, leaving transitions to the controller and the inherited helpers.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.os.Bundle;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;

/**
 * 送乘客的状态
 */
public class SendPassengerState extends BaseState {

    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void enter(Bundle bundle) {
        Logger2.getLogger().f("SendPassengerState enter");
        super.enter(bundle);
    }

    /**
     * 默认实现
     *
     * @param bundle 节点参数
     */
    @Override
    public void onBottomClick(Bundle bundle) {

    }

    /**
     * 默认实现
     */
    @Override
    public void exit() {
        Logger2.getLogger().f("SendPassengerState exit");
        super.exit();
    }

    /**
     * 注入状态调度器
     *
     * @param stateController 调度器
     */
    @Override
    public void setController(IStateController stateController) {
        super.setController(stateController);
    }

    /**
     * 节点状态码
     *
     * @return 节点状态值
     */
    @Override
    public int getStatus() {
        // Matches the status 4 that BaseWaitPassengerState writes into the cache once charging
        // begins.
        return 4;
    }


}
