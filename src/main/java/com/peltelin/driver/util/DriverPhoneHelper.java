/*
 * Fetches a phone number for an order from the server and lets the driver dial it after
 * confirming. requestVirtualPhone shows the shared loading indicator and calls
 * RequestHttpBiz.getVirtualPhone, and both callbacks hide the indicator again. On a usable
 * response the number goes to dialCallerPhone, which shows a confirmation dialog whose callback
 * hands the number to dialPhone to open the system dialer. Loading state is held by the
 * DialogServiceManager singleton, not by any context passed in.
 */
package com.peltelin.driver.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ToastManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz;
import com.peltelin.driver.order_serving.serving.model.NGetVirtualPhoneResponse;

//新虚拟号打电话方案的跳转逻辑
public final class DriverPhoneHelper {

    public static final String LOG_TAG = "DriverPhoneHelper";

    /**
     * 显示loading
     */
    public static void showLoading(Context context) {
        DialogServiceManager.getInstance().showLoading();
    }

    /**
     * 关闭loading
     */
    public static void dismissDialog(Context context) {
        DialogServiceManager.getInstance().dismissLoading();
    }

    /**
     * 获取手机号
     */
    public static String getPhoneNumber() {
        return DriverInfoService.getInstance().getPhone();
    }

    /**
     * 获取虚拟号
     */
    public static void requestVirtualPhone(final Context context, final String orderId) {
        // A null order id or context ends the request before the loading indicator is shown, so
        // there is nothing to hide.
        if (orderId == null || context == null) {
            return;
        }
        Logger2.l().f("oid = " + orderId);
        showLoading(context);

        new RequestHttpBiz().getVirtualPhone(orderId,
                new NetRequestCallback<NGetVirtualPhoneResponse>() {
                    @Override
                    public void onReceiveResponse(String tag, NGetVirtualPhoneResponse response) {
                        // Hidden first in both callbacks so the indicator never outlives the
                        // request, whatever the response holds.
                        hideLoading(context);
                        if (response != null) {
                            // Success needs errno 0, non-null data and a non-empty phone. A null
                            // response only hides the indicator, and a failed one shows errmsg as
                            // a toast only when it is non-empty.
                            if (response.errno == 0 && response.data != null && !StringUtil.isEmpty(response.data.mPhone)) {
                                dialCallerPhone(context, orderId, response.data.mPhone);
                            } else {
                                //提示错误信息
                                if (!StringUtil.isEmpty(response.errmsg)) {
                                    ToastManager.getInstance().showToast(response.errmsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onReceiveError(String tag, BaseNetResponse e) {
                        // A network failure gives the user no message; only the order id is
                        // logged.
                        hideLoading(context);
                        Logger2.l().f("NumProtect degrade fail" + orderId);
                    }
                });

    }

    /**
     * 弹窗确认后拨打号码
     */
    public static void dialCallerPhone(final Context context, final String oid, final String telNumber) {
        // These checks run before the number check, so a missing context or order id is logged
        // while an empty number returns silently.
        if (context == null || oid == null) {
            Logger2.l().d(LOG_TAG, "dialCallerPhone context or order is empty");
            return;
        }
        Logger2.l().d(LOG_TAG, "dialCallerPhone is protectedNum");
        if (TextUtils.isEmpty(telNumber)) {
            return;
        }

        // The dialog is attached to BaseRawActivity's current top activity; the passed context
        // only supplies the title and button strings.
        DialogServiceManager.getInstance().showDialog(BaseRawActivity.getTopActivity(), new DialogServiceProvider.DialogInfo
                .Builder()
                .setTitle(context.getString(R.string.hh_main_connect_passenger))
                .setMessage(telNumber)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo
                        .Builder()
                        .setType(2)
                        .setText(context.getString(R.string.cancel))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo
                        .Builder()
                        .setType(1)
                        .setHighlighted(true)
                        .setText(context.getString(R.string.confirm))
                        .build())
                .build(), new DialogServiceProvider.DialogCallback<Object>() {
            @Override
            public void onAction(@Nullable String dialogOrderId, @Nullable Object data, @Nullable String key) {
                // telNumber is captured from the enclosing call, so the number dialed is the same
                // one shown as the dialog message.
                dialPhone(context, telNumber);
            }
        });
    }

    /**
     * 用系统拨号拨打电话
     */
    public static void dialPhone(final Context context, final String phoneNumber) {
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so the user still has to press call.
            Intent mIntent = new Intent(Intent.ACTION_DIAL);
            mIntent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(mIntent);
        } catch (ActivityNotFoundException exception) {
            Logger2.l().i("Can't call phone", exception);
        }
    }

    /**
     * 隐藏loading
     */
    public static void hideLoading(Context context) {
        dismissDialog(context);
    }
}
