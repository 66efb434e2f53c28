package app.monitor;

import com.didi.sdk.push.PushClient;

import push.PushSwitch;

/**
 * Utility class for IP stack detection using push SDK.
 */
public class IpStackUtils {

    /**
     * Check if device supports IPv6 (IPv6 or Dual stack).
     *
     * @return true if device supports IPv6
     */
    public static boolean supportsIpv6() {

        // Values 2 and 3 both include IPv6; -1 (disabled or failed) counts as no support.
        int ipStack = detectIpStack();

        return ipStack == 2 || ipStack == 3;
    }

    /**
     * Get human-readable IP stack name.
     *
     * @return IP stack name: "None", "IPv4", "IPv6", "Dual", or "Unknown"
     */
    public static String getIpStackName() {

        int ipStack = detectIpStack();
        switch (ipStack) {
            case 0:
                return "None";
            case 1:
                return "IPv4";
            case 2:
                return "IPv6";
            case 3:
                return "Dual";
            // Covers -1 and any value outside 0 to 3.
            default:
                return "Unknown";
        }
    }

    /**
     * Detect local IP stack type.
     *
     * @return IP stack type:
     * <ul>
     *     <li>-1 if push SDK is disabled or an exception occurs</li>
     *     <li>0 if ipStack none</li>
     *     <li>1 if ipStack IPv4</li>
     *     <li>2 if ipStack IPv6</li>
     *     <li>3 if ipStack Dual stack</li>
     * </ul>
     */
    public static int detectIpStack() {
        // When push is disabled the client is not queried at all.
        if (!PushSwitch.isEnabled()) {
            return -1;
        }
        try {
            return PushClient.getClient().localIPStackDetect();
        } catch (Throwable e) {
            return -1;
        }
    }
}
