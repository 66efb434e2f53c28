/*
 * Relays each PassengerPickFlow call to the implementation ComponentFactory returns when the proxy
 * is constructed. While that implementation is null, the getters yield null and the other methods
 * do nothing. The shared instance comes from a holder class and is built on first access.
 */
package sfc.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

import component.ComponentFactory;

/**
 * 转发到 ComponentFactory 找到的实现；没有实现时不做任何事
 */
public final class PassengerPickFlowProxy implements PassengerPickFlow {

    @Override
    public Fragment getFragment() {
        return delegate != null ? delegate.getFragment() : null;
    }

    @Override
    public void startPassengerPick(Context context, String orderId) {
        if (delegate != null) {
            delegate.startPassengerPick(context, orderId);
        }
    }

    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public sfcpick.PickController getController() {
        return delegate != null ? delegate.getController() : null;
    }

    @Override
    public void showPickAgainConfirm(Context context, String callBackOrderId, String actionKey) {
        if (delegate != null) {
            delegate.showPickAgainConfirm(context, callBackOrderId, actionKey);
        }
    }

    /**
     * Final, so it reflects only the lookup done at construction.
     */
    public final PassengerPickFlow delegate;

    /**
     * Discards the marker and runs the no-argument constructor, which does the lookup.
     */
    public PassengerPickFlowProxy(SfcMarker marker) {
        this();
    }

    public PassengerPickFlowProxy() {
        delegate = ComponentFactory
                .lookup(PassengerPickFlow.class)
                .get();
    }

    public static PassengerPickFlowProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the instance, once, on first access.
     */
    public static final class InstanceHolder {
        public static final PassengerPickFlowProxy INSTANCE = new PassengerPickFlowProxy(null);
    }
}
