/*
 * A process-wide singleton that looks up the listen-mode component once and passes each call
 * through to it. When the lookup yields nothing, calls become no-ops: object results come back as
 * null and boolean results as false.
 */
package app.listenmode;

import android.app.Activity;

import com.didi.sdk.business.api.ModeSettingsService;

import java.util.ArrayList;

import component.ComponentFactory;

/**
 * Forwards every call to the loaded {@link ListenModeApi} implementation, doing nothing
 * when none is available.
 */
public final class FragmentTitleResolver implements ListenModeApi {

    /**
     * Private, so the only instance is the one the holder builds; whatever ComponentFactory's
     * get() returns is stored as is, and may be null.
     */
    private FragmentTitleResolver() {
        delegate = ComponentFactory.load(ListenModeApi.class).get();
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, so the component
     * lookup runs lazily and exactly once, guarded by the JVM's class-initialization lock.
     */
    public static final class InstanceHolder {
        public static final FragmentTitleResolver INSTANCE = new FragmentTitleResolver();
    }

    public static final FragmentTitleResolver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fixed at construction; the null checks below are what turn a missing implementation into
     * silent no-ops.
     */
    public final ListenModeApi delegate;

    @Override
    public final void setOrderId(String orderId) {
        if (null != delegate) {
            delegate.setOrderId(orderId);
        }
    }

    @Override
    public final String getOrderId() {
        // With no delegate this yields null rather than an order id.
        return null != delegate ? delegate.getOrderId() : null;
    }

    @Override
    public final void refreshMode() {
        if (null != delegate) {
            delegate.refreshMode();
        }
    }

    @Override
    public final void addResultCallback(ResultCallback resultCallback) {
        if (null != delegate) {
            delegate.addResultCallback(resultCallback);
        }
    }

    @Override
    public final boolean isEnabled() {
        // Reports false, not enabled, when no delegate was loaded.
        return null != delegate ? delegate.isEnabled() : false;
    }

    @Override
    public final void stopListening() {
        if (null != delegate) {
            delegate.stopListening();
        }
    }

    @Override
    public final void startListening() {
        if (null != delegate) {
            delegate.startListening();
        }
    }

    @Override
    public final ModeSettingsService.ModeState getModeState() {
        // Returns null without a delegate, even though the interface marks this result @NonNull,
        // so callers of this class must handle null.
        return null != delegate ? delegate.getModeState() : null;
    }

    @Override
    public final void setFrom(int from) {
        if (null != delegate) {
            delegate.setFrom(from);
        }
    }

    @Override
    public final void attachActivity(Activity activity) {
        if (null != delegate) {
            delegate.attachActivity(activity);
        }
    }

    @Override
    public final void showListenDialog(Activity activity, int from) {
        if (null != delegate) {
            delegate.showListenDialog(activity, from);
        }
    }

    @Override
    public final boolean isAutoGrab() {
        return null != delegate ? delegate.isAutoGrab() : false;
    }

    @Override
    public final void setAutoGrab(ListenCallback listenCallback, boolean autoGrab) {
        if (null != delegate) {
            delegate.setAutoGrab(listenCallback, autoGrab);
        }
    }

    @Override
    public final ArrayList<ResultCallback> getResultCallbacks() {
        // Null, not an empty list, when no delegate exists.
        return null != delegate ? delegate.getResultCallbacks() : null;
    }

    @Override
    public final void removeResultCallback(ResultCallback resultCallback) {
        if (null != delegate) {
            delegate.removeResultCallback(resultCallback);
        }
    }

    @Override
    public final String getDescription() {
        return null != delegate ? delegate.getDescription() : null;
    }

    @Override
    public final ListenModeConfig getConfig() {
        // Like getModeState, this can return null here despite the @NonNull contract.
        return null != delegate ? delegate.getConfig() : null;
    }
}
