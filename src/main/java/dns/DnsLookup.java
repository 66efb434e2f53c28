/*
 * Extracts the host from a URL string and asks a DNS server for its CNAME through DnsResolver. The
 * query runs synchronously on the calling thread and can block for up to the resolver's socket
 * timeout, so on Android it must run off the main thread. The method returns an empty string for
 * an empty address, an unparsable URL, or when no CNAME is obtained.
 */
package dns;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * DNS 解析 CNAME 信息
 */
public class DnsLookup {

    /**
     * 接入点host获取
     */
    public static String resolveHost(String address, String preDnsIp) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        if (TextUtils.isEmpty(preDnsIp)) {
            preDnsIp = "114.114.114.114";
        }
        // Only the first server of a comma-separated list is queried, for example "a,b" uses "a".
        if (preDnsIp.contains(",")) {
            preDnsIp = preDnsIp.split(",")[0];
        }
        String host = "";
        try {
            URL url = new URL(address);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        DnsResolver resolver = new DnsResolver(host, preDnsIp);
        resolver.query();
        return resolver.getAnswer();
    }

}
