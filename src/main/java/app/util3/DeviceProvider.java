/*
 * Supplies a device identifier and an array of version information.
 */
package app.util3;

public interface DeviceProvider {
    String getDeviceId();
    String[] getVersionInfo();
}
