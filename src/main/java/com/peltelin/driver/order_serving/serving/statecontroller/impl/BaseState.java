/*
 * Shared base for the order-serving states. It logs enter and exit, and it shows or hides a
 * loading dialog together with a matching local broadcast. It checks response order ids and
 * statuses against OrderCache, and it advances the state machine through the injected controller.
 * setController must run before showLoading or processNext, because they use the controller's
 * context and goNextState. The processed flag makes processNext advance at most once per instance
 * until the flag is cleared.
 */
package com.peltelin.driver.order_serving.serving.statecontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.IStateController;
import com.peltelin.driver.order_serving.serving.statecontroller.IState;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;

public abstract class BaseState implements IState {

    /**
     * 状态机调度控制器
     */
    public IStateController controller;

    /**
     * 日志标识
     */
    public final String tag = getClass().getSimpleName();

    /**
     * 状态流转标识位
     */
    public boolean processed;

    /**
     * 父类默认实现
     *
     * @param bundle 参数
     */
    @Override
    public void enter(Bundle bundle) {
        Logger2.getLogger().d(tag, " enter");
    }

    /**
     * 父类默认实现
     */
    @Override
    public void exit() {
        Logger2.getLogger().d(tag, " exit");
    }

    /**
     * Returns false on the first call and true on every later call, setting processed on the way;
     * processNext reads true as "already advanced".
     */
    public boolean tryProcess() {
        if (!processed) {
            //只有第一次返回false,之后置为true防止重复流转
            processed = true;
            return false;
        }
        return true;
    }

    /**
     * 通知外部 关闭弹窗
     */
    public void broadcastLoadingHide() {
        ServingUtil.dismissDialog();
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", false);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * A response is invalid when the cached order for requestOid already holds currentStatus or
     * higher. Otherwise this first writes currentStatus into the cache and then reports invalid
     * only if the oids differ. Example: cached status 1, currentStatus 2, same oid: the cache is
     * set to 2 and the result is false. With cached status 3 the result is true and nothing is
     * written.
     */
    public boolean isInvalidRequest(String requestOid, String currentOid, int currentStatus) {
        if (isStatusReached(requestOid, currentStatus)) {
            return true;
        }
        OrderCache.getInstance().setOrderStatus(requestOid, currentStatus);
        return !requestOid.equals(currentOid);
    }

    public void showLoading() {
        ServingUtil.showLoadingDialog(controller.getContext());
        Intent intent = new Intent("action_order_state_loading");
        intent.putExtra("parameter_order_state_loading_bundle", true);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 成员变量注入
     *
     * @param stateController 调度器
     */
    @Override
    public void setController(IStateController stateController) {
        controller = stateController;
    }

    /**
     * 处理完成后，状态流转
     *
     * @param bundle 参数
     * @param tag 日志标识
     */
    public void processNext(Bundle bundle, String tag) {
        //tryProcess 返回值表示是否已经流转过状态了，如果已经流转过，那么就不需要流转第二次
        if (tryProcess()) {
            return;
        }
        //进行状态流转
        Logger2.getLogger().d(this.tag, tag + " processNext");
        Logger2.getLogger().f(tag + " processNext");
        // Without a controller the transition is still logged, but nothing advances.
        if (controller != null) {
            controller.goNextState(bundle);
        }
    }

    /**
     * An oid not found in the cache counts as not reached.
     */
    public boolean isStatusReached(String requestOid, int currentStatus) {
        CommonNOrderInfo currentOrder = OrderCache.getInstance().getOrder(requestOid);
        return currentOrder != null && currentOrder.mStatus >= currentStatus;
    }
}
