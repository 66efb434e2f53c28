/*
 * Opens the service flow from an entry point: open takes a context, a SceneType code, a param and
 * an order id, and setAutoStart toggles automatic start. SceneType has SOURCE retention and exists
 * only at compile time.
 */
package app.serving;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 启动服务场景
 */
public interface ServingScene {

    /**
     * These key strings are shared constants, so the code that sets these keys and the code that
     * reads them use the same names.
     */
    String SCENE = "params_scene";
    String PARAMS_MSG = "params_msg";

    /**
     * 启动服务的场景类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SceneType {
        /**
         * 历史行程详情页面启动服务
         */
        int SCENE_HISTORY_DETAIL = 1;
        /**
         * 行程结束页面启动服务
         */
        int SCENE_TRIP_END = 2;

        /**
         * 乘客取消订单
         */
        int SCENE_CANCELED_BY_PASSENGER = 3;
    }

    /**
     * 启动服务
     */
    void open(Context context, @SceneType int scene, String param, String orderId);

    /**
     * 设置自动启动服务
     *
     * @param enable 是否打开自动启动
     */
    void setAutoStart(boolean enable);
}
