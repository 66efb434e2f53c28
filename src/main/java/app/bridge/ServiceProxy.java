/*
 * Forwards reporting calls to one VelriVexApi implementation, looked up through ComponentFactory
 * when a ServiceProxy is constructed. Each public method reads the bridge through bridge(). If it
 * is null, the method returns silently; otherwise it passes its arguments unchanged to the
 * matching bridge method. The class also defines integer codes for order states and data types.
 */
package app.bridge;

import java.util.Map;

import s00.ComponentFactory;

/**
 * 后台业务API
 */
public class ServiceProxy {

    public static final int ORDER_STATE_DRIVER_ONLINE = 0;

    public static final int ORDER_STATE_DRIVER_OFFLINE = 1;

    public static final int ORDER_STATE_GET_ORDER = 2;

    public static final int ORDER_STATE_ARRIVE_PICKUP = 3;

    public static final int ORDER_STATE_PICKUP_PASSENGERS = 4;

    public static final int ORDER_STATE_ARRIVE_DESTINATION = 5;

    public static final int ORDER_STATE_CANCEL = 6;

    public static final int DATA_TYPE_MM = 2;

    public static final int DATA_TYPE_LOCATION = 1;

    public volatile static ServiceProxy instance;

    /**
     * The JVM builds SingletonHolder's instance on first access to that holder class. Every call
     * therefore returns the same object, and its lookup runs once.
     */
    public static ServiceProxy getInstance() {
        return ServiceProxy.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final ServiceProxy INSTANCE = new ServiceProxy();
    }

    /**
     * bridge接口允许使用不同的实现
     */
    public VelriVexApi bridge = null;

    /**
     * Every forwarding method reads the field here on each call. A value later assigned to the
     * public field applies to all following calls.
     */
    public final VelriVexApi bridge() {
        return bridge;
    }

    /**
     * The constructor is public, so callers may build more proxies, each doing its own lookup.
     */
    public ServiceProxy() {
        bridge = ComponentFactory
                .forClass(VelriVexApi.class).get();
    }

    public void addCallback(EventCallback callback) {
        VelriVexApi transferApi = bridge();
        // Checking a local copy means the null test and the call use the same reference even if
        // the field is reassigned in between.
        if (transferApi == null) {
            return;
        }
        transferApi.addCallback(callback);
    }

    /**
     * 删除回调函数
     */
    public void removeCallback(EventCallback callback) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.removeCallback(callback);
    }

    /**
     * 订单状态改变回调
     */
    public void notifyStateChanged(int status) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.onStateChanged(status);
    }

    /**
     * 开启上报
     */
    public void start() {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.start();
    }

    /**
     * 停止上报
     */
    public void stop() {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.stop();
    }

    /**
     * 事件通知
     */
    public void onEvent(int type, Map<String, String> data) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.onEvent(type, data);
    }

    /**
     * 事件通知扩展
     */
    public void onEventExtra(int type, Map<String, String> dataNew) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.onEventExtra(type, dataNew);
    }

    /**
     * 注册监听器
     */
    public void register(BtTransferListener listener) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.register(listener);
    }

    /**
     * 移除监听器
     */
    public void unregister(BtTransferListener listener) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.unregister(listener);
    }

    /**
     * 设置日志输出
     */
    public void setLogger(LogInterface l) {
        VelriVexApi transferApi = bridge();
        if (transferApi == null) {
            return;
        }
        transferApi.setLogger(l);
    }
}
