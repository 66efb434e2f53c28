/*
 * Carries passenger destination changes between components as broadcasts and reacts to them.
 * Senders put a result or request model in an intent under one shared extra key. A subclass of the
 * nested receiver first checks the order against the serving orders. It then shows the spoken
 * prompt and any text toast, and passes the model to its abstract hook. The helper also forwards
 * replies to a push parser, reads the shared modifying flag and can refetch order details to log
 * the new destination.
 */
package com.peltelin.driver.order_serving.modifydestination;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.foundation.tools.AppUtil;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.modifydestination.stragety.AbsModifyDestPushMsgParser;
import com.peltelin.driver.order_serving.serving.util.OrderDetailRecoveryApollo;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

import app.serving.ServingDelegate;
import app.serving.ServingLauncher;

import order.ServingOrderInfo;

import java.io.Serializable;

public class ModifyDestinationHelper {

    public static final String LOG_PREFIX = "ModifyDestinationHelper -> ";

    public static final String ACTION_RECEIVE_MODIFY_DESTINATION_RESULT = "action_destination_modified_by_passenger";

    public static final String ACTION_REQUEST_MODIFY_DESTINATION = "action_request_modify_destination";

    public static final String BUNDLE_DATA = "dataModel";

    /**
     * Asks for the parser registered for message type 54; if none exists, the reply is dropped.
     */
    public static void dispatchModifyReply(ModifyDestinationReplyResponse data) {
        AbsModifyDestPushMsgParser parser = AbsModifyDestPushMsgParser.forMsgType(54);
        if (parser != null) {
            parser.handleReply(data);
        }
    }

    /**
     * Reads a static flag owned by BaseViewController, so the answer is whatever that class last
     * set, not state kept here.
     */
    public static boolean isDestinationModifying() {
        return BaseViewController.isDestinationModifying;

    }


    /**
     * Both payload types share BUNDLE_DATA, so receivers can tell them apart only by the action.
     */
    public static void broadcastModifyResult(final ModifyDestinationResultModel data) {
        BroadcastUtil.sendBroadcast(ACTION_RECEIVE_MODIFY_DESTINATION_RESULT, intent -> attachResultModel(data, intent));
    }

    public static Intent attachResultModel(final ModifyDestinationResultModel data, Intent intent) {
        intent.putExtra(BUNDLE_DATA, data);
        return intent;
    }

    public static void broadcastModifyRequest(final RequestModifyDestinationModel data) {
        BroadcastUtil.sendBroadcast(ACTION_REQUEST_MODIFY_DESTINATION, intent -> attachRequestModel(data, intent));
    }

    public static Intent attachRequestModel(final RequestModifyDestinationModel data, Intent intent) {
        intent.putExtra(BUNDLE_DATA, data);
        return intent;
    }

    public static void registerReceiver(ModifyDestinationReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RECEIVE_MODIFY_DESTINATION_RESULT);
        intentFilter.addAction(ACTION_REQUEST_MODIFY_DESTINATION);
        BroadcastUtil.registerReceiver(receiver, intentFilter);
    }

    public static void unregisterReceiver(ModifyDestinationReceiver receiver) {
        BroadcastUtil.unregisterReceiver(receiver);
    }

    /**
     * onReceive and preHandle are final, so subclasses supply only the two hooks, which run after
     * the order check and prompts.
     */
    public static abstract class ModifyDestinationReceiver extends BroadcastReceiver {

        /* 可取消的 Toast 的id */
        public static int toastId = -1;
        /**
         * Gap in milliseconds between showing the spoken prompt and posting the optional text
         * toast.
         */
        public static final long DELAY_MS = 300;

        /**
         * Shared prompt step for both actions: it brings the app forward, cancels any earlier
         * prompt and shows the new one. toastId is static, so a prompt from any receiver instance
         * cancels the one before it.
         */
        public final void preHandle(String tts, final String toast) {
            Logger2.getInstance().info(LOG_PREFIX + "preHandle " + tts);

            AppUtil.bringToFrontIfBackground();
            if (toastId != -1) {
                ToastManager.getInstance().cancelToast(toastId);
                toastId = -1;
            }
            // The returned id is kept so the next preHandle call can cancel this prompt.
            toastId = ToastManager.getInstance().showToast(tts, 3);
            // Null or empty text skips the delayed toast; the request path passes null, so only
            // results can show one.
            if (!TextUtils.isEmpty(toast)) {
                // 延迟弹Toast
                Schedulers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToastText(toast);
                    }
                }, DELAY_MS);
            }
        }

        public static void showToastText(final String toast) {
            BusinessManager.getInstance().showToast(toast);
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // A switch on a null String throws, so intents without an action must return here.
            if (TextUtil.isBlankText(action)) {
                return;
            }
            switch (action) {
                case ACTION_RECEIVE_MODIFY_DESTINATION_RESULT:
                    Logger2.getInstance().d(LOG_PREFIX + "onReceive ACTION_RECEIVE_MODIFY_DESTINATION_RESULT ");
                    ModifyDestinationResultModel data = extractResultModel(intent);
                    if (data != null) {
                        // Orders not among the current serving orders return before any prompt, so
                        // these broadcasts show nothing.
                        ServingOrderInfo order = ServingDelegate.getInstance().getServingInfo().getOrder(data.oid);
                        if (order == null) {
                            // 没有找到对应的订单 oid ，不作处理
                            return;
                        }
                        preHandle(data.tts, data.toast);

                        onModifyResult(data);
                    }
                    break;
                case ACTION_REQUEST_MODIFY_DESTINATION:
                    Logger2.getInstance().d(LOG_PREFIX + "onReceive ACTION_REQUEST_MODIFY_DESTINATION ");
                    RequestModifyDestinationModel m = (RequestModifyDestinationModel) intent.getSerializableExtra(BUNDLE_DATA);
                    if (m != null) {
                        ServingOrderInfo order = ServingDelegate.getInstance().getServingInfo().getOrder(m.oid);
                        if (order == null) {
                            // 没有找到对应的订单 oid ，不作处理
                            return;
                        }

                        preHandle(m.tts, null);
                        onModifyRequest(m);
                    }
                    break;
                default:
                    break;
            }
        }



        /**
         * Called only after the order was found and the prompt shown; data is never null here.
         */
        public abstract void onModifyResult(ModifyDestinationResultModel data);

        public abstract void onModifyRequest(RequestModifyDestinationModel data);


    }


    /**
     * Returns null when the extra is missing or of another type.
     */
    public static ModifyDestinationResultModel extractResultModel(final Intent intent) {
        Serializable serializable = intent.getSerializableExtra(ModifyDestinationHelper.BUNDLE_DATA);
        if (serializable instanceof ModifyDestinationResultModel) {
            return (ModifyDestinationResultModel) serializable;
        }
        return null;
    }

    /**
     * Does nothing when OrderDetailRecoveryApollo reports enabled; otherwise it refetches the
     * order through the serving launcher.
     */
    public static void requestOrderDetail(String oid) {
        if(OrderDetailRecoveryApollo.isEnabled()){
            return;
        }
        Bundle bundle = new Bundle();
        // This flag in the launch bundle is set to true to skip the launcher's failure dialog for
        // this fetch.
        bundle.putBoolean("com.peltelin.driver.order_serving.skip_order_detail_failure_dialog", true);
        ServingDelegate.getInstance().getLauncher().launchWithParams(oid, false, bundle, new ServingLauncher.ServingLauncherCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onOrder(final ServingOrderInfo orderI) {
                // Only logs; a null order or missing destination means nothing is logged.
                if (orderI != null) {
                    MapServiceProvider.Poi endStation = orderI.getToPoi();
                    if (endStation != null) {
                        Logger2.getInstance().info("乘客修改目的地，收到push后请求dOrderDetail接口" +
                                "更新订单信息，当前order目的地名称：" + endStation.name +
                                "，经度（lng）：" + endStation.lng +
                                "，纬度(lat)：" + endStation.lat);
                    }
                }
            }
        });
    }
}
