/*
 * Runs verification bricks from a shared singleton. init sets up the HTTP environment once and
 * keeps weak references to each BrickModule the component factory yields, and destroy tears those
 * modules down again. startBrick stores the BrickParams in GlobalState.PARAMS and fetches server
 * parameters for the params id and token. It then hands the returned biz code and oneId to
 * collectFace, which starts the JalnoVelManager collection and maps its numeric result to a
 * BrickCallback code. runBrick instead calls init and delegates the flow to BrickStarter; errors
 * raised before a result exists reach the caller as REQUEST_ERROR with a null result.
 */
package app.velsaza;

import app.scene.BrickParams;
import app.scene.BrickStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import report.LogReporter;

import listener.ComponentListener;

import com.didi.greatwall.business.GreatWallModule;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.http.HttpEnv;
import com.didi.greatwall.frame.http.data.ParamResult;
import com.didi.onehybrid.FusionEngine;
import com.didi.safety.jalnovel.BIZ_TYPE;
import com.didi.safety.jalnovel.CollectResult;
import com.didi.safety.jalnovel.JalnoVelParam;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.dfbasesdk.data.NewBaseResult;

import logging.BrickLogger;

import crash.CrashReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import module.BrickModule;

import jalnovel.JalnoVelManager;

import org.json.JSONException;
import org.json.JSONObject;

import component.ComponentFactory;

import state.GlobalState;

import collect.CollectCallback;

import api.ApiManager;

import request.RequestCallback;

/**
 * Entry point that initializes the brick modules and runs verification bricks.
 */
public class VelsaZaManager {
    public static VelsaZaManager instance = new VelsaZaManager();
    /**
     * Guards init so setup runs once; destroy resets it to false, so a later init runs setup again
     * and adds new references to listeners.
     */
    public boolean initialized;
    /**
     * Application context captured by init; it stays null until init has run, and startBrick falls
     * back to the params context's application context in that case.
     */
    public Context appContext;
    public String host;

    /**
     * Weak references, so being listed here does not keep a module alive; destroy only reaches
     * modules that are still reachable.
     */
    public List<WeakReference<BrickModule>> listeners = new ArrayList<>();
    public BrickLogger logger = BrickLogger.create();

    public static VelsaZaManager getInstance() {
        return instance;
    }

    public void setCustomHost(String custom_host) {
        // Writes to GlobalState rather than to this instance, so everything reading
        // GlobalState.custom_host sees the value.
        GlobalState.custom_host = custom_host;
    }

    @Deprecated
    public void startFromActivity(Activity act, Bundle bundle, final BrickCallback callback) {
        // With a null bundle nothing happens and the callback is never called.
        if (bundle != null) {
            try {
                JSONObject object = new JSONObject();
                Set<String> params = bundle.keySet();
                for (String key : params) {
                    try {
                        // Each bundle entry becomes a JSON field; an entry whose put throws is
                        // printed and skipped, and the remaining keys are still copied.
                        object.put(key, bundle.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Routes through startBrick, so this entry point gets the same parameter fetch and
                // face collection path.
                BrickParams brickParams = new BrickParams.Builder(act).setParams(object).build();
                startBrick(brickParams, callback);
            } catch (Exception e) {
                logger.error("VelsaZa brick 1 => " + e.getMessage());
                if (callback != null) {
                    callback.onFinish(BrickCallback.REQUEST_ERROR, null);
                }
            }
        }
    }

    public void runBrick(@NonNull final BrickParams params, @NonNull final BrickCallback callback) {
        // The NonNull annotation is not enforced at runtime, so a null params is checked here; the
        // caller gets REQUEST_ERROR and nothing starts.
        if (params == null) {
            if (callback != null) {
                try {
                    callback.onFinish(BrickCallback.REQUEST_ERROR, null);
                } catch (Exception e) {
                    logger.error("VelsaZa brick 2 => " + e.getMessage());
                    if (callback != null) {
                        callback.onFinish(BrickCallback.REQUEST_ERROR, null);
                    }
                }
            }
            return;
        }
        try {
            logger.info("VelsaZa brick " + params.toString());
            // Initializes from the params context before starting, which startBrick does not do.
            init(params.getContext());
            BrickStarter.start(params, new ComponentListener() {
                @Override
                public void onFinish(int resultCode, JSONObject resultInfo) {
                    // If the callback is itself an Activity that is finishing, the result is only
                    // logged and dropped; any other non-null callback receives the code and info
                    // unchanged.
                    if (callback != null && (!(callback instanceof Activity) || !((Activity) callback).isFinishing())) {
                        getLogger(VelsaZaManager.this).info("brick finish,,callback = " + String.valueOf(callback) + ",code = " + resultCode + ",result = " + resultInfo);
                        callback.onFinish(resultCode, resultInfo);
                    } else {
                        getLogger(VelsaZaManager.this).debug("callback = " + String.valueOf(callback) + ",if is activity,may be finish by caller,not execute onFinish");
                    }
                }
            });
        } catch (Exception e) {
            logger.error("VelsaZa brick 2 => " + e.getMessage());
            if (callback != null) {
                callback.onFinish(BrickCallback.REQUEST_ERROR, null);
            }
        }
    }

    public void startBrick(@NonNull final BrickParams params, @NonNull final BrickCallback callback) {
        if (params == null) {
            if (callback != null) {
                try {
                    callback.onFinish(BrickCallback.REQUEST_ERROR, null);
                } catch (Exception e) {
                    logger.error("VelsaZa brick 2 => " + e.getMessage());
                    if (callback != null) {
                        callback.onFinish(BrickCallback.REQUEST_ERROR, null);
                    }
                }
            }
            return;
        }
        try {
            // collectFace's result handler reads the brick id from GlobalState.PARAMS, so this
            // must be set first; a later startBrick replaces it for any collection still running.
            GlobalState.PARAMS = params;
            LogReporter.getInstance().reportBrick(params.getContext(), params);

            // Before init, appContext is null, so the API client is built from the params
            // context's application context instead.
            Context ctx = appContext;
            if (ctx == null) {//未回调初始化
                ctx = params.getContext().getApplicationContext();
            }
            // Requests parameters for this id and token with an empty list and the fixed value 1;
            // on success the server's biz code and oneId drive the collection.
            ApiManager.getInstance(ctx).getService().getParams(params.getId(), new LinkedList<String>(), 1, params.getToken(), new RequestCallback<NewBaseResult<ParamResult>, ParamResult>() {
                @Override
                public void onSuccess(ParamResult result, int code, String msg) {
                    reportCode(code);
                    // carBizCode arrives as a string and is parsed here, so a non-numeric value
                    // makes parseInt throw before any collection starts; an empty or null params
                    // host is replaced by a fixed default host.
                    startCollect(VelsaZaManager.this, Integer.parseInt(result.carBizCode), params.getBizType(), TextUtils.isEmpty(params.getHost()) ? "https://security.example" : params.getHost(), result.oneId, callback);
                }

                @Override
                public void onFailure(int code, String msg) {

                    // The failure code is reported just as on success, then the caller sees
                    // REQUEST_ERROR rather than the server code.
                    reportCode(code);
                    if (callback != null) {
                        callback.onFinish(BrickCallback.REQUEST_ERROR, null);
                    }
                }
            });
        } catch (Exception e) {
            logger.error("VelsaZa brick 2 => " + e.getMessage());
            if (callback != null) {
                callback.onFinish(BrickCallback.REQUEST_ERROR, null);
            }
        }
    }

    public static BrickLogger getLogger(VelsaZaManager manager) {
        return manager.logger;
    }

    /**
     * Static helpers give callers a way to reach the instance methods through an explicit manager.
     */
    public static void startCollect(VelsaZaManager manager, final int carBizCode, final String product, final String host, final String oneId, final BrickCallback callback) {
        manager.collectFace(carBizCode, product, host, oneId, callback);
    }

    public static void reportCode(VelsaZaManager manager, int code) {
        manager.reportCode(code);
    }

    public final void collectFace(int bizCode, String product, String host, String orderNo, final BrickCallback callback) {
        // orderNo is passed on as the oneId; debug is off and the biz type is always car face,
        // whatever the caller asked for.
        JalnoVelParam param = new JalnoVelParam.Builder()
                .setBizCode(bizCode)
                .setOneId(orderNo)
                .setProduct(product)
                .setBizType(BIZ_TYPE.TYPE_CAR_FACE)
                .setDebug(false)
                .setHost(host)
                .build();
        JalnoVelManager.start(param, new CollectCallback() {
            @Override
            public void onResult(@NonNull CollectResult collectResult) {
                JSONObject result = new JSONObject();
                // The result carries code, message and brick id; if building it throws, the
                // exception is reported and the possibly partial object is still delivered below.
                try {
                    result.put("code", collectResult.code);
                    result.put("msg", collectResult.message);
                    result.put("greatId", GlobalState.PARAMS.getId());
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                // map the collection result code to a brick result
                switch (collectResult.code) {
                    // For example, 700005 falls into the NEUTRAL case, while any unlisted code
                    // such as 700002 ends in FAIL.
                    case 100000:
                        callback.onFinish(BrickCallback.SUCCESS, result);
                        break;
                    case 700001:
                        callback.onFinish(BrickCallback.STOP, result);
                        break;
                    case 700004:
                    case 700005:
                        callback.onFinish(BrickCallback.NEUTRAL, result);
                        break;
                    default:
                        callback.onFinish(BrickCallback.FAIL, result);
                }
            }
        });
    }

    /**
     * Splits on commas, trims each part and drops empty ones: " a, ,b " becomes [a, b], and null
     * gives an empty list.
     */
    public final List<String> splitComma(String str) {
        if (str == null) {
            return new LinkedList<>();
        }
        String[] strs = str.split(",");
        if (strs == null || strs.length <= 0) {
            return new LinkedList<>();
        }
        List<String> l = new LinkedList<>();
        for (String s : strs) {
            String tmp = s.trim();
            if (!TextUtils.isEmpty(tmp)) {
                l.add(tmp);
            }
        }
        if (strs.length == 0) {
            l.add(str);
        }
        return l;
    }

    /**
     * Sends the request's result code under the fixed event key "20"; both branches of the
     * parameter request call this.
     */
    public final void reportCode(int code) {
        Map<String, Object> param = new HashMap<>();
        param.put("code", code);
        LogReporter.getInstance().report("20", param);
    }

    /**
     * synchronized together with the initialized check, so concurrent callers run setup once; the
     * flag is set after HttpEnv is prepared, so if a later step throws, further calls skip the
     * remaining steps.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        SystemUtil.init(context);
        HttpEnv.init(context);
        HttpEnv.prepare(context);
        initialized = true;
        GreatWallHttp.init(context);
        FusionEngine.export("GreatWallModule",
                GreatWallModule.class);

        appContext = context.getApplicationContext();
        // Each module is initialized with the application context; an exception from one module is
        // logged and the loop moves on to the next.
        List<BrickModule> modules = ComponentFactory.getComponents(BrickModule.class);
        for (BrickModule module : modules) {
            WeakReference<BrickModule> reference = new WeakReference<>(module);
            listeners.add(reference);
            try {
                module.init(appContext);
            } catch (Exception e) {
                logger.error("init " + module + "  exception,", e);
            }
        }
    }

    public synchronized void destroy() {
        // Clearing the flag first lets the next init run setup again even though this loop only
        // clears references and leaves entries in the list.
        initialized = false;
        Iterator<WeakReference<BrickModule>> iterator = listeners.iterator();
        while (iterator.hasNext()) {

            WeakReference<BrickModule> reference = iterator.next();
            BrickModule module = reference.get();
            if (module != null) {
                try {
                    module.destroy(appContext);
                } catch (Exception e) {
                    logger.error("destroy " + module + "  exception,", e);
                }
            } else {
                // A module already reclaimed by the garbage collector is skipped with only a debug
                // log.
                logger.debug(module + "  is null,maybe gc by jvm...");
            }
            reference.clear();
        }
    }


    public interface Task {
        void run();
    }

}
