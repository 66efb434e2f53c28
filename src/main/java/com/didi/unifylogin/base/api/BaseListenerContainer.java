/*
 * Holds the network-parameter, logging and network-mode listeners in static fields shared by the
 * whole process. LoginBaseFacade.initParam fills them, and readers use the getters. Each field
 * stays null until it is set.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

/**
 * Base模块接口容器，提供设置网络模块依赖和日志打印输出依赖的接口
 */
public class BaseListenerContainer {

    /**
     * Public, so it can also be assigned directly, with the same effect as the setter.
     */
    public static LoginNetParamListener netParamListener;

    public static LogListener logListener;

    public static LoginNetModeListener netModeListener;

    public static void setLogListener(LogListener logListener) {
        BaseListenerContainer.logListener = logListener;
    }

    public static void setNetModeListener(LoginNetModeListener netModeListener) {
        BaseListenerContainer.netModeListener = netModeListener;
    }

    public static LoginNetParamListener getNetParamListener() {
        return netParamListener;
    }

    public static void setNetParamListener(LoginNetParamListener netParamListener) {
        BaseListenerContainer.netParamListener = netParamListener;
    }

    public static LogListener getLogListener() {
        return logListener;
    }

    public static LoginNetModeListener getNetModeListener() {
        return netModeListener;
    }
}
