/*
 * Opens web pages through the WebViewListener registered with ListenerManager, mostly the
 * real-name verification page. URLs are built by appending query parameters, optionally merged
 * over common parameters from BaseParam. Opening a verification page raises a static flag that
 * another caller reads and clears once through consumeRealNameFlag. If no listener is registered
 * or the activity is null, nothing opens, yet the openRealNameAuth methods still raise the flag.
 */
package com.didi.unifylogin.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginUrlProvider;
import com.didi.unifylogin.base.net.pojo.request.BaseParam;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.WebViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CertificationController {

    /**
     * volatile so a write on one thread is seen by readers on another; true means a verification
     * page was opened and the flag has not been consumed yet.
     */
    public static volatile boolean realNameFlag = false;

    public static void openRealNameAuth(Activity activity, String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cell", "");
        try {
            // The phone is encrypted and then URL-encoded; on any failure the parameter is sent
            // empty instead of aborting the page.
            params.put("cell_encrypted", URLEncoder.encode(
                    RsaEncryptUtil.encrypt(activity, phone), "UTF-8"));
        } catch (Exception e) {
            params.put("cell_encrypted", "");
            e.printStackTrace();
        }
        params.put("from", "driver_app");
        // needAppend true routes through buildWebUrl, so the common parameters are added as well.
        openWebView(activity, LoginUrlProvider.getInstance().getRealNameAuthUrl(),
                activity.getString(R.string.login_unify_real_name_web_title), params, true);
        realNameFlag = true;
    }

    /**
     * Returns true once per raised flag: the first call after a page open clears it, and later
     * calls return false until the next open.
     */
    public static boolean consumeRealNameFlag() {
        if (realNameFlag) {
            realNameFlag = false;
            return true;
        }
        return false;
    }

    /**
     * Appends each entry as key=value& and returns the result; an empty url or null params returns
     * the url unchanged. Example: "page" with {k=v} gives "page?k=v&", and "page?a=1" gives
     * "page?a=1&k=v&"; a trailing & is always left.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (!TextUtils.isEmpty(url) && params != null) {
            StringBuilder urlBuilder = new StringBuilder(url);
            boolean flag = url.contains("?");
            if (flag) {
                if (!url.endsWith("&")) {
                    urlBuilder.append("&");
                }
            } else {
                urlBuilder.append("?");
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    try {
                        //这个字段需要urlencode下
                        if (entry.getKey().equals("country_calling_code")) {
                            urlBuilder.append(entry.getKey()).append("=")
                                    .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
                        } else {
                            urlBuilder.append(entry.getKey()).append("=")
                                    .append(entry.getValue()).append("&");
                        }
                    } catch (Exception e) {
                        urlBuilder.append(entry.getKey()).append("=")
                                .append(entry.getValue()).append("&");
                        e.printStackTrace();
                    }
                }
            }

            return urlBuilder.toString();
        }
        return url;
    }

    public static void openRealNameAuthWithTicket(Activity activity, String url, String ticket, String cdnUrl, String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", "");
        params.put("ticket", ticket);
        // Only an encoding failure is caught here, and then cell_encrypted is left out of the map.
        try {
            params.put("cell_encrypted", URLEncoder.encode(
                    RsaEncryptUtil.encrypt(activity, phone), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // needAppend false: the ticket parameters go onto the given url without the common
        // parameters.
        openWebView(activity, url, activity.getString(R.string.login_unify_real_name_web_title), params, false);
        realNameFlag = true;
    }

    public static String buildWebUrl(Context context, String url, Map<String, String> params){
        String finalDynamicUrl;
        // An empty url is returned as is, without parameters.
        if(TextUtils.isEmpty(url)){
            finalDynamicUrl = url;
        } else {
            // Caller params are put after the common ones, so they win on a shared key.
            Map<String, String> commonParams = new BaseParam(context, -1).toParamMap();
            if(null == commonParams){
                commonParams = new HashMap<>();
            }
            if(null != params){
                commonParams.putAll(params);
            }
            finalDynamicUrl = appendParams(url, commonParams);
        }
        return finalDynamicUrl;
    }

    public static void openWebPage(Activity activity, String url) {
        openWebView(activity, url, null, null, false);
    }

    public static void openWebView(Activity activity, String url, String title,
                                   Map<String, String> params, boolean needAppend) {
        LoginListeners.WebViewListener listener = ListenerManager.getWebViewListener();
        if (listener != null && activity != null) {
            WebViewModel model = new WebViewModel();
            model.setActivity(activity);
            model.setTitle(title);
            if (needAppend) {
                model.setUrl(buildWebUrl(activity, url, params));
            } else {
                model.setUrl(appendParams(url, params));
            }

            listener.onOpenWebView(model);
        }
    }
}
