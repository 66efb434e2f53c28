/*
 * Base for cashier pages that run inside a PageManager host, which supplies the Activity used for
 * context and for starting activities, while a PageResultListener receives page events and
 * forwarded activity results. Subclasses must implement onCreate, onStart and onActivityResult,
 * and the other lifecycle hooks default to doing nothing. Web pages are launched by registering a
 * callback with CydeLiaPageSDK, adding UTM fields from the current pay task's params to the URL,
 * and starting CydeLiaWebActivity for a result from the given Activity.
 */
package cydelia.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fin.pay.pay.CydeLiaPageSDK;
import com.fin.pay.pay.CydeLiaTask;
import com.fin.pay.pay.CydeLiaUtmInfo;
import com.fin.pay.pay.model.pay.AbsParams;
import com.fin.pay.pay.model.pay.CydeLiaWebParams;
import com.fin.pay.web.CydeLiaWebActivity;

import app.pay.cashier.CashierPageManager;

import pay3.HasView;

/**
 * 支付页面基类
 */
public abstract class CydeLiaPage<V extends HasView> {

    public V view;
    public PageResultListener listener;
    public PageManager host;

    public void setListener(PageResultListener listener) {
        this.listener = listener;
    }

    public void setView(V v) {
        view = v;
    }

    /**
     * Returns null until a host is set, so callers must handle a missing context.
     */
    public Context getContext() {
        return host != null ? host.getContext() : null;
    }

    public void setHost(CashierPageManager pageMgr) {
        this.host = pageMgr;
    }

    public abstract void onCreate();

    public void onReceiveData(Object data) {
    }

    public abstract void onStart();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onResume() {
        
    }

    public void onPause() {
    }


    public void onStop() {
     
    }
    
    public void onDestroy() {
    }

    /**
     * Forwards the result to the listener unchanged; with no listener set the result is dropped.
     */
    public void dispatchPageActivityResult(CydeLiaPage sourcePage, int requestCode, int resultCode, Intent data, boolean isByScheme) {
        if (listener != null) {
            listener.onPageActivityResult(sourcePage, requestCode, resultCode,
                    data, isByScheme);
        }
    }

    /**
     * Does nothing when there is no host or the host has no Activity; otherwise the request is
     * started from the host Activity, which receives the result.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (host != null && host.getContext() != null) {
            host.getContext().startActivityForResult(intent, requestCode);
        }
    }

    public void notifyPageEvent(CydeLiaPage targetPage, int requestCode, Object params) {
        if (listener != null) {
            listener.onPageEvent(targetPage, requestCode, params);
        }
    }

    public V getView() {
        return view;
    }

    // 注册回调后拉起网页页面
    public void startWebPageWithCallback(Activity context, String url, int requestCode, final CydeLiaPageSDK.CallBack callback) {
        // The callback is registered before launch; startEmptyWebPage follows the same flow with
        // an empty callback instead.
        CydeLiaPageSDK.addCallBack(callback);
        String appendedUrl = appendUtmParams(url);
        CydeLiaWebParams webParams = new CydeLiaWebParams();

        webParams.url = appendedUrl;
        Intent webIntent = new Intent();
        webIntent.putExtra("didipay_extra_key_model", webParams);
        webIntent.setClass(context, CydeLiaWebActivity.class);
        context.startActivityForResult(webIntent, requestCode);
    }

    public void startEmptyWebPage(Activity context, String url, int requestCode) {
        CydeLiaPageSDK.addEmptyCallBack();
        String appendedUrl = appendUtmParams(url);
        CydeLiaWebParams webParams = new CydeLiaWebParams();

        webParams.url = appendedUrl;
        Intent webIntent = new Intent();
        webIntent.putExtra("didipay_extra_key_model", webParams);
        webIntent.setClass(context, CydeLiaWebActivity.class);
        context.startActivityForResult(webIntent, requestCode);
    }

    /**
     * Returns the URL unchanged when it is null or empty or when no pay params exist; otherwise
     * appends utmSource, utmMedium, utmCampaign and channelId from the params' UTM info.
     */
    public final String appendUtmParams(String oriUrl) {
        if (TextUtils.isEmpty(oriUrl)) {
            return oriUrl;
        }

        AbsParams absParams = CydeLiaTask.getInstance().getPayParams();
        if (absParams == null) {
            return oriUrl;
        } else {
            StringBuilder builder = new StringBuilder(oriUrl);
            if (!oriUrl.contains("?")) {
                builder.append("?");
            }
            // A URL that already ends in '?' takes the fields directly, e.g. 'p?' becomes
            // 'p?utmSource=…', while 'p?a=1' becomes 'p?a=1&utmSource=…'.
            if (!oriUrl.endsWith("?")) {
                builder.append("&");
            }

            CydeLiaUtmInfo utmInfo = absParams.getUtmInfo();
            if (utmInfo != null) {
                builder.append("utmSource=").append(utmInfo.getUtmSource())
                        .append("&")
                        .append("utmMedium=").append(utmInfo.getUtmMedium())
                        .append("&")
                        .append("utmCampaign=").append(utmInfo.getUtmCampaign())
                        .append("&")
                        .append("channelId=").append(utmInfo.getChannelId());
            }

            return builder.toString();
        }

    }


}
