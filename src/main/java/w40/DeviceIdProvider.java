/*
 * Single-method supplier of a device id, returned as a String.
 */
package w40;

public interface DeviceIdProvider {

    String getDeviceId();
}
