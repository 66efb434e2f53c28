/*
 * Carries the listeners and the global flag that LoginBaseFacade.initParam copies into
 * BaseListenerContainer and LoginUrlProvider.
 */
package com.didi.unifylogin.base.api;

import com.didi.unifylogin.base.log.LogListener;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didi.unifylogin.base.net.LoginNetParamListener;

public class LoginBaseParam {
    /**
     * 网络请求层公参的接口
     */
    public LoginNetParamListener netParamListener;

    /**
     * 日志打印的接口
     */
    public LogListener logListener;

    /**
     * 网络请求模式的接口
     */
    public LoginNetModeListener netModeListener;

    /**
     * Defaults to false; initParam hands it to LoginUrlProvider.setGlobal.
     */
    public boolean isGlobal = false;
}
