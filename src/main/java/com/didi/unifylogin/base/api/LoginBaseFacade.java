/*
 * Provides a process-wide singleton, built through a nested holder class, that configures the base
 * module and forwards trace messages to TraceLogBiz. initParam copies the three listeners from a
 * LoginBaseParam into BaseListenerContainer and passes the global flag to LoginUrlProvider.
 */
package com.didi.unifylogin.base.api;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.log.TraceLogBiz;
import com.didi.unifylogin.base.net.LoginUrlProvider;

public class LoginBaseFacade {
    /**
     * Private, so the holder's instance is the only one created.
     */
    private LoginBaseFacade() {
    }

    public static LoginBaseFacade getInstance() {
        return ApiFacadeHolder.getInstance();
    }

    public void trace(String message) {
        TraceLogBiz.getInstance().trace(message);
    }

    /**
     * 设置必要参数
     */
    public void initParam(@NonNull LoginBaseParam param) {
        // Each call overwrites all three listeners, so a null field in param clears one that was
        // set before.
        BaseListenerContainer.setNetParamListener(param.netParamListener);
        BaseListenerContainer.setLogListener(param.logListener);
        BaseListenerContainer.setNetModeListener(param.netModeListener);
        LoginUrlProvider.setGlobal(param.isGlobal);
    }

    public static class ApiFacadeHolder {

        /**
         * Created when ApiFacadeHolder is first initialized; JVM class initialization makes that
         * creation happen once, even across threads.
         */
        public static final LoginBaseFacade instance = new LoginBaseFacade();

        private ApiFacadeHolder() {
        }

        public static LoginBaseFacade getInstance() {
            return instance;
        }
    }
}
