package app.bridge;

import java.util.Map;

import t00.ServiceApi;

/**
 * 后台上报接口
 */
@ServiceApi
public interface VelriVexApi {

    /**
     * 注册回调函数
     */
    void addCallback(EventCallback callback);

    /**
     * 删除回调函数
     */
    void removeCallback(EventCallback callback);

    /**
     * 订单状态改变回调
     */
    void onStateChanged(int status);

    /**
     * 开启上报
     */
    void start();

    /**
     * 停止上报
     */
    void stop();

    /**
     * 事件通知
     */
    void onEvent(int type, Map<String, String> data);

    /**
     * 事件通知扩展
     */
    void onEventExtra(int type, Map<String, String> dataNew);

    /**
     * 注册监听器
     */
    void register(BtTransferListener listener);

    /**
     * 移除监听器
     */
    void unregister(BtTransferListener listener);

    /**
     * 设置日志输出
     */
    void setLogger(LogInterface l);
}
