package app.bridge;

import android.content.Context;

import t00.ServiceApi;

/**
 * 地图参数配置，用于产品线设置
 */
@ServiceApi
public interface MapSettingSpi {

    /**
     * 用于产品线控制是否执行地图配置
     */
    boolean isAvailable(Context context);
}
