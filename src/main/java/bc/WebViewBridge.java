/*
 * Carries calls between page JavaScript and native code in a web view. A call from the page is
 * parsed into an InvokeMessage and resolved through NativeRegistry to a class and method. Its
 * arguments are adapted, with callback parameters turned into objects that answer the page, and
 * the method is invoked reflectively between before and after hooks; failures are reported to the
 * page console, the trackers and the runtime info. Calls the other way build a javascript: command
 * for Fusion.invokeJSMethod or Fusion.callbackJS, and JsCallback arguments wait in the shared
 * callback map under a numbered id until handleResponseFromJs delivers the page's reply. Every
 * script runs on the main thread, and is posted there when needed.
 */
package bc;

import android.os.Looper;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.onehybrid.jsbridge.InvokeMessage;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.omega.sdk.Omega;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

import fb.BridgeHost;
import app.webview.WebViewKt;
import fusion2.FusionLog;
import ya.WebViewAdapter;

/**
 * 用于JS和原生之间变量的传递
 *
 */
public class WebViewBridge implements JsBridge {

    /**
     * Tag for log lines and prefix of page console errors.
     */
    public static final String BRIDGE_NAME = "WebViewJavascriptBridge";

    /**
     * @deprecated 请使用{@link NativeRegistry#getNamespaces()}
     */
    @Deprecated
    public static Map<String, NativeModule> namespaceMap = NativeRegistry.getNamespaces();

    /**
     * Per-page runtime state: handleInvoke stores the current message on it, and the error paths
     * record codes against message ids.
     */
    public FusionRuntimeInfo runtimeInfo;
    public WebViewAdapter webView;
    /**
     * Null unless the bridge was built from a host; when null, the before and after hooks go to
     * the engine's global hook.
     */
    public BridgeHost bridgeHost;
    /**
     * Ids shared by all bridges, so ids stay unique in the global callback map; the first is "1".
     */
    private static final AtomicLong CALLBACK_IDS = new AtomicLong();

    /**
     * Last callback id issued by this instance.
     */
    public long callbackId = 0;

    /**
     * Used by the deprecated container constructor when the view supplies no runtime info.
     */
    @Deprecated
    public FusionRuntimeInfo createRuntimeInfo() {
        return new FusionRuntimeInfo();
    }

    /**
     * Leaves bridgeHost null, so the hooks go to the engine's global hook.
     */
    @Deprecated
    public WebViewBridge(HybridableContainer hybridable) {
        // runtimeInfo comes from the view when it is a FusionWebView; otherwise a new one is
        // created.
        this.webView = hybridable.getWebView();
        if (webView instanceof FusionWebView) {
            this.runtimeInfo = ((FusionWebView) webView).getFusionRuntimeInfo();
        } else {
            this.runtimeInfo = createRuntimeInfo();
        }
    }

    public WebViewBridge(WebViewAdapter webView, FusionRuntimeInfo runtimeInfo) {
        this.runtimeInfo = runtimeInfo;
        this.webView = webView;
    }

    /**
     * Takes the runtime info and the view from the host, so the host must already provide both;
     * bridgeHost stays set, so its invoke handler receives the hooks.
     */
    public WebViewBridge(BridgeHost host) {
        this.bridgeHost = host;
        this.runtimeInfo = bridgeHost.getRuntimeInfo();
        this.webView = bridgeHost.getWebView();
    }

    /**
     * @param moduleName
     * @param targetClass
     * @deprecated 请使用{@link NativeRegistry#register(String, Class)}
     */
    @Deprecated
    public static void registerModule(String moduleName, Class targetClass) {
        NativeRegistry.register(moduleName, targetClass);
    }

    @Override
    public void executeCallJs(@NotNull final String JSCommond) {
        FusionLog.log(BRIDGE_NAME, "executeCallJS : jsCommond is " + JSCommond);

        // A web view's scripts must run on the main thread: the script runs directly when already
        // there, otherwise it is posted to the view's queue and runs later in posting order.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            evaluate(webView, JSCommond);
        } else {
            webView.getView().post(new Runnable() {
                @Override
                public void run() {
                    evaluate(webView, JSCommond);
                }
            });
        }
    }

    public final void evaluate(WebViewAdapter webView, String script) {
        // The null callback discards whatever value the script returns.
        webView.evaluateJavascript(script, null);
    }

    /**
     * @deprecated please use {@link #invokeNative(String, String)}
     */
    @Deprecated
    public void handleInvokeFromJs(String invokeJsonStr) {
        // Same path as invokeNative with source fusion, but the native return value is dropped.
        InvokeMessage invokeMessage = InvokeMessageParser.parse(invokeJsonStr);
        if (invokeMessage == null) {
            return;
        }
        invokeMessage.setSource("fusion");
        try {
            handleInvoke(invokeMessage);
        } catch (Exception e) {
            String errorMsg = "Fusion handle InvokeFromJs, error: message -> " + invokeMessage.toString() + " error ->" + e.getMessage();
            FusionLog.log(BRIDGE_NAME, errorMsg);
            consoleError(BRIDGE_NAME + errorMsg);
            e.printStackTrace();
        }
    }

    @Override
    public void handleResponseFromJs(@NotNull String responseJsonStr) {
        InvokeMessage invokeMessage = InvokeMessageParser.parse(responseJsonStr);
        if (invokeMessage == null) {
            return;
        }

        // The message name carries the callback id issued by callHandler, e.g. 1 for the first
        // callback.
        JsCallback callback = NativeRegistry.getCallbacks().get(invokeMessage.getName());
        if (callback != null) {
            // Each callback runs at most once: after this call it is removed, so a repeated reply
            // with the same id finds nothing and is ignored.
            callback.onCallBack(invokeMessage.getParams());
            // Callback对象用完就删除
            NativeRegistry.getCallbacks().remove(invokeMessage.getName());
            FusionLog.log(BRIDGE_NAME, "handleResponseFromJS :" + "response is " + " " + invokeMessage.toString());
        }
    }

    /**
     * @param jsonStr {@link InvokeMessage}
     */
    @Deprecated
    public Object invokeFromFusion(@NotNull String jsonStr) {
        // Fixes the source to fusion and returns whatever invokeNative returns.
        return invokeNative(jsonStr, "fusion");
    }

    /**
     * 解析JS传来的调用消息并调用对应的原生方法
     *
     * @param jsonStr {@link InvokeMessage}
     * @param source 调用来源，如 fusion
     * @return 原生方法的返回值，失败时为null
     */
    @Nullable
    @Override
    public Object invokeNative(@NotNull String jsonStr, @NotNull String source) {
        Object result = null;
        InvokeMessage invokeMessage = InvokeMessageParser.parse(jsonStr);
        // Unparseable input returns null without writing to the page console.
        if (invokeMessage == null) {
            return result;
        }

        invokeMessage.setSource(source);
        // Exceptions escaping handleInvoke, such as those executeTargetMethod does not catch, are
        // logged and shown in the page console, and null is returned.
        try {
            result = handleInvoke(invokeMessage);
        } catch (Exception e) {
            String errorMsg = "Fusion invoke NativeMethod, error : message -> " + invokeMessage.toString() + " error ->" + e.getMessage();
            FusionLog.log(BRIDGE_NAME, errorMsg);
            consoleError(BRIDGE_NAME + errorMsg);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 处理JS调用原生代码的消息
     *
     * @param invokeMessage
     */
    public Object handleInvoke(InvokeMessage invokeMessage) {
        // Set first, so the runtime info names the message even when the lookup below fails.
        this.runtimeInfo.setCurrentMessage(invokeMessage);
        Pair<Class<?>, Method> targetPair = NativeRegistry.findTarget(invokeMessage.getModule(), invokeMessage.getName());
        // No module or method is registered under these names: code 403 is reported, and the call
        // is still sampled for tracking.
        if (targetPair == null) {
            FusionLog.log(this.getClass().getSimpleName(), "invoke error: *************** invoke targetNamespace is null ***************");
            reportError(invokeMessage, "403");
            trackInvoke(invokeMessage);
            return null;
        }

        Class<?> targetClass = targetPair.getFirst();
        Method targetMethod = targetPair.getSecond();

        // A pair with a null side reports code 400 instead.
        if (targetClass == null || targetMethod == null) {
            FusionLog.log(this.getClass().getSimpleName(), "invoke error: *************** invoke targetMethod or targetClass is null ***************");
            reportError(invokeMessage, "400");
            trackInvoke(invokeMessage);
            return null;
        }

        Object result = null;
        beforeInvokeJs(invokeMessage);
        // executeTargetMethod catches argument and invocation failures and returns null, so
        // afterInvokeJs and trackInvoke still run for them.
        result = executeTargetMethod(webView, targetClass, targetMethod, invokeMessage);
        afterInvokeJs(invokeMessage);

        trackInvoke(invokeMessage);
        return result;
    }

    @Override
    public void callbackJs(@NotNull String id, @NotNull String result) {
        // The id is quoted as a JS string, but result is inserted as it is, so it must already be
        // a valid JS expression such as JSON; e.g. id 7 and result {} give
        // javascript:Fusion.callbackJS("7", {});.
        String jsCommond = String.format("javascript:Fusion.callbackJS(%s, %s);", JSONObject.quote(id), result);
        executeCallJs(jsCommond);
    }

    @Override
    public void callHandler(@Nullable String mudole, @Nullable String methodName, @Nullable Object... args) {
        JSONArray args_json = new JSONArray();
        // Null varargs send an empty array.
        int length = args == null ? 0 : args.length;
        for (int i = 0; i < length; i++) {
            Object object = args[i];
            // Each callback is replaced by a placeholder string holding a fresh id from the shared
            // counter, e.g. __${1}__ for the first, and the page answers through
            // handleResponseFromJs with that id.
            if (object instanceof JsCallback) {
                callbackId = CALLBACK_IDS.incrementAndGet();
                String id = String.valueOf(callbackId);
                String placeholder = String.format("__${%s}__", id);
                // 保存callback，等待JS回调
                NativeRegistry.getCallbacks().put(id, (JsCallback) object);
                args_json.put(placeholder);
            } else {
                // Other values go into the JSON array as they are.
                args_json.put(object);
            }
        }
        invokeJsMethod(webView, mudole, methodName, args_json.toString());
    }

    /**
     * 调用JS原生回调
     *
     * @param module
     * @param methodName
     * @param args
     */
    public final void invokeJsMethod(WebViewAdapter webView, String module, String methodName, String args) {
        final InvokeMessage invokeMessage = new InvokeMessage();
        invokeMessage.setModule(module);
        invokeMessage.setName(methodName);
        invokeMessage.setArgs(args);

        String jsCommond;
        // Module and name become single-quoted JS strings, while the argument JSON from
        // getArgsJson is inserted unquoted.
        jsCommond = String.format("javascript:Fusion.invokeJSMethod('%s', '%s', %s);",
                invokeMessage.getModule(), invokeMessage.getName(), invokeMessage.getArgsJson());
        executeCallJs(jsCommond);
    }

    /**
     * Runs the host's invoke handler when a host was given, otherwise the engine's global hook;
     * any Throwable is logged and swallowed, so a failing hook never stops the call.
     */
    public final void beforeInvokeJs(InvokeMessage invokeMessage) {
        try {
            FusionLog.log(BRIDGE_NAME, "beforeInvokeJs: " + invokeMessage.toString());
            if (bridgeHost != null) {
                bridgeHost.getInvokeHandler().beforeInvoke(invokeMessage);
            } else {
                FusionEngine.getInstance().getHook().beforeInvoke(invokeMessage);
            }
        } catch (Throwable throwable) {
            FusionLog.log(BRIDGE_NAME, "invoke Waring: " + "beforeInvokeJSMethod *********** " + throwable.getMessage() + " ******************");
            throwable.printStackTrace();
        }
    }

    /**
     * Mirror of beforeInvokeJs for the after hook, with the same fallback and the same swallowing
     * of errors.
     */
    public final void afterInvokeJs(InvokeMessage invokeMessage) {
        try {
            FusionLog.log(BRIDGE_NAME, "afterInvokeJs: " + invokeMessage.toString());
            if (bridgeHost != null) {
                bridgeHost.getInvokeHandler().afterInvoke(invokeMessage);
            } else {
                FusionEngine.getInstance().getHook().afterInvoke(invokeMessage);
            }
        } catch (Throwable throwable) {
            FusionLog.log(BRIDGE_NAME, "invoke Waring: " + "afterInvokeJSMethod *********** " + throwable.getMessage() + " ******************");
            throwable.printStackTrace();
        }
    }

    public final void trackInvoke(InvokeMessage invokeMessage) {
        try {
            // Samples about one call in 1000: v is uniform in [0, 1000), and only v < 1 records
            // the event.
            double v = Math.random() * 1000;
            if (v < 1.0) {
                Map<String, Object> map = new HashMap<>();
                map.put("url", runtimeInfo.getInfo().getUrl());
                map.put("bridge_name", invokeMessage.getName());
                map.put("bridge_module", invokeMessage.getModule());
                map.put("invoke_version", invokeMessage.getOrigin());
                map.put("org_protocol", invokeMessage.getProtocol());
                WebViewKt.trackOmegaEvent("pub_fusion_bridge_invoke_bt", map);
            }
        } catch (Throwable throwable) {
            FusionLog.warn("Waring : " + "trackEvent error *************** " + throwable.getMessage() + " *****************");
            throwable.printStackTrace();
        }
    }

    public final Object executeTargetMethod(WebViewAdapter webView, Class<?> targetClass, Method targetMethod, InvokeMessage invokeMessage) {
        Class<?>[] methodParams = targetMethod.getParameterTypes();

        //新版本 增加参数适配开关，默认旧版
        boolean isOldVersion = true;
        // The toggle chooses how arguments are adapted: when it is off the old mode is used; when
        // it is on, the old mode applies only if execute_version is version_old (also the default
        // when unset), and any other value selects the new mode.
        IToggle executeTargetMethodToggle = Apollo.getToggle("fusion_new_execute_target_method");
        //新旧版判断
        if (executeTargetMethodToggle.isEnabled()) {
            String execute_version = executeTargetMethodToggle.getConfig().getString("execute_version", "version_old");
            isOldVersion = "version_old".equals(execute_version);
        }

        Object[] methodArgs = handleMethodParam(webView, targetMethod, methodParams, invokeMessage, isOldVersion);

        Object result;

        //静态方法直接能调用，不需要实例化
        boolean isStatic = Modifier.isStatic(targetMethod.getModifiers());
        try {
            if (isStatic) {
                // For a static method reflection ignores the receiver argument, so the class
                // passed here has no effect.
                result = targetMethod.invoke(targetClass, methodArgs);
            } else {
                // Instance methods run on the object the web view supplies for this class.
                Object target = webView.getExportModuleInstance(targetClass);
                result = targetMethod.invoke(target, methodArgs);
            }
        } catch (IllegalAccessException e) {
            handleArgError(e, "executeTargetMethod", targetMethod.getName(), invokeMessage, isOldVersion, webView);
            return null;
        } catch (InvocationTargetException e) {
            handleArgError(e, "executeTargetMethod", targetMethod.getName(), invokeMessage, isOldVersion,  webView);
            return null;
        } catch (IllegalArgumentException e) {
            handleArgError(e, "executeTargetMethod", targetMethod.getName(), invokeMessage, isOldVersion, webView);
            return null;
        } catch (NullPointerException e) {
            handleArgError(e, "executeTargetMethod", targetMethod.getName(), invokeMessage, isOldVersion, webView);
            return null;
        }

        return result;
    }

    /**
     * 构造参数列表
     *
     * @param methodParams
     * @param invokeMessage
     * @return
     */
    public final Object[] handleMethodParam(final WebViewAdapter webView, final Method targetMethod, Class<?>[] methodParams, final InvokeMessage invokeMessage, boolean isOldVersion) {
        // Starts from the message's params and rewrites them only in the new mode or for
        // JsCallback parameters; the array may be changed in place.
        Object[] methodArgs;
        try {
            methodArgs = invokeMessage.getParams();
            String origin = invokeMessage.getOrigin();
            int methodParamLength = methodParams.length;
            int argLength = methodArgs.length;

            //新版本 增加参数适配开关，默认旧版
            if (!isOldVersion) {
                // New mode with too many args: a method with parameters fails here, while a
                // parameterless one drops all args by passing null, which reflection accepts for
                // zero parameters.
                if (argLength > methodParamLength) {
                    if (0 != methodParamLength) {
                        String errorMsg = "WebViewJavascriptBridge -Fusion handleMethodParam, invoke " + targetMethod.getName() +
                                " method, args is more than params that cause the Exception, please check args";
                        consoleError(errorMsg);
                        throw new IllegalArgumentException("invoke method args number is more than param");
                    } else {
                        String errorMsg = "WebViewJavascriptBridge -Fusion handleMethodParam, invoke " + targetMethod.getName() +
                                " method doesn't need any param, Redundant args have been automatically removed";
                        consoleError(errorMsg);
                        methodArgs = null;
                    }
                }

                // New mode with too few args: the array is padded with nulls to the parameter
                // count, e.g. one arg for (String, JsCallback) becomes [arg, null], so the
                // callback branch below fills index 1.
                if (argLength < methodParamLength) {
                    Object[] objects = new Object[methodParamLength];
                    System.arraycopy(methodArgs, 0, objects, 0, methodArgs.length);
                    methodArgs = objects;
                    String logMsg = "WebViewJavascriptBridge - handleMethodParam, invoke " + targetMethod.getName() +
                            " method, args is less than params, auto resize argLength to paramLength";
                    consoleLog(logMsg);
                }
            }

            for (int i = 0; i < methodParamLength; i++) {
                Class<?> paramCls = methodParams[i];
                // Only parameters declared exactly as JsCallback are converted; other parameter
                // types keep the raw argument.
                if (paramCls.isInterface() && paramCls == JsCallback.class) {
                    // Old mode, where the callback is the last parameter and its arg is absent:
                    // e.g. args ["a"] for (String, JsCallback) become ["a", no-op callback].
                    if (i == methodParamLength - 1 && methodArgs.length < methodParamLength) {
                        Object[] objects = new Object[methodArgs.length + 1];
                        System.arraycopy(methodArgs, 0, objects, 0, methodArgs.length);
                        objects[i] = new JsCallback() {
                            @Override
                            public void onCallBack(Object... params) {
                            }
                        };
                        methodArgs =  objects;
                    } else if (methodArgs[i] == null) {
                        methodArgs[i] = new JsCallback() {
                            @Override
                            public void onCallBack(Object... params) {
                            }
                        };
                        String logMsg = "WebViewJavascriptBridge - handleMethodParam, method: " + targetMethod.getName() +
                                ", CallbackFunction is null, auto create a new CallbackFunction";
                        consoleLog(logMsg);
                    } else if ("ancient".equals(origin)) {
                        Object fb = methodArgs[i];
                        methodArgs[i] = new AncientCallback(this, (int) fb, invokeMessage.getId(), runtimeInfo);
                        String logMsg = "WebViewJavascriptBridge - handleMethodParam, method: " + targetMethod.getName() +
                                ", invoke from: " + origin + ", Converted to AncientCallbackToJS";
                        consoleLog(logMsg);
                    } else if ("previous".equals(origin)) {
                        // With the previous origin the callback keeps both the message's previous
                        // id and the arg's text as its id.
                        String previousId = invokeMessage.getPreviousId();
                        String id = String.valueOf(methodArgs[i]);
                        methodArgs[i] = new PreviousCallback(this, previousId, id, invokeMessage.getId(), runtimeInfo);
                        String logMsg = "WebViewJavascriptBridge - handleMethodParam, method: " + targetMethod.getName() +
                                ", invoke from: " + origin + ", Converted to PreviousCallbackToJS";
                        consoleLog(logMsg);
                    } else {
                        // For any other origin the arg's text is the page's callback id, e.g. the
                        // number 12 becomes "12".
                        String callbackId = String.valueOf(methodArgs[i]);
                        methodArgs[i] = new DefaultCallback(this, callbackId, invokeMessage.getId(), runtimeInfo);
                        String logMsg = "WebViewJavascriptBridge - handleMethodParam, method: " + targetMethod.getName() +
                                ", invoke from: " + origin + ", Converted to DefaultCallbackToJS";
                        consoleLog(logMsg);
                    }
                }
            }
        } catch (Exception e) {
            handleArgError(e, "handleMethodParam", targetMethod.getName(), invokeMessage, isOldVersion, webView);
            return null;
        }

        return methodArgs;
    }

    /**
     * 弹窗提示用户，给开发测试时使用
     *
     * @param alertMessage
     */
    public final void alert(String alertMessage) {
        // quote turns the message into an escaped JS string literal, so quotes or newlines in it
        // cannot end the script early.
        String jsCommond = String.format("javascript:window.alert(%s);", JSONObject.quote(alertMessage));

        executeCallJs(jsCommond);
    }

    /**
     * 在h5的console打印错误信息
     *
     * @param errorMsg
     */
    public final void consoleError(String errorMsg) {
        // Quoted the same way as alert, and sent through executeCallJs, so any thread may call it.
        String jsCommond = String.format("javascript:console.error(%s);", JSONObject.quote(errorMsg));
        executeCallJs(jsCommond);
    }

    /**
     * 在h5的console打印log
     *
     * @param logMsg
     */
    public final void consoleLog(String logMsg) {
        // Same quoting and threading as consoleError, but at log level.
        String jsCommond = String.format("javascript:console.log(%s);", JSONObject.quote(logMsg));
        executeCallJs(jsCommond);
    }

    /**
     * 获取bridge的Namespace
     *
     * @param moduleName
     * @return
     * @deprecated 请使用{@link NativeRegistry#getNamespaces()}
     */
    @Deprecated
    public NativeModule getNamespace(String moduleName) {
        return NativeRegistry.getNamespaces().get(moduleName);
    }

    /**
     * 获取所有Modules
     *
     * @return
     * @deprecated 请使用{@link NativeRegistry#getExportModules()}
     */
    @Deprecated
    public JSONArray getExportModules() {
        return NativeRegistry.getExportModules();
    }

    public final void reportError(InvokeMessage invokeMessage, String errorCode) {
        // Records the code twice: as a tracker event and against the message id in the runtime
        // info.
        Omega.trackEvent("tone_p_x_fusion_jsbridge", errorCode);
        runtimeInfo.setErrorCode(invokeMessage.getId(), errorCode);
    }

    public final void handleArgError(Exception e, String method, String targetMethodName, InvokeMessage invokeMessage, boolean isOldVersion, WebViewAdapter webView) {
        // A missing view or URL becomes an empty string in the event.
        String acciddentUrl = (webView != null && webView.getUrl() != null) ? webView.getUrl() : "";
        Map<String, Object> errorEventMap = new HashMap<>();
        errorEventMap.put("error_type", e.getClass().getName());
        errorEventMap.put("error_message", e.getMessage());
        //版本类型、at、inline
        String errorLoc = "-version: " + (isOldVersion ? "old " : "new ") + "-at: " + method + " -inline:" + (e.getStackTrace() != null ? e.getStackTrace()[0].getLineNumber() : " -1");
        errorEventMap.put("error_location", errorLoc);
        errorEventMap.put("bridge_target_method", targetMethodName);
        errorEventMap.put("bridge_args", invokeMessage.getArgsJson());
        //from、protocol
        errorEventMap.put("bridge_origin", invokeMessage.getOrigin());
        errorEventMap.put("accident_scene", acciddentUrl);
        Omega.trackEvent("tech_fusion_jsbridge_params_error", errorEventMap);

        String errorMsg = "WebViewJavascriptBridge - handleException, wrong args caused the Exception: " + e.getMessage() + ", method: " + targetMethodName + ", please check args";
        consoleError(errorMsg);

        // Debug模式
        IToggle fusionDebugEnableToggle = Apollo.getToggle("webview_debug_monitor_enable");
        // The alert shows only when the debug-monitor toggle is on or the engine runs in debug
        // mode; the console error and code 401 are set either way.
        if ((null != fusionDebugEnableToggle && fusionDebugEnableToggle.isEnabled()) || FusionEngine.isDebug()) {
            String alertMsg = targetMethodName + "参数错误，请比对参数类型及个数";
            alert(alertMsg);
        }
        runtimeInfo.setErrorCode(invokeMessage.getId(), "401");
        
        logInvokeError(e, invokeMessage, webView);
    }

    /**
     * Writes two log lines, first the message with the page URL and then the exception text, and
     * prints the stack trace.
     */
    public final void logInvokeError(Exception exception, InvokeMessage message, WebViewAdapter webView) {
        String pageUrl = (webView != null && webView.getUrl() != null) ? webView.getUrl() : "";
        String invokeString = message.toString();
        String errorMessage = "Invoke ERROR :************ " + "Bridge invoke Detail:\n" + invokeString + "\n" +
                "Error occur in :" + pageUrl + "\n" +
                "*******************";
        FusionLog.log(BRIDGE_NAME, errorMessage);
        errorMessage = "ERROR :************ " + exception.getMessage() + "*******************";
        FusionLog.log(BRIDGE_NAME, errorMessage);
        exception.printStackTrace();
    }
}
