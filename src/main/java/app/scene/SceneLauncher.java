/*
 * Runs a server-defined sequence of components as one scene. startScene loads each component named
 * in the start response and keeps them in order in components, and a ComponentRunner asks the
 * server for the head component's init data before creating it with the runner as its listener.
 * Once a head is initialized it is started and then popped into the runner. When it reports 0 or
 * 3, the runner initializes and starts the next head before destroying the finished one; any other
 * result ends the scene. When no components remain, the shared params are submitted and the
 * collected pendingStates reach the caller's listener with code 0, while failures reach it as 4.
 */
package app.scene;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallHttp.HttpAction;
import com.didi.greatwall.frame.http.GreatWallResponse;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.component.Component;
import app.component.ComponentListener;
import app.component.LifecycleComponent;
import app.intercept.BundleInterceptor;
import app.loader.ComponentFactory;
import app.log.BrickLogger;

public class SceneLauncher {


  public Context context;
  /**
   * Counts retries of doRequest through nextRequestRetry, and is shared by every component of this
   * launcher, so retries spent syncing one component count against later ones.
   */
  public int retryCount;
  /**
   * Counts retries of submitParams; nextSubmitRetry post-increments it, so the values 0, 1 and 2
   * pass the "<= 2" test, giving at most four submit attempts.
   */
  public int submitRetries;

  /**
   * Read from the bundle's "compId" entry and sent as "compId" with every init request.
   */
  public String componentId;
  /**
   * Created once per startScene; it holds the component that is currently running.
   */
  public ComponentRunner currentRunner;
  public BrickLogger logger = BrickLogger.getInstance();
  /**
   * Components not yet handed to the runner; index 0 is always the next head to initialize.
   */
  public List<Component> components = new LinkedList<>();
  /**
   * Keyed by component class, so two components of the same class share one entry and the later
   * one's data overwrites the earlier one's.
   */
  public Map<Class<? extends Component>, ComponentData> componentDataMap = new HashMap<>();
  public Map<String, Object> params = new HashMap<>();
  /**
   * Non-empty result objects keyed by sub-component id; as a TreeMap it is iterated in sorted key
   * order when copied into the final result.
   */
  public Map<String, JSONObject> pendingStates = new TreeMap<>();

  /**
   * Entry point: the listener receives exactly one final result code for the scene unless the
   * server callbacks never return.
   */
  public void startScene(Context context, Bundle bundle, ComponentListener listener, StartSceneResponseData startResponse) {
    this.context = context;
    componentId = bundle.getString("compId");
    // Bundle extras become the shared params that every sync, init and submit request starts from.
    BundleUtils.copyInto(bundle, params);
    // The returned view is discarded; params stays mutable.
    Collections.unmodifiableMap(params);
    List<ComponentData> list = startResponse.fiftynineeokcbje();
    // An empty component list from the server ends the scene at once with 0 and no data.
    if (list.isEmpty()) {
      listener.onComponentResult(0, null);
      return;
    }
    for (ComponentData componentData : list) {
      // A sub-component id with no loadable implementation is logged and skipped rather than
      // failing the scene.
      Component component = ComponentFactory.load(Component.class, componentData.fiftynineiwnxg()).get();
      if (component == null) {
        logger.error("not found component,id = " + componentData.fiftynineiwnxg());
        continue;
      }
      components.add(component);
      componentDataMap.put(component.getClass(), componentData);
      logger.info("add component " + component);
    }
    // If none of the listed ids could be loaded, this is treated like an empty list.
    if (components.isEmpty()) {
      listener.onComponentResult(0, null);
      return;
    }
    currentRunner = new ComponentRunner(context, bundle, listener);
    // The head must be initialized before it can run; on success it is started and then popped
    // into the runner by proceedNext.
    currentRunner.loadHead(new InitCallback() {
      @Override
      public void onSuccess(ComponentInitResponse data) {
        startFirstComponent();
        proceedNext(listener, null);
      }

      @Override
      public void onFail(int errCode, JSONObject state) {
        listener.onComponentResult(errCode, state);
      }
    });
  }

  /**
   * Drops every component not yet run, so nothing further is started after the result is reported.
   */
  public final void finish(ComponentListener listener, int success, JSONObject data) {
    components.clear();
    listener.onComponentResult(success, data);
  }

  /**
   * Only LifecycleComponent heads get onStart and onResume here; other components have only
   * received onCreate from loadHead.
   */
  public final void startFirstComponent() {
    if (components.isEmpty()) {
      return;
    }
    Component component = components.get(0);
    if (component instanceof LifecycleComponent) {
      LifecycleComponent lifecycleComponent = (LifecycleComponent) component;
      logger.info(lifecycleComponent + " component start and resume");
      lifecycleComponent.onStart();
      lifecycleComponent.onResume();
    }
  }

  /**
   * Final submit of the shared params map, not the per-component copies, so the "result" and
   * "subCompId" entries added during syncs are not included.
   */
  public final void submitParams(final ComponentListener listener, final JSONObject state) {
    (new RpcServiceFactory(context)).fiftynineohmlruic(GreatWallHttp.fiftyninebrjjejao_2.class, GreatWallHttp.HOST).fiftyninepkoyyn(params, new RpcService.Callback<GreatWallResponse<BaseData>>() {
      @Override
      public void onSuccess(GreatWallResponse<BaseData> response) {
        // The transport-level status is checked first; RETRY consumes one submit retry and
        // resubmits with the same listener and state.
        HttpAction httpAction = GreatWallHttp.fiftyninebiqhij(response.fiftynineiwnxg());
        if (httpAction == HttpAction.RETRY && nextSubmitRetry(SceneLauncher.this) <= 2) {
          retrySubmit(SceneLauncher.this, listener, state);
          return;
        } else if (httpAction == HttpAction.SUCCESS) {
          BaseData baseData = response.fiftyninebiqhij();
          // A successful response without a body is reported as 4.
          if (baseData == null && listener != null) {
            listener.onComponentResult(4, null);
            return;
          }
          // With no listener there is nobody to notify, so the result is dropped.
          if (baseData == null || listener == null) {
            return;
          }
          // The body's own code is checked separately from the transport status, and only SUCCESS
          // at both levels counts.
          HttpAction action = GreatWallHttp.fiftyninebrjjejao(baseData.code);
          if (action == HttpAction.SUCCESS) {
            try {
              JSONObject jsonObject = new JSONObject();
              // Gathers each component's stored result under its sub-component id, for example
              // {"a":{...},"b":{...}}, as the scene's success payload.
              Set<String> keys = getPendingStates(SceneLauncher.this).keySet();
              for (String key : keys) {
                jsonObject.put(key, getPendingStates(SceneLauncher.this).get(key));
              }
              listener.onComponentResult(0, jsonObject);
            } catch (JSONException e) {
              e.printStackTrace();
              listener.onComponentResult(4, null);
            }
          } else {
            listener.onComponentResult(4, null);
          }
          return;
        }
        // Any transport action other than RETRY or SUCCESS, including RETRY once its retries are
        // used up, ends with 4.
        listener.onComponentResult(4, null);
      }

      @Override
      public void onFailure(IOException e) {
        // A network exception also retries until the counter passes 2, then reports 4.
        if (nextSubmitRetry(SceneLauncher.this) <= 2) {
          retrySubmit(SceneLauncher.this, listener, state);
        } else {
          listener.onComponentResult(4, null);
        }
      }
    });
  }


  /**
   * Called after the head has already been started, so the component moved into the runner here is
   * running; with no components left, the scene is submitted instead.
   */
  public final void proceedNext(final ComponentListener listener, JSONObject state) {
    if (components.isEmpty()) {
      submitParams(listener, state);
    } else {
      Component component = components.remove(0);
      currentRunner.setComponent(component);
    }
  }


  /**
   * Reports a component's result to the server before the scene continues; retries re-enter this
   * method through the shared launcher retryCount.
   */
  public final void doRequest(final Context context, final Map<String, Object> params, final Component component, final RpcService.Callback<BaseData> callback) {
    ComponentData componentData = componentDataMap.get(component.getClass());
    // Components whose type is 1 skip the request entirely, and the callback succeeds with null
    // data.
    if (componentData.fiftynineeokcbje() != 1) {
      (new RpcServiceFactory(context)).fiftynineohmlruic(GreatWallHttp.fiftyninebrjjejao_2.class, GreatWallHttp.HOST).fiftyninemptcgoe(params, new RpcService.Callback<GreatWallResponse<BaseData>>() {
        @Override
        public void onSuccess(GreatWallResponse<BaseData> response) {
          HttpAction httpAction = GreatWallHttp.fiftyninebiqhij(response.fiftynineiwnxg());
          // Post-increment with "< 2" allows two retries while the counter is fresh, so three
          // attempts in total.
          if (httpAction == HttpAction.RETRY && nextRequestRetry(SceneLauncher.this) < 2) {
            doRequest(context, params, component, callback);
            return;
          }
          try {
            BaseData data = response.fiftyninebiqhij();
            // A null body throws here and is caught below, so it also ends in onFailure with a
            // null exception.
            HttpAction action = GreatWallHttp.fiftyninebrjjejao(data.code);
            if (action == HttpAction.SUCCESS) {
              callback.onSuccess(data);
              return;
            } else {
              // A business-level RETRY draws on the same counter as transport-level retries.
              if (action == HttpAction.RETRY && nextRequestRetry(SceneLauncher.this) < 2) {
                doRequest(context, params, component, callback);
                return;
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Reached for non-success codes whose retries are exhausted and for any exception inside
          // the try.
          callback.onFailure(null);
        }

        @Override
        public void onFailure(IOException e) {
          // A network failure retries while the counter allows; after that the original
          // IOException is passed on.
          if (nextRequestRetry(SceneLauncher.this) < 2) {
            doRequest(context, params, component, callback);
          } else {
            callback.onFailure(e);
          }
        }
      });
    } else {
      // Components of type 1 are not synced to the server.
      callback.onSuccess(null);
    }
  }

  /**
   * Result of the init request for a head component; errCode 4 is used for every failure produced
   * in this class.
   */
  public interface InitCallback {

    void onSuccess(ComponentInitResponse response);

    void onFail(int errCode, JSONObject state);
  }

  /**
   * Passed to each component's onCreate as its listener, so every component result enters here;
   * its own retryCount counts only init-request retries.
   */
  public class ComponentRunner implements ComponentListener {

    public Bundle bundle;
    public Context context;
    public int retryCount;
    public Component component;
    public ComponentListener listener;

    public ComponentRunner(Context context, Bundle bundle, ComponentListener listener) {
      this.context = context;
      this.bundle = bundle;
      this.listener = listener;
    }

    @Override
    public void onComponentResult(final int result, final JSONObject resultData) {
      // The data is looked up by the class of the running component, which decides whether the
      // result is synced.
      final ComponentData componentData = componentDataMap.get(component.getClass());
      // A copy is made so that "result" and "subCompId" added for this sync do not leak into the
      // shared params or into later syncs.
      final Map<String, Object> params = new HashMap<>(SceneLauncher.this.params);
      // Results other than 2 of type-2 components are reported to the server first.
      if (result != 2 && componentData.fiftynineeokcbje() == 2) {
        params.put("result", result);
        params.put("subCompId", componentData.fiftynineiwnxg());
        logger.info("sync state to server,data = " + params);
        doRequest(context, params, component, new RpcService.Callback<BaseData>() {
          @Override
          public void onSuccess(BaseData baseData) {
            logger.info("sync to server success,value = " + baseData);
            // Only non-empty result objects are kept, and a later result from the same
            // sub-component id replaces the earlier one.
            if (resultData != null && resultData.keys().hasNext()) {
              pendingStates.put(componentData.fiftynineiwnxg(), resultData);
            }
            stopAndDispatch(result, resultData);
          }

          @Override
          public void onFailure(IOException e) {
            logger.info("sync to server fail,exception = " + e);
            // A failed sync destroys the component without onPause or onStop and ends the scene
            // with 4.
            component.onDestroy();
            notifyFinish(ComponentRunner.this.getOuter(), listener, 4, null);
          }
        });
      } else {
        stopAndDispatch(result, resultData);
      }
    }

    /**
     * Both the transport status and the body code may ask for a retry, and both draw on the
     * runner's retryCount with the "< 2" limit.
     */
    public final void requestInit(final Context context, final Map<String, Object> params, final InitCallback callback) {
      (new RpcServiceFactory(context)).fiftynineohmlruic(GreatWallHttp.fiftyninebrjjejao_2.class, GreatWallHttp.HOST).Y(params, new RpcService.Callback<GreatWallResponse<ComponentInitResponse>>() {
        @Override
        public void onSuccess(GreatWallResponse<ComponentInitResponse> response) {
          logger.info("init component data onSuccess,value = " + response);
          HttpAction action;
          try {
            action = GreatWallHttp.fiftyninebiqhij(response.fiftynineiwnxg());
            if (action == HttpAction.SUCCESS) {
              ComponentInitResponse initResponse = response.fiftyninebiqhij();
              HttpAction bizAction = GreatWallHttp.fiftyninebrjjejao(initResponse.code);
              if (bizAction == HttpAction.SUCCESS) {
                callback.onSuccess(initResponse);
              } else if (bizAction == HttpAction.RETRY && nextRetry(ComponentRunner.this) < 2) {
                requestInit(context, params, callback);
              } else {
                if (callback != null) {
                  callback.onFail(4, null);
                }
              }
            } else if (action == HttpAction.RETRY && nextRetry(ComponentRunner.this) < 2) {
              requestInit(context, params, callback);
            } else {
              if (callback != null) {
                callback.onFail(4, null);
              }
            }
          } catch (Exception e) {
            // Any exception while reading the response, such as a null body, is reported as 4.
            callback.onFail(4, null);
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(IOException e) {
          logger.info("init component data onFailure,exception = " + e);
          if (callback != null) {
            callback.onFail(4, null);
          }
        }
      });
    }


    /**
     * Initializes components.get(0) without removing it; proceedNext removes it only after init
     * succeeds and the component has been started.
     */
    public void loadHead(final InitCallback callback) {
      if (components.isEmpty()) {
        return;
      }
      final Map<String, Object> paramsCopy = new HashMap<>(params);
      final Component component = components.get(0);
      final ComponentData data = componentDataMap.get(component.getClass());
      // A component with no data is initialized with an empty sub-component id.
      String subCompId = data == null ? "" : data.fiftynineiwnxg();
      final String finalSubCompId = subCompId;
      paramsCopy.put("subCompId", subCompId);
      paramsCopy.put("compId", componentId);
      logger.info("init component data,subCompId = " + subCompId + ",compId = " + componentId);
      requestInit(context, paramsCopy, new InitCallback() {

        public Bundle headBundle = new Bundle();

        @Override
        public void onSuccess(ComponentInitResponse response) {
          logger.info(finalSubCompId + " onHeadCreate,onSuccess response = " + response);
          Map<String, Object> busiMsg = response.busiMsg;
          // Only the "logo", "title", "cont" and "button" entries are copied, and only when they
          // are ArrayList values; anything else is ignored.
          if (!busiMsg.isEmpty()) {
            if (busiMsg.get("logo") != null && busiMsg.get("logo") instanceof ArrayList) {
              ArrayList<String> logo = (ArrayList<String>) busiMsg.get("logo");
              headBundle.putStringArrayList("logo", logo);
            }
            if (busiMsg.get("title") != null && busiMsg.get("title") instanceof ArrayList) {
              ArrayList<String> logo = (ArrayList<String>) busiMsg.get("title");
              headBundle.putStringArrayList("title", logo);
            }
            if (busiMsg.get("cont") != null && busiMsg.get("cont") instanceof ArrayList) {
              ArrayList<String> logo = (ArrayList<String>) busiMsg.get("cont");
              headBundle.putStringArrayList("cont", logo);
            }
            if (busiMsg.get("button") != null && busiMsg.get("button") instanceof ArrayList) {
              ArrayList<String> buttons = (ArrayList<String>) busiMsg.get("button");
              headBundle.putStringArrayList("button", buttons);
            }
          }
          Map<String, Object> compParams = response.compParams;
          // Every compParams entry is added to the same header bundle and can overwrite one of the
          // busiMsg lists that share its key.
          if (!compParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : compParams.entrySet()) {
              String key = entry.getKey();
              Object value = entry.getValue();
              BundleUtils.put(headBundle, key, value);
            }
          }
          // Each component gets a fresh copy of the original bundle; the header bundle is nested
          // under "key" plus the sub-component id, so id "x1" gives "keyx1".
          Bundle componentBundle = new Bundle(bundle);
          componentBundle.putBundle("key" + finalSubCompId, headBundle);
          // An optional interceptor registered for this sub-component id may replace the whole
          // bundle before onCreate.
          BundleInterceptor interceptor = ComponentFactory.load(BundleInterceptor.class, finalSubCompId).get();
          if (interceptor != null) {
            componentBundle = interceptor.intercept(componentBundle);
          }
          logger.info("onCreate params = " + componentBundle);
          component.onCreate(context, componentBundle, ComponentRunner.this);
          // The caller is notified only after onCreate, so the component exists before
          // startFirstComponent starts it.
          callback.onSuccess(response);
        }

        @Override
        public void onFail(int errCode, JSONObject state) {
          logger.info(finalSubCompId + " onHeadCreate,onFail code = " + errCode + ",data = " + state);
          callback.onFail(errCode, state);
        }
      });
    }


    /**
     * The finished component is paused and stopped first, but it is destroyed only after the next
     * head is initialized and started, so the two overlap briefly.
     */
    public final void stopAndDispatch(final int result, final JSONObject resultData) {
      if (component != null && component instanceof LifecycleComponent) {
        logger.info(component + " component pause and stop");
        ((LifecycleComponent) component).onPause();
        ((LifecycleComponent) component).onStop();
      }
      // Only results 0 and 3 move on to the next component.
      if (result == 0 || result == 3) {
        if (!components.isEmpty()) {
          loadHead(new InitCallback() {
            @Override
            public void onSuccess(ComponentInitResponse data) {
              startFirstComponent();
              logger.info(component + " component destroy");
              component.onDestroy();
              proceedNext(listener, resultData);
            }

            @Override
            public void onFail(int errCode, JSONObject state) {
              logger.info(component + " component destroy");
              component.onDestroy();
              // A failed init of the next head ends the scene with that failure's code and state.
              notifyFinish(ComponentRunner.this.getOuter(), listener, errCode, state);
            }
          });
        } else {
          // When this was the last component, proceedNext finds the list empty and submits the
          // scene.
          logger.info(component + " component destroy");
          component.onDestroy();
          proceedNext(listener, resultData);
        }
      } else {
        logger.info(component + " component destroy");
        component.onDestroy();
        // Any other result, for example 1, 2 or 4, ends the scene and passes the component's own
        // code and data unchanged to the listener.
        notifyFinish(SceneLauncher.this, listener, result, resultData);
      }
    }


    /**
     * Set by proceedNext; onComponentResult and stopAndDispatch both act on this component.
     */
    public void setComponent(Component component) {
      this.component = component;
    }

    final SceneLauncher getOuter() {
      return SceneLauncher.this;
    }
  }

  /**
   * These static helpers only forward to instance members, and the callbacks above call through
   * them.
   */
  public static void notifyFinish(SceneLauncher scene, ComponentListener listener, int success, JSONObject data) {
    scene.finish(listener, success, data);
  }

  public static void sendRequest(SceneLauncher scene, Context context, Map params, Component component, RpcService.Callback callback) {
    scene.doRequest(context, params, component, callback);
  }

  public static Context getContext(ComponentRunner launcher) {
    return launcher.context;
  }

  public static void initWith(ComponentRunner launcher, Context context, Map params, InitCallback callback) {
    launcher.requestInit(context, params, callback);
  }

  public static ComponentListener getListener(ComponentRunner launcher) {
    return launcher.listener;
  }

  public static Component getComponent(ComponentRunner launcher) {
    return launcher.component;
  }

  /**
   * Returns the value before incrementing, so the first call returns 0.
   */
  public static int nextRetry(ComponentRunner launcher) {
    return launcher.retryCount++;
  }

  public static Bundle getBundle(ComponentRunner launcher) {
    return launcher.bundle;
  }

  public static void dispatchStop(ComponentRunner launcher, int result, JSONObject data) {
    launcher.stopAndDispatch(result, data);
  }

  public static Map getComponentDataMap(SceneLauncher launcher) {
    return launcher.componentDataMap;
  }

  public static void proceed(SceneLauncher launcher, ComponentListener listener, JSONObject jsonObject) {
    launcher.proceedNext(listener, jsonObject);
  }

  public static String getComponentId(SceneLauncher launcher) {
    return launcher.componentId;
  }

  public static Map getParams(SceneLauncher launcher) {
    return launcher.params;
  }

  public static void startHeadComponent(SceneLauncher launcher) {
    launcher.startFirstComponent();
  }

  /**
   * Post-increment, so the "<= 2" check in submitParams passes for 0, 1 and 2.
   */
  public static int nextSubmitRetry(SceneLauncher launcher) {
    return launcher.submitRetries++;
  }

  /**
   * Uses the launcher's retryCount, which is separate from each runner's init counter.
   */
  public static int nextRequestRetry(SceneLauncher launcher) {
    return launcher.retryCount++;
  }

  public static void retrySubmit(SceneLauncher launcher, ComponentListener listener, JSONObject state) {
    launcher.submitParams(listener, state);
  }

  /**
   * Returns the live map, so reads reflect results stored up to the moment of submission.
   */
  public static Map getPendingStates(SceneLauncher launcher) {
    return launcher.pendingStates;
  }

  public static List getComponents(SceneLauncher launcher) {
    return launcher.components;
  }

  public static BrickLogger getLogger(SceneLauncher launcher) {
    return launcher.logger;
  }
}
