package deviceinfo;

import android.content.Context;

import com.didichuxing.security.safecollector.DeviceInfoCollector;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * The device identifiers that DeviceUtil caches, read through the security collector. What needs
 * privileged access (IMEI, MEID, phone number, SIM operator, MAC address) is answered empty, as
 * the collector does; the session id is a random id made once per process.
 */
public final class DeviceInfoProvider {
    private static volatile String sessionId;

    private DeviceInfoProvider() {
    }

    public static synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public static String getDeviceId(Context context) {
        return DeviceInfoCollector.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoCollector.getAndroidId(context);
    }

    public static String getPhoneNumber() {
        return "";
    }

    public static String getSimOperator() {
        return "";
    }

    public static String getMeid() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces(); nets.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addrs = nets.nextElement().getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress address = addrs.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // No interfaces readable: no address.
        }
        return "";
    }
}
