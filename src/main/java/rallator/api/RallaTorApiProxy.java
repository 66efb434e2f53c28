/*
 * Forwards each RallaTorApi call to the implementation ComponentFactory returned when the proxy
 * was built. With a null delegate, void calls do nothing, selectLevel returns null and isActive
 * returns false. The shared instance is created lazily by a nested holder class.
 */
package rallator.api;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import component.ComponentFactory;

import smartcalllistener.RallaTorListener;

/**
 * 转发到 ComponentFactory 找到的实现；没有实现时不做任何事
 */
public final class RallaTorApiProxy implements RallaTorApi {
    @Override
    public void handleSecurityCall(SecurityCallEntity securityCallEntity) {
        if (delegate != null) {
            delegate.handleSecurityCall(securityCallEntity);
        }
    }

    @Override
    public Integer selectLevel(Integer level) {
        return delegate != null ? delegate.selectLevel(level) : null;
    }

    @Override
    public boolean isActive() {
        return delegate != null && delegate.isActive();
    }

    @Override
    public void setActive(boolean active) {
        if (delegate != null) {
            delegate.setActive(active);
        }
    }

    @Override
    public void setListener(RallaTorListener listener) {
        if (delegate != null) {
            delegate.setListener(listener);
        }
    }

    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    /**
     * Final, so an implementation that appears after construction is never seen by this proxy.
     */
    public final RallaTorApi delegate;

    /**
     * The marker argument is ignored, so the holder can pass null.
     */
    public RallaTorApiProxy(RallaTorMarker marker) {
        this();
    }

    public RallaTorApiProxy() {
        delegate = ComponentFactory
                .lookup(RallaTorApi.class)
                .get();
    }

    public static RallaTorApiProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this class on first access, such as the first getInstance call, which
     * builds the shared INSTANCE exactly once.
     */
    public static final class InstanceHolder {
        public static final RallaTorApiProxy INSTANCE = new RallaTorApiProxy(null);
    }
}
