package app.serving;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Controls a single serving flow and reports its lifecycle through an optional callback.
 */
public interface ServingController {

    /**
     * 启动服务流程
     */
    void start();

    /**
     * 服务流程是否正在运行
     */
    boolean isRunning();

    /**
     * 设置服务流程回调
     *
     * @param callback 回调
     */
    void setCallback(@Nullable ServingCallback callback);

    /**
     * 服务流程出错：回调 onError（message 为空时给出默认说明）
     */
    void notifyError(@Nullable String message);

    /**
     * 重置服务流程（orderId 为空时重置当前订单）
     */
    void reset(@Nullable String orderId);

    /**
     * onStart comes before onDone or onError; onError always carries a non-null message.
     */
    interface ServingCallback {

        void onStart();

        void onDone(); // 服务结束

        void onError(@NonNull String error);

        /** A check found an unfinished order to serve first. */
        void onPendingOrder(@NonNull String orderId);
    }
}
