/*
 * Builds RpcService proxies through RpcServiceFactory and picks release or test values by an
 * online flag. isOnline uses cachedOnline when it is set and otherwise treats any non-debug build
 * as online; the sign-path and base-URL getters follow that flag. When params are given, both
 * creators serialize them with Gson keeping null fields, URL-encode the JSON and append it after a
 * prefix and SIGN_PARAM to form the address passed to the factory. Without params, the bare prefix
 * or path is used.
 */
package z0;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

import v0.BuildInfo;

public class ServiceFactory {
    public static final String RELEASE_BASE_URL = "";
    public static final String SIGN_PARAM = "";

    /**
     * When non-null, overrides the build-type default in isOnline.
     */
    public static Boolean cachedOnline;
    public static final String TEST_BASE_URL = "";

    public static final String TEST_SIGN_PATH = "";
    public static final String RELEASE_SIGN_PATH = "";

    public static final boolean isOnline() {
        return cachedOnline == null ? !BuildInfo.isDebugBuild() : cachedOnline.booleanValue();
    }

    public static <T extends RpcService> T createService(Context context, Class<T> clz, Object params) {
        if (params != null) {
            String txtData = new GsonBuilder().serializeNulls().create().toJson(params);
            return new RpcServiceFactory(context).fiftynineohmlruic(clz,
                    getSignPrefix() + SIGN_PARAM + URLEncoder.encode(txtData));
        }else {
            return new RpcServiceFactory(context).fiftynineohmlruic(clz, getSignPrefix());
        }

    }

    public static String getSignPrefix() {
        return isOnline() ? RELEASE_SIGN_PATH : TEST_SIGN_PATH;
    }

    public static String getReleaseBaseUrl(){
        return isOnline() ? RELEASE_BASE_URL : TEST_BASE_URL;
    }

    public static <T extends RpcService> T createServiceWithPath(Context context, Class<T> clz, String path, Object params) {
        if (params != null) {
            String txtData = new GsonBuilder().serializeNulls().create().toJson(params);
            String signPrefix = path + (path.endsWith("") ? "" : "") + SIGN_PARAM;
            String mUrlForPost = signPrefix + URLEncoder.encode(txtData);
            return new RpcServiceFactory(context).fiftynineohmlruic(clz, mUrlForPost);
        } else {
            return new RpcServiceFactory(context).fiftynineohmlruic(clz, path);
        }
    }


    public static class ResultCode {
        /**
         * Result code that denotes success.
         */
        public static final int SUCCESS = 0;
    }
}
