/*
 * Answers DeviceService requests for the device id by forwarding each one to the BusinessContext
 * given at construction.
 */
package apollo.report;

public final class DeviceIdProvider implements service.DeviceService {
    public final com.didi.sdk.business.api.BusinessContext api;

    public DeviceIdProvider(com.didi.sdk.business.api.BusinessContext api) {
        this.api = api;
    }

    @Override
    public String getDeviceId() {
        return api.getDeviceId();
    }
}
