/*
 * Forwards each ServingApi call to an implementation loaded through ComponentFactory, so callers
 * work with the interface instead of a concrete component. A shared instance comes from
 * getInstance, but each construction loads its own implementation. When the loaded value is null,
 * every method falls back: boolean queries return false, void calls do nothing, and getters return
 * null.
 */
package app.serving;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ServingState;
import com.didi.sdk.business.api.serving.CancelProcessor;

import component.ComponentFactory;

public final class ServingDelegate implements ServingApi {

    /**
     * Set once in the constructor and may be null; each method below checks it before forwarding.
     */
    public final ServingApi delegate;

    /**
     * Holder idiom: the JVM creates instance on first access to InstanceHolder, normally the first
     * getInstance call, and class initialization runs that creation once even across threads.
     */
    public static final class InstanceHolder {
        public static final ServingDelegate instance = new ServingDelegate(null);
    }

    public static final ServingDelegate getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The helper argument is ignored; this constructor only chains to the no-argument one, and the
     * holder calls it with null.
     */
    public ServingDelegate(ServingHelper helper) {
        this();
    }

    public ServingDelegate() {
        // The lookup runs per construction, so code that needs one shared implementation goes
        // through getInstance.
        delegate = ComponentFactory.load(ServingApi.class).get();
    }

    @Override
    public boolean isServing() {
        // Short-circuit evaluation skips the call when delegate is null, so a missing
        // implementation reads as not serving.
        return delegate != null && delegate.isServing();
    }

    @Override
    public void stopServing() {
        if (delegate != null) {
            delegate.stopServing();
        }
    }

    @Override
    public boolean hasPendingOrder() {
        return delegate != null && delegate.hasPendingOrder();
    }

    @Override
    public void startServing(FragmentActivity fragmentActivity, String org) {
        if (delegate != null) {
            delegate.startServing(fragmentActivity, org);
        }
    }

    @Override
    public void startServing(String orderId, boolean goToRoot, Bundle bundle, ServingController.ServingCallback callback) {
        if (delegate != null) {
            delegate.startServing(orderId, goToRoot, bundle, callback);
        }
    }

    @Override
    public boolean hasOrder() {
        return delegate != null && delegate.hasOrder();
    }

    @Override
    public OrderRepository getServingInfo() {
        if (delegate != null) {
            return delegate.getServingInfo();
        }
        // With no implementation the repository is null, so callers of this getter receive null
        // rather than an empty repository.
        return null;
    }

    @Override
    public void openServing(Activity activity, String org) {
        if (delegate != null) {
            delegate.openServing(activity, org);
        }
    }

    @Override
    public ServingState.Status getStatus() {
        if (delegate != null) {
            return delegate.getStatus();
        }
        // Null rather than any default status when nothing is loaded; the getters below follow the
        // same rule.
        return null;
    }

    @Override
    public void resetServing() {
        if (delegate != null) {
            delegate.resetServing();
        }
    }

    @Override
    public boolean canCancel() {
        return delegate != null && delegate.canCancel();
    }

    @Override
    public void setOrderId(String orderId) {
        if (delegate != null) {
            delegate.setOrderId(orderId);
        }
    }

    @Override
    public boolean canStart(Activity activity) {
        return delegate != null && delegate.canStart(activity);
    }

    @Override
    public ServingController getController() {
        if (delegate != null) {
            return delegate.getController();
        }
        return null;
    }

    @Override
    public ServingListener getListener() {
        if (delegate != null) {
            return delegate.getListener();
        }
        return null;
    }

    @Override
    public ServingLauncher getLauncher() {
        if (delegate != null) {
            return delegate.getLauncher();
        }
        return null;
    }

    @Override
    public ServingScene getScene() {
        if (delegate != null) {
            return delegate.getScene();
        }
        return null;
    }

    @Override
    public CancelProcessor getCancelProcessor() {
        if (delegate != null) {
            return delegate.getCancelProcessor();
        }
        return null;
    }
}
