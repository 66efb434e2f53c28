/*
 * Keeps process-wide gateway settings in static fields: the base URL, app key, app secret and
 * extra request headers. applyContext fills the key and secret from the tracker context, and
 * applyEnvContext fills the URL and headers from the environment context; the two calls touch
 * separate fields, so either may run first. Until they run, the URL is URL_KOP, the key and secret
 * are empty strings, and extraHeaders is null.
 */
package tracker.safety;

import android.text.TextUtils;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.ITrackerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 网关配置
 */
public class GatewayConfig {

    /**
     * Kop url
     */
    public final static String URL_KOP = "https://safety.gateway.example:443/gateway?";

    /**
     * kop-osim url
     */
    public final static String URL_KOP_OSIM = "https://quality.gateway.example:443/kop_osim/gateway?";

    /**
     * 网关地址
     */
    public static String gatewayUrl = URL_KOP;

    /**
     * appKey参数
     */
    public static String appKey = "";

    /**
     * appSecret参数
     */
    public static String appSecret = "";

    /**
     * 扩展请求头
     */
    public static Map<String, String> extraHeaders;

    /**
     * 返回kop扩展请求头
     * @return 扩展请求头
     */
    public static Map<String, String> getExtraHeaders() {
        // Returns the stored map itself, which is null until setExtraHeaders has run.
        return extraHeaders;
    }

    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * 设置app密钥
     * @param newAppSecret 新的app密钥
     */
    public static void setAppSecret(String newAppSecret) {
        // Null is ignored and the old secret kept, but an empty string is accepted and replaces
        // it.
        if (newAppSecret != null) {
            appSecret = newAppSecret;
        }
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * 设置扩展请求头
     * @param headers 请求头
     */
    public static void setExtraHeaders(Map<String, String> headers) {
        // The copy means later changes to the caller's map do not reach the stored headers;
        // headers must not be null, because the HashMap copy constructor throws
        // NullPointerException, and applyEnvContext forwards getKopHeaders without a check.
        extraHeaders = new HashMap<>(headers);
    }

    /**
     * 设置Kop 域名
     * @param gatewayUrl 网关地址
     */
    public static void setGatewayUrl(String gatewayUrl) {
        // Null or empty input is ignored, so the URL falls back to the last value set, or to
        // URL_KOP if none was.
        if (!TextUtils.isEmpty(gatewayUrl)) {
            GatewayConfig.gatewayUrl = gatewayUrl;
        }
    }

    /**
     * 设置app key
     * @param appKey app key
     */
    public static void setAppKey(String appKey) {
        // As with the secret, only null is rejected; an empty key still overwrites the current
        // one.
        if (appKey != null) {
            GatewayConfig.appKey = appKey;
        }
    }

    /**
     * 应用协议上下文信息
     * @param context 上下文
     */
    public static void applyContext(ITrackerContext context) {
        if (context != null) {
            setAppKey(context.getAppKey());
            setAppSecret(context.getAppSecret());
        }
    }

    /**
     * 应用环境上下文信息
     * @param context 环境上下文
     */
    public static void applyEnvContext(IEnvContext context) {
        if (context != null) {
            setGatewayUrl(context.getUrlKop());
            setExtraHeaders(context.getKopHeaders());
        }
    }


}
