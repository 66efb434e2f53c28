/*
 * Shows a custom centred toast built from one inflated layout that is reused for every call. The
 * first showToast inflates the view with the application context and stores the Toast and its
 * child views in static fields; later calls only change the text and icon and show the same Toast
 * again.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

public class ToastUtil {
    public static Toast fallbackToast;

    public static TextView subContentView;
    public static TextView titleView;
    public static TextView contentView;
    public static ImageView iconView;
    public static View toastView;
    public static View toastRoot;
    public static Toast toast;
    public static TextView hintView;
    public static ImageView hintIconView;

    public static void showToast(Context context, String message) {
        // Using the application context keeps the cached static views from holding on to an
        // Activity.
        Context appContext = context.getApplicationContext();
        if (toast == null) {
            initToastView(appContext);
        }
        contentView.setText(message);
        // This toast always hides the sub content and uses the COMPLETE icon with a short
        // duration.
        subContentView.setVisibility(View.GONE);
        setIcon(appContext, IconType.COMPLETE, iconView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void setIcon(Context context, IconType iconType, ImageView imageView) {
        if (iconType == null) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
            return;
        }
        // Matches by constant name; a null type falls back to the info icon.
        if (IconType.INFO.toString().equals(iconType.name())) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else if (IconType.COMPLETE.toString().equals(iconType.name())) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_complete));
        } else if (IconType.ERROR.toString().equals(iconType.name())) {
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }
    }

    public static void initToastView(Context context) {
        // Inflated without a parent. initToastView must run before contentView, iconView or
        // subContentView are read, which showToast ensures by checking toast first.
        toastView = LayoutInflater.from(context).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = toastView.findViewById(R.id.imgViewIcon);
        contentView = toastView.findViewById(R.id.txtViewContent);
        subContentView = toastView.findViewById(R.id.subContent);
        toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public enum IconType {
        INFO,
        COMPLETE,
        ERROR,

    }
}
