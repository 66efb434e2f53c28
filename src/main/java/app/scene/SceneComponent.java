/*
 * Requests a scene from a remote service and maps the reply to the listener. Results are 0 for
 * done and 4 for failure, or the work is handed to startScene to launch components. requestScene
 * copies the Bundle into the request and into the shared params map, and the callback reports
 * params after each reply. A retry re-enters requestScene with the same arguments, so retryCount
 * and params are shared across attempts on one instance.
 */
package app.scene;

import android.app.Activity;
import android.os.Bundle;

import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.GreatWallHttp.HttpAction;
import com.didi.greatwall.frame.http.GreatWallResponse;
import com.didi.greatwall.frame.http.SceneReporter;
import com.didi.greatwall.frame.http.StartSceneResponseData;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import c2.ComponentListener;
import d2.BrickLogger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 砖头管理类
 */
public class SceneComponent {

    public BrickLogger logger = BrickLogger.getLogger("ComponentManagerService");

    public Activity activity;

    /**
     * Nothing here resets this count, so it accumulates over every requestScene call on this
     * instance.
     */
    public int retryCount;

    /**
     * 上报数据管理
     */

    public Map<String, Object> params = new HashMap();

    public SceneComponent(Activity activity) {
        this.activity = activity;
        SystemUtil.init(activity.getApplicationContext());
    }

    public void requestScene(final Bundle args, final ComponentListener listener) {

        // A fresh service is built for every call, including each retry.
        GreatWallHttp.SceneService sceneService = new RpcServiceFactory(this.activity)
                .newRpcService(GreatWallHttp.SceneService.class, GreatWallHttp.HOST);

        // The request carries only the Bundle entries; cmd and params below go into the reported
        // map alone.
        HashMap<String, Object> cacheParams = new HashMap<>();

        copyBundleInto(args, cacheParams);
        params.putAll(cacheParams);

        params.put("cmd", "REQCOMP");
        // This records the Bundle as a JSON object under one key, in addition to the flattened
        // copy from putAll.
        params.put("params", bundleToJson(args));

        sceneService.requestComponent(cacheParams, new RpcService.Callback<GreatWallResponse<StartSceneResponseData>>() {
            @Override
            public void onSuccess(GreatWallResponse<StartSceneResponseData> value) {

                logger.info("init scene success,retryCount = "
                        + getRetryCount() + ",value = " + value);

                if (value == null || value.getData() == null) {
                    // A null response or payload is reported as result 4 without error details.
                    listener.onResult(4, null);
                } else {
                    int errCode = value.getErrno();
                    StartSceneResponseData data = value.getData();

                    // getData was checked for null above, so the later null check on the same
                    // data is reached only when it is non-null.
                    params.put("code", data.getCode());

                    // This is passed with failure result 4, shaped as
                    // {"result":{"code":...,"msg":...}}.
                    JSONObject errorInfo = new JSONObject();
                    try {
                        JSONObject result = new JSONObject();
                        result.put("code", data.getCode());
                        result.put("msg", data.getMessage());
                        errorInfo.put("result", result);
                    } catch (JSONException e) {
                        // If a put fails, errorInfo is still sent, just without the result entry.
                        e.printStackTrace();
                    }

                    // The transport errno is checked first, and the business code is examined only
                    // when the errno maps to SUCCESS.
                    HttpAction httpAction = GreatWallHttp.actionOfErrno(errCode);
                    if (httpAction == HttpAction.SUCCESS) {
                        HttpAction action = GreatWallHttp.actionOfCode(data.getCode());
                        // Codes 100003 and 100001 go on to startScene even when actionOfCode does
                        // not classify them as success.
                        if (action == HttpAction.SUCCESS
                                || data.getCode() == 100003
                                || data.getCode() == 100001)
                        {
                            StartSceneResponseData temp = value.getData();
                            if (null != listener) {
                                if (null == temp) {
                                    listener.onResult(4, errorInfo);
                                } else {
                                    // Code 100000 finishes at once with 0; for example, 100003
                                    // instead reaches startScene and starts components.
                                    if (temp.getCode() == 100000) {
                                        listener.onResult(0, null);
                                    } else {
                                        startScene(args,listener, temp);
                                    }
                                }
                            }
                        } else if (action == HttpAction.RETRY) {
                            // With post-increment, counts 0 and 1 retry, so at most two retries
                            // happen before count 2 reports failure.
                            if (incrementRetryCount() < 2) {
                                requestScene(args, listener);
                            } else {
                                if (null != listener) {
                                    listener.onResult(4, errorInfo);
                                }
                            }
                        } else {
                            if (null != listener) {
                                listener.onResult(4, errorInfo);
                            }
                        }
                    } else if (httpAction == HttpAction.RETRY) {

                        if (incrementRetryCount() < 2) {
                            requestScene(args, listener);
                        } else {
                            if (null != listener) {
                                listener.onResult(4, errorInfo);
                            }
                        }
                    } else {
                        if (null != listener) {
                            listener.onResult(4, errorInfo);
                        }
                    }
                }

                // This runs after every successful callback, including one that scheduled a retry,
                // so a retried request is reported more than once.
                SceneReporter.report(params);
            }

            @Override
            public void onFailure(IOException e) {
                logger.error("init scene onFailure", e);
                if (null != listener) {
                    listener.onResult(4, null);
                }
                // Code -1 in the report marks a transport failure, distinct from any server code.
                params.put("code", -1);
                SceneReporter.report(params);
            }
        });
    }

    public final void startScene(Bundle args,ComponentListener listener, StartSceneResponseData data) {
        boolean isFinishing = activity.isFinishing();
        logger.debug("begin doBrick....... activity finish = " + isFinishing);
        // The listener receives no result when the Activity is finishing.
        if (isFinishing) {
            return;
        }

        // Codes other than 100000, 100003 and 100001 start nothing and never call the listener.
        int errCode = data.getCode();
        if (errCode == 100000) {
            if (null != listener) {
                listener.onResult(0, null);
            }
        } else if (errCode == 100003) {
            new SceneComponentManager().startComponent(activity, args, listener, data);
        } else if (errCode == 100001) {
            new SceneComponentManager().startComponent(activity, args, listener, data);
        }
    }

    /**
     * A null or empty source, or a null dest, leaves dest unchanged; keys already in dest are
     * overwritten.
     */
    public static void copyBundleInto(Bundle source, Map<String, Object> dest) {
        if (source != null && dest != null) {
            if (!source.isEmpty()) {
                Set<String> keys = source.keySet();

                for (String key : keys) {
                    dest.put(key, source.get(key));
                }

            }
        }
    }

    /**
     * Bundle values are put into the JSON object as they are; the result is an empty object for a
     * null Bundle.
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                bundle.get(key);
                try {
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    // A value that fails to convert is skipped, and the remaining keys are still
                    // added.
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }

    /**
     * Returns the count from before the increment, so the first call yields 0.
     */
    private int incrementRetryCount() {
        return retryCount++;
    }

    private int getRetryCount() {
        return retryCount;
    }
}
