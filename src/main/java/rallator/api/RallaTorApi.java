/*
 * Declares a service interface, marked with serviceapi.ServiceInterface, for handling a security
 * call entity, choosing a nullable level, toggling an active flag, setting a listener and
 * stopping.
 */
package rallator.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import smartcalllistener.RallaTorListener;

@serviceapi.ServiceInterface
public interface RallaTorApi {
    void handleSecurityCall(SecurityCallEntity securityCallEntity);

    @Nullable
    Integer selectLevel(@Nullable Integer level);

    boolean isActive();

    void setActive(boolean active);

    void setListener(RallaTorListener listener);

    void stop();
}
