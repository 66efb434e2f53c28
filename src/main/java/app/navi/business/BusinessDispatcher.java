/*
 * Keeps one presenter per scene id, creating it through the caller's factory on the first start
 * and restarting the stored one on later starts, while stopScene stops and drops it. A single
 * shared instance is reached through getInstance and the nested holder. When a newly added
 * presenter leaves more than one scene in the map, the first two keys are logged and reported as
 * active scenes. Stopping a known scene also passes order status 3 to the report manager before
 * the presenter stops.
 */
package app.navi.business;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.BusinessParams;

import java.util.HashMap;
import java.util.Set;

import navigation2.BaseLocationPresenter;

import n8.MapRouterLog;

import report.OrderReportManager;

import com.didi.nav.sdk.driver.utils.DriverEventUtils;

/**
 * 业务分发器
 */
@annotation.Configured(methodReg = "\\w*", methodModifiers = 1)
public class BusinessDispatcher {

    /**
     * Maps scene id to its running presenter; an entry exists from a successful startScene until
     * stopScene for the same id.
     */
    public HashMap<String, BaseLocationPresenter> presenters = new HashMap<String, BaseLocationPresenter>(2);

    public static final String TAG = "BusinessDispatcher";

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialised, which happens on the first getInstance
         * call.
         */
        public static BusinessDispatcher dispatcher = new BusinessDispatcher();

        public static BusinessDispatcher getDispatcher() {
            return dispatcher;
        }
    }

    @annotation.Keyed
    public static BusinessDispatcher getInstance() {
        return InstanceHolder.getDispatcher();
    }


    /**
     * 启动
     *
     * @param sceneId 业务
     */
    public BaseLocationPresenter startScene(Context context, String sceneId, BusinessParams params, BusinessPresenterFactory factory) {
        MapRouterLog.info(TAG, "BusinessDispatcher: start (" + context + "," + sceneId + "," + params + "," + factory + ")");
        MapRouterLog.info(TAG, "start() sceneId :" + sceneId);
        SdkVersion.logVersion();
        // A hit means the scene was started before and not stopped, so the factory is skipped.
        BaseLocationPresenter presenter = presenters.get(sceneId);
        if (null == presenter) {
            presenter = factory.createPresenter(context, params);
            // A null from the factory stores nothing, starts nothing and is returned as null.
            if (null != presenter) {
                presenters.put(sceneId, presenter);
                presenter.start(params);

                if (presenters.size() > 1) {
                    Set<String> set = presenters.keySet();
                    // With more than one entry the array holds every key, in HashMap order rather
                    // than start order; with three scenes only the first two of those three are
                    // reported.
                    String[] activeBusinesses = set.toArray(new String[2]);
                    if (null != activeBusinesses && activeBusinesses.length > 1) {
                        MapRouterLog.info(TAG, "start() activeBusinesses > 0 :" + activeBusinesses[0] + "  " + activeBusinesses[1]);
                        DriverEventUtils.reportActiveScenes(activeBusinesses[0], activeBusinesses[1]);
                    }

                }
            }
        } else {
            // The existing presenter is started again with the new params, and the factory
            // argument goes unused.
            presenter.start(params);
        }

        return presenter;
    }

    /**
     * 获取已存在的presenter
     */
    public BaseLocationPresenter getPresenter(String sceneId) {
        MapRouterLog.info(TAG, "BusinessDispatcher: getBusinessPresenter (" + sceneId + ")");
        return presenters.get(sceneId);
    }

    /**
     * 停止
     */
    public void stopScene(String sceneId) {
        MapRouterLog.info(TAG, "BusinessDispatcher: stop (" + sceneId + ")");
        MapRouterLog.info(TAG, "stop() sceneId:" + sceneId);
        BaseLocationPresenter presenter = presenters.get(sceneId);
        if (null != presenter) {
            // The status is set before stop and removal, and only when the scene was present.
            OrderReportManager.getInstance().setOrderStatus(3);

            presenter.stop();
            presenters.remove(sceneId);
        } else {
            MapRouterLog.info(TAG, "stop() " + sceneId + " has stopped");
        }
    }


    /**
     * 获取 SendOffScene 的 Presenter
     */
    public BaseLocationPresenter getSendOffPresenter() {
        MapRouterLog.info(TAG, "BusinessDispatcher: getSendBusinessPresenter ()");
        // Returns null when the map is empty or holds no "SendOffScene" entry.
        if (presenters != null && presenters.size() != 0) {
            return presenters.get("SendOffScene");
        }
        return null;
    }
}
