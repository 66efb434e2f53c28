/*
 * Does the same per-scene start and stop as BusinessDispatcher, but each instance has its own map.
 * It reports no active scenes and sets no order status.
 */
package app.navi.business;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.BusinessParams;

import java.util.HashMap;

import navigation2.BaseLocationPresenter;

import n8.MapRouterLog;

/**
 * 基于地图路由的业务分发器
 */
@annotation.Configured(methodReg = "\\w*", methodModifiers = 1)
public class MapRouterDispatcher {

    /**
     * Scene id to presenter; entries live from a successful startScene until stopScene for that
     * id.
     */
    public HashMap<String, BaseLocationPresenter> presenters = new HashMap<String, BaseLocationPresenter>(2);

    public static final String TAG = "MapRouterBusinessDispatcher";

    public MapRouterDispatcher() {
        MapRouterLog.info(TAG, "MapRouterBusinessDispatcher: MapRouterBusinessDispatcher ()");
    }


    /**
     * 停止
     *
     * @param sceneId 业务
     */
    public void stopScene(String sceneId) {
        MapRouterLog.info(TAG, "MapRouterBusinessDispatcher: stop (" + sceneId + ")");
        MapRouterLog.info(TAG, "stop() sceneId:" + sceneId);
        // Stopping an id that is absent only logs, so repeated stops do no harm.
        BaseLocationPresenter presenter = presenters.get(sceneId);
        if (null != presenter) {
            presenter.stop();
            presenters.remove(sceneId);
        } else {
            MapRouterLog.info(TAG, "stop() " + sceneId + " has stopped");
        }
    }
    /**
     * 启动
     *
     * @param sceneId 业务
     */
    public BaseLocationPresenter startScene(Context context, String sceneId, BusinessParams params, BusinessPresenterFactory factory) {
        MapRouterLog.info(TAG, "MapRouterBusinessDispatcher: start (" + context + "," + sceneId + "," + params + "," + factory + ")");
        MapRouterLog.info(TAG, "start() sceneId :" + sceneId);
        SdkVersion.logVersion();
        BaseLocationPresenter presenter = presenters.get(sceneId);

        // The factory is used only on a miss; a null from it stores nothing and returns null.
        if (null == presenter) {
            presenter = factory.createPresenter(context, params);
            if (null != presenter) {
                presenters.put(sceneId, presenter);
                presenter.start(params);
            }
        } else {
            // A stored presenter is restarted with the new params instead of being replaced.
            presenter.start(params);
        }
        return presenter;
    }
}
