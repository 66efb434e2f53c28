/*
 * Wraps NetUtil POST and GET calls and returns only the raw response body bytes; a null response
 * yields null, and exceptions from NetUtil propagate to the caller.
 */
package navi.route;

import com.didi.hawaii.net.NetUtil;

public class NetHelper {
    public static byte[] post(String url, byte[] postData) throws Exception {
        NetUtil.NetResponse netResponse = NetUtil.doPost(url, postData);
        if (netResponse == null) {
            return null;
        }

        return netResponse.bytResponse;
    }

    public static byte[] get(String url) throws Exception {
        NetUtil.NetResponse netResponse = NetUtil.doGet(url);
        if (netResponse == null) {
            return null;
        }
        return netResponse.bytResponse;
    }
}
