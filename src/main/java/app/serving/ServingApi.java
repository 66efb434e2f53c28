/*
 * Defines the entry point for the service flow. It reports whether a flow is running, whether an
 * order exists or is pending, and whether the flow can start or be cancelled. It starts, opens,
 * stops and resets the flow, and hands out the flow's collaborators: controller, listener,
 * launcher, scene, cancel processor and the order repository. ServingDelegate implements it by
 * forwarding each call to a loaded component. The order id set here and the scene chosen through
 * getScene decide which order and entry point a later start uses.
 */
package app.serving;

import android.app.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ServingState;
import com.didi.sdk.business.api.serving.CancelProcessor;

/**
 * 服务接入接口
 */
@spec.ComponentSpec
public interface ServingApi {

    /**
     * Fields declared in an interface are implicitly public static final, so any caller reads
     * these as ServingApi.ServingConfig constants without an instance.
     */
    interface ServingConfig {

        /**
         * 最大IVR呼叫等待时长
         */
        int MAX_IVR_CALL_DELAY = 60;

        /**
         * 场景：提现
         */
        String SCENE_TYPE_WALLET = "withdraw";

        /**
         * 场景：行程结束
         */
        String SCENE_TYPE_TRIP_END = "travel";
    }

    /**
     * 是否正在进行服务流程
     */
    boolean isServing();

    /**
     * 停止服务流程
     */
    void stopServing();

    /**
     * 是否有待处理的订单
     */
    boolean hasPendingOrder();

    /**
     * 开始服务流程
     */
    void startServing(final FragmentActivity activity,
                      final String orderId);

    /**
     * 按订单号开始服务流程：bundle 随订单带入服务页，callback 可为空
     */
    void startServing(String orderId, boolean goToRoot, @Nullable Bundle bundle,
                      @Nullable ServingController.ServingCallback callback);

    /**
     * 当前是否有订单
     */
    boolean hasOrder();

    /**
     * 订单信息
     */
    @NonNull
    OrderRepository getServingInfo();

    /**
     * 打开服务
     */
    void openServing(Activity activity, String id);

    /**
     * 获取服务状态
     */
    @NonNull
    ServingState.Status getStatus();

    /**
     * 重置服务
     */
    void resetServing();

    /**
     * 是否可以启动服务流程
     */
    boolean canStart(final Activity activity);

    /**
     * 设置订单号
     */
    void setOrderId(final String orderId);

    /**
     * 是否可以取消
     */
    boolean canCancel();

    /**
     * 获取服务流程控制
     */
    @NonNull
    ServingController getController();

    /**
     * 获取服务流程监听
     */
    @NonNull
    ServingListener getListener();

    /**
     * 获取服务启动器
     */
    @NonNull
    ServingLauncher getLauncher();

    /**
     * 获取启动服务场景
     */
    @NonNull
    ServingScene getScene();

    /**
     * 乘客取消订单处理
     */
    @NonNull
    CancelProcessor getCancelProcessor();

}
