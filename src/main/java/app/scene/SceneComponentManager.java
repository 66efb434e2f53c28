/*
 * Runs a scene's components one after another. start loads a component for each entry of the
 * server's component list; each one is then initialized on the server, created with its merged
 * arguments and reported. A ComponentRunner per component waits for both the server's init success
 * and the component's own finish before acting. It then commits the component's result, skips the
 * commit, or ends the scene. After the last component the group is committed, and the collected
 * per-component results go to the scene callback. components, componentDataMap and pendingStates
 * are shared by all runners, and are cleared by destroyAndFail and after the group commit.
 */
package app.scene;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.BrickReport;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import component.Component;
import component.ComponentListener;
import component.LifecycleComponent;
import interceptor.BundleInterceptor;
import log.BrickLogger;
import org.json.JSONException;
import org.json.JSONObject;
import service.ComponentFactory;

public class SceneComponentManager {

    /**
     * Components in server order. runNext finds each successor by position, so the order here is
     * the run order.
     */
    public List<Component> components = new LinkedList<>();
    /**
     * Keyed by class, so two components of the same class share one entry: the last one put.
     */
    public Map<Class<? extends Component>, ComponentData> componentDataMap = new HashMap<>();
    public String compId;
    public Context context;
    public BrickLogger logger = BrickLogger.getInstance();
    /**
     * Flat copy of the start arguments. It is the base of every init request, report and commit
     * map, and clearData leaves it as is.
     */
    public Map<String, Object> params = new HashMap<>();
    public Bundle args;
    /**
     * Result JSON per subCompId for each component whose commit returned 100000. Insertion order
     * is kept, so the group result lists them in run order.
     */
    public Map<String, JSONObject> pendingStates = new LinkedHashMap<>();

    /**
     * Must run before anything else, because it fills args, compId and params, which
     * startComponent and the runners read. Error code 4 goes to the callback both when the server
     * list is empty and when none of its ids loads a component.
     */
    public void start(Context context, Bundle args, ComponentListener callback, StartSceneResponseData response) {
        this.context = context;
        compId = args.getString("compId");
        this.args = args;
        BundleUtils.copyTo(args, params);
        Collections.unmodifiableMap(params);
        List<ComponentData> componentDataList = response.getComponentList();
        if (componentDataList.isEmpty()) {
            callback.onFinish(4, ErrorFactory.noComponentError(context));
            return;
        } else {
            for (ComponentData data : componentDataList) {
                // An id with no registered component is logged and skipped instead of failing the
                // scene; for example, ids A, B, C with B missing run A and then C.
                Component component = ComponentFactory.load(Component.class, data.getId()).get();
                if (component != null) {
                    components.add(component);
                    componentDataMap.put(component.getClass(), data);
                    logger.info("add component " + component);
                } else {
                    logger.warn("not found component,id = " + data.getId());
                }
            }
        }
        if (components.isEmpty()) {
            callback.onFinish(4, ErrorFactory.noComponentError(context));
        } else {
            // The same runner serves as both the init callback and the component's listener, which
            // is how it hears both events it waits for. Later runners are created by runNext.
            Component component = components.get(0);
            ComponentRunner componentRunner = new ComponentRunner(component, callback);
            startComponent(component, componentRunner, componentRunner);
        }
    }

    /**
     * Asks the server to initialize one component and, on success, creates it. The request map is
     * layered in this order: the start parameters, then any interceptor parameters (which can
     * override them), then subCompId and compId, which nothing overrides.
     */
    public final void startComponent(final Component component, final InitCallback callback, final ComponentListener listener) {
        final Map data = new HashMap(params);
        ComponentData componentData = componentDataMap.get(component.getClass());
        // Without ComponentData the sub id is the empty string, used both for the interceptor
        // lookup and in the requests.
        final String subCompId = componentData != null ? componentData.getId() : "";
        final BundleInterceptor bundleInterceptor = ComponentFactory.load(BundleInterceptor.class, subCompId).get();
        if (bundleInterceptor != null) {
            Map<String, Object> params = bundleInterceptor.buildParams(args);
            if (params != null) {
                data.putAll(params);
            }
        }
        data.put("subCompId", subCompId);
        data.put("compId", compId);
        logger.info("init component data,data = " + data);
        final Map reportData = new HashMap();
        // The local params of the block above is out of scope here, so this is the field: reports
        // carry the start parameters, not the interceptor's.
        reportData.putAll(params);
        reportData.put("compId", compId);
        reportData.put("subCompId", subCompId);
        reportData.put("cmd", "COMPINIT");
        new GreatWallHttp().initComponent(context, data, new InitCallback() {

            public Bundle compBundle;

            {
                // Each init request gets its own bundle, filled only when that request succeeds.
                compBundle = new Bundle();
            }

            // Only values that are ArrayLists are copied from busiMsg into the component bundle;
            // other types under logo, title, cont or button are dropped. compParams entries each
            // go through ComponentParams.put into the same bundle.
            @Override
            public void onSuccess(final ComponentInitResponse response) {
                logger.info(subCompId + " onCreate,onSuccess response = " + response);
                Map<String, Object> busiMsg = response.busiMsg;
                if (!busiMsg.isEmpty()) {
                    Object value = null;
                    value = busiMsg.get("logo");
                    if (value != null && value instanceof ArrayList) {
                        ArrayList<String> logoList = (ArrayList<String>) value;
                        compBundle.putStringArrayList("logo", logoList);
                    }
                    value = busiMsg.get("title");
                    if (value != null && value instanceof ArrayList) {
                        ArrayList<String> titleList = (ArrayList<String>) value;
                        compBundle.putStringArrayList("title", titleList);
                    }
                    value = busiMsg.get("cont");
                    if (value != null && value instanceof ArrayList) {
                        ArrayList<String> cmessageList = (ArrayList<String>) value;
                        compBundle.putStringArrayList("cont", cmessageList);
                    }
                    value = busiMsg.get("button");
                    if (value != null && value instanceof ArrayList) {
                        ArrayList<String> buttonList = (ArrayList<String>) value;
                        compBundle.putStringArrayList("button", buttonList);
                    }
                }
                final Map<String, Object> compParams = response.compParams;
                if (!compParams.isEmpty()) {
                    Iterator<Map.Entry<String, Object>> it = compParams.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Object> entry = it.next();
                        String name = entry.getKey();
                        Object value = entry.getValue();
                        ComponentParams.put(compBundle, name, value);
                    }
                }
                // Copying args keeps the shared Bundle free of per-component entries, so each
                // component sees only its own "key"+subCompId bundle, for example "keyA" for sub
                // id A.
                Bundle params = new Bundle(getArgs(SceneComponentManager.this));
                params.putBundle("key" + subCompId, compBundle);
                if (bundleInterceptor != null) {
                    params = bundleInterceptor.intercept(params);
                }
                reportData.put("code", 100000);
                BrickReport.report(reportData);
                logger.info("onCreate params = " + params);
                // onCreate runs before callback.onSuccess. A component that finishes inside
                // onCreate therefore reaches the runner's onFinish before its onSuccess, and the
                // runner's two flags cover that order.
                component.onCreate(context, params, listener);
                callback.onSuccess(response);
            }

            // The report code comes from the server JSON, not from the code argument. The failure
            // is passed on without the component being created.
            @Override
            public void onFail(int code, JSONObject value) {
                logger.info(subCompId + " onCreate,onFail code = " + code + ",data = " + value);
                reportData.put("code", value.opt("code"));
                BrickReport.report(reportData);
                callback.onFail(code, value);
            }
        });
    }

    /**
     * Drives one component. It acts only once both init success and component finish have been
     * seen, in either order, and then decides how to go on. Its three callbacks are synchronized,
     * so the two events update the flags one at a time.
     */
    public class ComponentRunner implements InitCallback, ComponentListener {

        public final Component component;

        public boolean succeeded;
        public boolean finished;
        public int pendingCode;
        /**
         * Holds the finish result when the finish arrives before init success, so that onSuccess
         * can send it.
         */
        public JSONObject pendingResult;

        /**
         * The scene-level callback. It is passed unchanged from runner to runner, so the final
         * result reaches the caller of start.
         */
        public final ComponentListener listener;
        public final ComponentData data;

        public ComponentRunner(Component component, ComponentListener listener) {
            this.component = component;
            this.listener = listener;
            data = componentDataMap.get(component.getClass());
        }

        /**
         * The lifecycle start and resume calls happen here, after onCreate. For example, if
         * onFinish(0, r) came first, pendingCode 0 and r are sent now.
         */
        @Override
        public synchronized void onSuccess(ComponentInitResponse response) {
            succeeded = true;
            logger.info(component + " onSuccess,success = " + succeeded + ",finish = " + finished);
            if (component instanceof LifecycleComponent) {
                LifecycleComponent lifecycleComponent = (LifecycleComponent) component;
                logger.info(lifecycleComponent + " component start and resume");
                lifecycleComponent.onStart();
                lifecycleComponent.onResume();
            }
            if (succeeded && finished) {
                sendResult(pendingCode, pendingResult);
            }
        }

        /**
         * An init failure ends the scene at once through the scene callback. Unlike
         * destroyAndFail, it neither destroys the component nor clears shared state.
         */
        @Override
        public synchronized void onFail(int code, final JSONObject value) {
            logger.info(component + " onCreate,onFail code = " + code + ",data = " + value);
            listener.onFinish(code, value);
        }

        /**
         * If init has not succeeded yet, the result is held back and sent as soon as onSuccess
         * runs.
         */
        @Override
        public synchronized void onFinish(int code, JSONObject value) {
            finished = true;
            logger.info(component + " onFinish,success = " + succeeded + ",finish = " + finished);
            if (succeeded && finished) {
                sendResult(code, value);
            } else {
                pendingCode = code;
                pendingResult = value;
            }
        }

        /**
         * Tears the component down and clears shared state before reporting the code to the scene
         * callback, so the callback sees the manager already cleared.
         */
        public final void destroyAndFail(final int code, final JSONObject data) {
            if (component instanceof LifecycleComponent) {
                LifecycleComponent lifecycleComponent = (LifecycleComponent) component;
                lifecycleComponent.onPause();
                lifecycleComponent.onStop();
            }
            component.onDestroy();
            resetState(SceneComponentManager.this);
            listener.onFinish(code, data);
        }

        /**
         * Always reports COMPRET first with the component's code. Then result 2 ends the scene,
         * type 1 moves on, and anything else is committed to the server.
         */
        public final void sendResult(int result, final JSONObject data) {
            Map<String, Object> params = new HashMap<>();
            params.putAll(getParams(SceneComponentManager.this));
            params.put("code", result);
            params.put("cmd", "COMPRET");
            // ComponentRunner.this.data is the ComponentData; the plain name data in this method
            // is the component's JSON result parameter, which shadows the field.
            params.put("subCompId", ComponentRunner.this.data.getId());
            params.put("compId", compId);
            BrickReport.report(params);
            final Map dataResult = new HashMap(getParams(SceneComponentManager.this));
            // a stopped component or a component of type 1 is not synced to the server
            if (result == 2 || ComponentRunner.this.data.getType() == 1) {
                // A stop is reported to the scene callback as code 2, with a message naming the
                // sub id. This check comes first, so it wins even for type 1.
                if (result == 2) {
                    JSONObject resultStatus = new JSONObject();
                    try {
                        resultStatus.put("msg", "component " + ComponentRunner.this.data.getId() + " stop");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    destroyAndFail(2, resultStatus);
                } else {
                    proceed(ComponentRunner.this);
                }
            } else {
                dataResult.put("result", result);
                dataResult.put("subCompId", ComponentRunner.this.data.getId());
                logger.info("sync state to server,data = " + dataResult);
                final Map map = new HashMap(getParams(SceneComponentManager.this));
                map.put("cmd", "CITCOMP");
                map.put("compId", compId);
                map.put("subCompId", ComponentRunner.this.data.getId());
                new GreatWallHttp().commitComponent(context, dataResult, component, new RpcService.Callback<BaseData>() {
                    // Server code 100000 stores a non-empty result in pendingStates and moves on.
                    // Code 100003 ends the scene with code 1, and any other code ends it with 4;
                    // both carry the server code and msg.
                    @Override
                    public void onSuccess(BaseData value) {
                        logger.info("sync to server success,value = " + value);
                        map.put("code", value.code);
                        if (value.code == 100000) {
                            // Null or key-less results are not stored, so they are absent from the
                            // group result instead of appearing as empty objects.
                            if (data != null && data.keys().hasNext()) {
                                pendingStates.put(getComponentData(ComponentRunner.this).getId(), data);
                            }
                            proceed(ComponentRunner.this);
                        } else {
                            JSONObject temp = new JSONObject();
                            try {
                                temp.put("code", value.code);
                                temp.put("msg", value.msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (value.code == 100003) {
                                destroyAndFail(1, temp);
                            } else {
                                destroyAndFail(4, temp);
                            }
                        }
                        // The CITCOMP report is sent after proceed or destroyAndFail has run. map
                        // is a copy of params, so clearing shared state does not change it.
                        BrickReport.report(map);
                    }

                    // A transport error ends the scene with code 4. The report carries -1 because
                    // there is no server code.
                    @Override
                    public void onFailure(IOException e) {
                        map.put("code", -1);
                        logger.info("sync to server fail,exception = " + e);
                        JSONObject temp = new JSONObject();
                        try {
                            temp.put("msg", "[init component: " + getComponentData(ComponentRunner.this).getId() + "]  " +
                                    (e == null ? "" : e.getMessage()));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        destroyAndFail(4, temp);
                        BrickReport.report(map);
                    }
                });
            }
        }

        /**
         * Finds the successor by position in components. For example, with three components the
         * one at index 0 gives index 1 and starts the second; the one at index 2 gives 3, which is
         * not below the size, so the group is committed.
         */
        public final void runNext() {
            int index = getComponents(SceneComponentManager.this).indexOf(component) + 1;
            if (getComponents(SceneComponentManager.this).size() > index) {
                // The current component is paused before the next one is launched, and is stopped
                // and destroyed only after launchComponent returns.
                if (component instanceof LifecycleComponent) {
                    LifecycleComponent lifecycleComponent = (LifecycleComponent) component;
                    lifecycleComponent.onPause();
                }
                Component nextComponent = (Component) getComponents(SceneComponentManager.this).get(index);
                ComponentRunner componentRunner = new ComponentRunner(nextComponent, listener);
                launchComponent(SceneComponentManager.this, nextComponent, componentRunner, componentRunner);
                if (component instanceof LifecycleComponent) {
                    LifecycleComponent lifecycleComponent = (LifecycleComponent) component;
                    lifecycleComponent.onStop();
                }
                component.onDestroy();
            } else {
                if (component instanceof LifecycleComponent) {
                    LifecycleComponent lifecycleComponent = (LifecycleComponent) component;
                    lifecycleComponent.onPause();
                    lifecycleComponent.onStop();
                }
                component.onDestroy();
                // The last component is torn down before the group commit is sent with the start
                // parameters.
                new GreatWallHttp().commitGroup(context, new ComponentListener() {
                    @Override
                    public void onFinish(int code, JSONObject data) {
                        Map map = new HashMap(getParams(SceneComponentManager.this));
                        map.put("cmd", "CITGRP");
                        map.put("code", data.opt("code"));
                        map.put("compId", compId);
                        BrickReport.report(map);
                        // On code 0 the result maps each stored sub id to its result JSON in run
                        // order, for example {A: {...}, C: {...}}. Any other code is passed on
                        // with the server data.
                        if (code == 0) {
                            try {
                                JSONObject dataObj = new JSONObject();
                                Set<String> keySet = pendingStates.keySet();
                                for (String key : keySet) {
                                    dataObj.put(key, pendingStates.get(key));
                                }
                                getCallback(ComponentRunner.this).onFinish(0, dataObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getCallback(ComponentRunner.this).onFinish(4, ErrorFactory.commitError(context));
                            }
                        } else {
                            getCallback(ComponentRunner.this).onFinish(code, data);
                        }
                        // Shared state is cleared after the callback has been told, the reverse of
                        // the order in destroyAndFail.
                        resetState(SceneComponentManager.this);
                    }
                }, getParams(SceneComponentManager.this));
            }
        }
    }

    /**
     * These static accessors let the runner and its anonymous callbacks reach the manager's
     * fields; they return the live collections, not copies.
     */
    public static List getComponents(SceneComponentManager manager) {
        return manager.components;
    }

    public static void launchComponent(SceneComponentManager manager, Component next, InitCallback callback, ComponentListener listener) {
        manager.startComponent(next, callback, listener);
    }

    public static ComponentListener getCallback(ComponentRunner runner) {
        return runner.listener;
    }

    public static Bundle getArgs(SceneComponentManager manager) {
        return manager.args;
    }

    public static void proceed(ComponentRunner runner) {
        runner.runNext();
    }

    public static Map getParams(SceneComponentManager manager) {
        return manager.params;
    }

    public static Map getComponentDataMap(SceneComponentManager manager) {
        return manager.componentDataMap;
    }

    public static ComponentData getComponentData(ComponentRunner runner) {
        return runner.data;
    }

    public static void resetState(SceneComponentManager manager) {
        manager.clearData();
    }

    /**
     * Empties the three shared collections but keeps params, args, compId and context.
     */
    public final void clearData() {
        logger.info("clear data......");
        components.clear();
        componentDataMap.clear();
        pendingStates.clear();
    }
}
