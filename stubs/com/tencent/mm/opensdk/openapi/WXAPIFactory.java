// Stand-in for the WeChat open SDK (a third-party pay and share SDK that cannot be had here):
// only the members the pay flow calls. WeChat is never on this device, so every payment answers unpaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is dropped here, while the SDK's own factory keeps it; this one only learns it
        // from registerApp.
        return new LocalWXAPI(context);
    }

    /**
     * Looks for the WeChat app on the device; requests go nowhere and every answer it hands on
     * says the payment did not happen.
     */
    static final class LocalWXAPI implements IWXAPI {
        private final Context context;
        private String appId;

        LocalWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public void unregisterApp() {
            appId = null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Nothing is ever sent, so the answer is always false; the SDK hands the request on to
            // WeChat.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            // Any non-null intent gets an ERR_UNSUPPORT answer through onResp, while the SDK reads
            // the request or answer that WeChat put in the intent.
            BaseResp resp = new BaseResp();
            resp.errCode = BaseResp.ERR_UNSUPPORT;
            resp.errStr = "WeChat is not available";
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return getPackage() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = getPackage();
            return info == null ? 0 : info.versionCode;
        }

        private PackageInfo getPackage() {
            if (context == null) {
                return null;
            }
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
