/*
 * Acts as the static entry point that holds five login API implementations. Each one is found
 * through ComponentFactory when the class is first initialized. init forwards to the loaded
 * ILoginFacade. initWithApis instead installs caller-supplied implementations, replacing all five,
 * and then initializes through the new facade. The getters return whatever is currently installed,
 * which may be null when no implementation was registered.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import component.ComponentFactory;

/**
 * 统一登录路由分发
 *
 * 外部统一从这里的接口开始使用登录各个模块功能
 */
public class OneLoginFacade {
    public static final String TAG = "OneLoginFacade";

    /**
     * These static initializers run in declaration order the first time the class is used, before
     * any method here.
     */
    public static ILoginActionApi actionApi = loadService(ILoginActionApi.class);
    public static ILoginStoreApi storeApi = loadService(ILoginStoreApi.class);
    public static ILoginFunctionApi functionApi = loadService(ILoginFunctionApi.class);
    public static ILoginConfigApi configApi = loadService(ILoginConfigApi.class);
    public static ILoginFacade loginFacade = loadService(ILoginFacade.class);

    /**
     * The cast is unchecked: factory.get() is trusted to return an instance of clazz, and a
     * mismatch surfaces only where the caller uses the result.
     */
    public static <S> S loadService(Class<S> clazz) {
        ComponentFactory factory = ComponentFactory.load(clazz);
        if (factory == null) {
            // No registered factory for clazz leaves the field null instead of throwing.
            return null;
        }
        return (S) factory.get();
    }

    public static void init(@NonNull Context context,@NonNull LoginInitParam initParam){
        // Needs a registered ILoginFacade; if loadService returned null, this call throws
        // NullPointerException.
        loginFacade.init(context,initParam);
    }

    public static void initWithApis(@NonNull Context context, @NonNull LoginInitParam initParam,
                                    ILoginActionApi actionApi, ILoginStoreApi storeApi,
                                    ILoginFunctionApi functionApi, ILoginConfigApi configApi,
                                    ILoginFacade loginFacade){
        // All five fields are overwritten, and a null argument replaces an implementation that was
        // loaded earlier.
        OneLoginFacade.actionApi = actionApi;
        OneLoginFacade.storeApi = storeApi;
        OneLoginFacade.functionApi = functionApi;
        OneLoginFacade.configApi = configApi;
        OneLoginFacade.loginFacade = loginFacade;

        // Runs after the assignments, so init sees the new implementations; the loginFacade
        // argument must therefore be non-null.
        OneLoginFacade.loginFacade.init(context,initParam);
    }

    public static ILoginConfigApi getConfigApi() {
        return configApi;
    }

    public static ILoginActionApi getActionApi() {
        return actionApi;
    }

    public static ILoginStoreApi getStoreApi() {
        return storeApi;
    }

    public static ILoginFunctionApi getFunctionApi() {
        return functionApi;
    }
}
