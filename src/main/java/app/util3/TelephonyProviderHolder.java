/*
 * Holds one shared DeviceProvider slot, which DeviceInfoUtils.getDeviceId consults before falling
 * back to the hardware serial.
 */
package app.util3;

public class TelephonyProviderHolder {
    /**
     * Null until setTelephonyProvider is called.
     */
    public DeviceProvider telephonyProvider;

    public static TelephonyProviderHolder instance = new TelephonyProviderHolder();

    public static TelephonyProviderHolder getInstance() {
        return instance;
    }

    public void setTelephonyProvider(final DeviceProvider provider) {
        telephonyProvider = provider;
    }

    public DeviceProvider getTelephonyProvider() {
        return telephonyProvider;
    }
}
