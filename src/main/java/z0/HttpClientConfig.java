/*
 * Holds process-wide HTTP settings in static fields and uses them to fill in request builders.
 * init stores the application context, the signing and environment flags and, when signing is on
 * and src is non-empty, registers src and signVersion as common parameters. initBuilder later adds
 * the app version, IMEI, manufacturer, system version and device id, then every common parameter,
 * to a HttpRpcRequest.Builder. Response callbacks sit in a list that notifyResponse walks, and an
 * optional HostResolver rewrites URLs in resolveUrl. init should run before initBuilder, which
 * reads the stored context.
 */
package z0;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import q00.NameValuePair;

import q00.SimpleNameValuePair;

import v0.DeviceInfo;
import v0.ParamValues;
import v0.LogUtil;
import v0.CollectionUtils;

import com.didi.dr.util.AppContextUtil;
import com.didi.dr.util.AppVersionUtil;

public class HttpClientConfig {
    public static final String KEY_COOKIE = "Cookie";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_VERSION_NAME = "versionName";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_MODEL = "model";


    /**
     * Prefix of the URL path segment that SignUtil.extractSignParam looks for; that method returns
     * the segment with this prefix still included.
     */
    public static final String SIGN_PARAM = "SignParam=";
    public static final String SIGN_VERSION = "signVersion";
    public static final String SIGN_VERSION_VALUE = "2.0";

    public static boolean allowRootCACheck;

    public static final String SRC = "src";
    public static final String SRC_VALUE_DEBUG = "101";
    public static final String SRC_VALUE_INSTALL_TOOL = "107";
    public static final String SRC_VALUE_ONLINE = "2";
    public static boolean isNeedSign;
    public static boolean isOnline;
    public static String src;

    /**
     * Shared parameters that initBuilder appends to every request. putCommonParam creates the list
     * on its first call, so the list is null until then and readers check for empty first. Values
     * stored here have already passed through ParamValues.encodeValue.
     */
    public static CopyOnWriteArrayList<NameValuePair> commonParams;
    public static Context context;

    //for response callback
    public static CopyOnWriteArrayList<ResponseCallback> responseCallbacks;

    //for host
    public static HostResolver hostResolver;

    /**
     * Pluggable URL rewriting used by resolveUrl: isHostSynced receives the full URL, while
     * resolvePath is handed only the URL's path even though its parameter is named url.
     */
    public interface HostResolver {
        boolean isHostSynced(String url);

        String resolvePath(String url);
    }

    /**
     * Null or empty lists are ignored, and each pair goes through addParam, so pairs with an empty
     * name are dropped.
     */
    public static void appendParams(HttpRpcRequest.Builder okHttpBuilder, List<NameValuePair> params) {
        if (CollectionUtils.isEmpty(params)) {
            return;
        }

        for (NameValuePair item : params) {
            addParam(okHttpBuilder, item.getName(), item.getValue());
        }
    }

    /**
     * Keeps at most one entry per name: an existing entry with the same name is removed and the
     * new one is appended, so a replaced parameter moves to the end of the list. Example: with
     * [src, signVersion], putting src again gives [signVersion, src].
     */
    public static void putCommonParam(@NonNull String name, @NonNull String value) {
        if (commonParams == null) {
            synchronized (HttpClientConfig.class) {
                if (commonParams == null) {
                    commonParams = new CopyOnWriteArrayList<NameValuePair>();
                }
            }
        }

        NameValuePair toBeReplaced = null;
        for (NameValuePair item : commonParams) {
            if (item != null && name.equals(item.getName())) {
                toBeReplaced = item;
                break;
            }
        }

        if (toBeReplaced != null) {
            commonParams.remove(toBeReplaced);
        }
        // The value is encoded once here; addParam applies encodeValue and wrapValue again when
        // initBuilder copies it into a request.
        commonParams.add(new SimpleNameValuePair(name, ParamValues.encodeValue(value)));
    }

    /**
     * @param okHttpBuilder the request builder
     * @param key           key
     * @param value         value
     */
    public static void addParam(HttpRpcRequest.Builder okHttpBuilder, String key, String value) {
        // Null or empty keys are not added to the builder.
        if (!TextUtils.isEmpty(key)) {
            okHttpBuilder.addParam(key, ParamValues.wrapValue(ParamValues.encodeValue(value)));
        } else {
            new StringBuilder().append("name = ").append(key);
        }
    }

    public static void init(Context context, boolean isNeedSign, boolean isOnline, String src) {
        // Stored for initBuilder, which passes it to the version and IMEI lookups.
        HttpClientConfig.context = AppContextUtil.getApplicationContext(context);
        HttpClientConfig.isNeedSign = isNeedSign;
        HttpClientConfig.isOnline = isOnline;
        HttpClientConfig.src = src;
        // src and signVersion become common parameters only when signing is enabled and src is
        // non-empty; otherwise neither is added, although the fields above are still set.
        if (!TextUtils.isEmpty(src) && isNeedSign) {
            putCommonParam(SRC, src);
            putCommonParam(SIGN_VERSION, SIGN_VERSION_VALUE);
        }
    }

    /**
     * The list is created on first use. The same callback can be added more than once and is then
     * notified once for each registration.
     */
    public static void addResponseCallback(ResponseCallback responseCallback) {
        if (responseCallbacks == null) {
            responseCallbacks = new CopyOnWriteArrayList<ResponseCallback>();
        }
        responseCallbacks.add(responseCallback);
    }

    /**
     * Iterates a snapshot of the copy-on-write list, so callbacks added during notification are
     * not called in this pass. Null entries are skipped, and nothing happens before any callback
     * is registered.
     */
    public static <T extends BaseResponse> void notifyResponse(T baseResponse) {
        if (responseCallbacks != null) {
            for (ResponseCallback responseCallback : responseCallbacks) {
                if (responseCallback != null) {
                    responseCallback.onResponse(baseResponse);
                }
            }
        }
    }

    public static void setHostResolver(HostResolver resolver) {
        hostResolver = resolver;
    }

    public static String resolveUrl(String url) throws IOException {
        if (hostResolver != null) {
            if (!hostResolver.isHostSynced(url)) {
                throw new IOException("Host config is not synced!");
            }
            try {
                URL urlObj = new URL(url);
                String path = urlObj.getPath();
                path = hostResolver.resolvePath(path);
                return TextUtils.isEmpty(path) ? url : path + urlObj.getFile();
            } catch (Exception e) {
                throw new IOException(e);
            }

        }
        return url;
    }

    public static void setAllowRootCACheck(boolean allow) {
        allowRootCACheck = allow;
    }

    /**
     * Does nothing for a null builder.
     */
    public static void initBuilder(HttpRpcRequest.Builder okHttpBuilder) {
        if (okHttpBuilder == null) {
            return;
        }

        // Each group of device fields has its own try block, so a failure in one group is logged
        // and the later groups are still added. Inside a group, fields added before the failing
        // call stay on the builder.
        try {
            // Index 1 of the version info array is sent as the version code, and index 0 as the
            // version name.
            String[] versionInfo = AppVersionUtil.getVersionInfo(context);
            addParam(okHttpBuilder, KEY_VERSION_CODE, versionInfo[1]);
            addParam(okHttpBuilder, KEY_VERSION_NAME, versionInfo[0]);
        } catch (Exception e) {
            LogUtil.e("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(okHttpBuilder, KEY_IMEI, DeviceInfo.getImei(context));
        } catch (Exception e) {
            LogUtil.e("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(okHttpBuilder, KEY_MANUFACTURER, Build.MANUFACTURER);
            addParam(okHttpBuilder, KEY_SYSTEM_VERSION, DeviceInfo.getSystemVersion());
            addParam(okHttpBuilder, KEY_DEVICE_ID, DeviceInfo.getDeviceId());
        } catch (Exception e) {
            LogUtil.e("initBuilder", Log.getStackTraceString(e));
        }

        // Common parameters are appended after all the device fields.
        if (!CollectionUtils.isEmpty(commonParams)) {
            appendParams(okHttpBuilder, commonParams);
        }
    }
}
