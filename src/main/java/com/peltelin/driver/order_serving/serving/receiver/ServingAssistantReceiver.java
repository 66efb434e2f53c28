/*
 * Polls order state by sending ACTION_QUERY_ORDER_STATE as a local broadcast, with the actual
 * querying done by whatever receivers are registered for it. The task re-posts itself on every
 * run, using the interval from the order config. startOrderStateQuery clears any pending run,
 * posts the task and also sends a broadcast straight away.
 */
package com.peltelin.driver.order_serving.serving.receiver;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.BusinessConfigProvider;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.sdk.DriverApplication;

public class ServingAssistantReceiver{
    public static final String ACTION_QUERY_ORDER_STATE = "action.query.orderstate";

    // 轮询单子状态任务
    public final Runnable queryOrderStateTask = new Runnable(){
        // Rescheduling comes before the broadcast, so the next poll is already queued even if
        // sending throws.
        @Override
        public void run(){
            // 安排下一次轮询
            Schedulers.postDelayed(ServingAssistantReceiver.this.queryOrderStateTask,
                    Schedulers.toDelayMillis(BusinessConfigProvider.getInstance()
                            .getOrderConfig().getOrderStateQueryInterval()));

            // 发送实际轮询动作
            Intent intent = new Intent(ACTION_QUERY_ORDER_STATE);
            LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                    .sendBroadcast(intent);


        }
    };

    public void startOrderStateQuery(){
        // Removing pending callbacks first keeps repeated starts from stacking up parallel polling
        // chains.
        stopOrderStateQuery();
        Schedulers.post(queryOrderStateTask);
        Intent intent = new Intent(ACTION_QUERY_ORDER_STATE);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcast(intent);
    }

    public void stopOrderStateQuery(){
        Schedulers.removeCallbacks(queryOrderStateTask);
    }
}
