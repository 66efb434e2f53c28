/*
 * Process-wide facade for online and offline operations. It forwards each
 * OnlineStateBusinessServiceProvider call to one implementation looked up through ComponentFactory
 * when the singleton is created. Every method null-checks that delegate. With no implementation
 * found, boolean queries and actions return false, getters return null, and void calls do nothing.
 */
package com.didi.sdk.business.core.carstatus.api;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;

import java.util.Map;

import serviceloader.ComponentFactory;

// 接口服务
// 上线下线相关功能
public final  class OnlineStateBusinessService implements OnlineStateBusinessServiceProvider {

    /**
     * Holder class: the instance is built once, on first access to Singleton, which the JVM's
     * class initialization makes thread-safe.
     */
    public static final class Singleton { //单例模式实现
        public static final OnlineStateBusinessService instance = new OnlineStateBusinessService();

        private Singleton() {}
    }

    public static OnlineStateBusinessService getInstance() {
        return Singleton.instance;
    }

    /**
     * Fixed at construction and never looked up again, so an implementation that becomes loadable
     * later is not picked up.
     */
    public final OnlineStateBusinessServiceProvider delegate;

    private OnlineStateBusinessService() {
        delegate = ComponentFactory.load(OnlineStateBusinessServiceProvider.class).get();

    }

    @Override
    public boolean isEndingOff(){
        // A false here can mean either that the delegate reports false or that there is no
        // delegate; callers cannot tell the two apart.
        return delegate != null && delegate.isEndingOff();
    }


    @Override
    public boolean endOff(EndOffParams endOffParams, OnlineStateListener2 onlineStateListener2) {
        // With no delegate, the listener is never handed on and the call reports false.
        return delegate != null && delegate.endOff(endOffParams, onlineStateListener2);
    }

    @Override
    public boolean startOffWithParams(Map<String, String> map) {
        return delegate != null && delegate.startOffWithParams(map);
    }

    @Override
    public void addOnlineStateListener(OnlineStateListener onlineStateListener) {
        if (delegate != null) {
            delegate.addOnlineStateListener(onlineStateListener);
        }
    }

    @Override
    public void removeOnlineStateListener(OnlineStateListener onlineStateListener) {
        if (delegate != null) {
            delegate.removeOnlineStateListener(onlineStateListener);
        }

    }


    @Override
    public boolean handleInterceptModel(InterceptModel interceptModel){
        return delegate != null && delegate.handleInterceptModel(interceptModel);
    }


    @Override
    public boolean detach(Object object){
        return delegate != null && delegate.detach(object);
    }

    @Override
    public boolean isOnline() {
        return delegate != null && delegate.isOnline();
    }



    @Override
    public boolean isStartingOff(){
        return delegate != null && delegate.isStartingOff();
    }

    @Override
    public boolean checkIntercept(InterceptParam interceptParam) {
        return delegate != null && delegate.checkIntercept(interceptParam);
    }

    @Override
    public boolean startIntercept(InterceptParam interceptParam) {
        return delegate != null && delegate.startIntercept(interceptParam);
    }

    @Override
    public boolean canEndOff(EndOffParams endOffParams) {
        return delegate != null && delegate.canEndOff(endOffParams);
    }

    @Override
    public boolean startOff(OnlineStateListener2 onlineStateListener2) {
        return delegate != null && delegate.startOff(onlineStateListener2);
    }

    @Override
    public boolean attach(Object obj) {
        return delegate != null && delegate.attach(obj);
    }

    @Override
    public boolean isOffline() {
        return delegate != null && delegate.isOffline();
    }

    @Override
    public ExtraState getExtraState() {
        // May return null when no delegate exists, so callers must null-check.
        return delegate != null ? delegate.getExtraState() : null;
    }

    @Override
    public void refreshOnlineStatus() {
        if (delegate != null) {
            delegate.refreshOnlineStatus();
        }
    }

    @Override
    public EndOffParams getEndOffParams() {
        return delegate != null ? delegate.getEndOffParams() : null;
    }
}
