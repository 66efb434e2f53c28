package app.hotmap;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapApi;
import com.didi.sdk.business.api.MapServiceProvider;

import serviceloader.ComponentFactory;

/**
 * Forwards every call to the registered implementation, if there is one.
 */
public final class MapServiceDelegate implements MapServiceBridge {

    /**
     * May be null. Every method then does nothing, and getMapConfig returns null.
     */
    public final MapServiceBridge delegate;

    public static MapServiceDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public MapServiceDelegate() {
        // Resolved once, at construction. The field is final, so this instance never looks up the
        // implementation again.
        delegate = ComponentFactory.get(MapServiceBridge.class).create();
    }

    @Override
    public final void bindMap(FragmentActivity activity,
                              MapServiceProvider.NavInfo bundle) {
        if (delegate != null) {
            delegate.bindMap(activity, bundle);
        }
    }

    @Override
    public final void initialize(Context context) {
        if (delegate != null) {
            delegate.initialize(context);
        }
    }

    @Override
    public final void openMap(FragmentActivity activity,
                              MapServiceProvider.NavInfo bundle,
                              StateListener listener, ServiceCallback callback) {
        if (delegate != null) {
            delegate.openMap(activity, bundle, listener, callback);
        }
    }

    @Override
    public final MapApi.MapConfig getMapConfig() {
        // Without an implementation this returns null.
        return delegate != null ? delegate.getMapConfig() : null;
    }

    @Override
    public final void openMapWithCallback(FragmentActivity activity,
                                          MapServiceProvider.NavInfo bundle,
                                          StateListener listener,
                                          ServiceCallback callback,
                                          DismissListener dismissListener) {
        if (delegate != null) {
            delegate.openMapWithCallback(activity, bundle, listener, callback, dismissListener);
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that thread-safe.
     */
    public static final class InstanceHolder {
        public static final MapServiceDelegate INSTANCE = new MapServiceDelegate();
    }
}
