/*
 * Supplies a device id and a device model, both as strings.
 */
package in;

public interface DeviceInfoProvider {

    String getDeviceId();
    String getDeviceModel();
}
