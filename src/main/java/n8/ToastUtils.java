/*
 * Shows short messages and success notices, either through the SDK's ToastCallback or through a
 * custom centered toast view. The callback is read once when the class loads. The static
 * isPsgStyle flag, set by setPsgStyle, picks both the route and the layout: the callback is used
 * only when it exists and the flag is true; otherwise makeToast builds a toast with a warning or
 * confirm icon. The Res variants resolve a string resource first, and every show path ignores a
 * null context or an empty message.
 */
package n8;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;
import com.peltelin.driver.util.SystemServiceUtil;

import navsdk.NavSdk;
import navsdk.ToastCallback;

public final class ToastUtils {
    /**
     * Captured at class initialisation, so a callback registered with NavSdk afterwards is not
     * seen here.
     */
    public static final ToastCallback callback = NavSdk.getInstance()
            .getToastCallback();
    public static boolean isPsgStyle = false;

    /**
     * A null context yields null; the show methods already return early on a null context.
     */
    public static String getString(Context context, int res) {
        String text;
        if (context != null) {
            text = context.getResources().getString(res);
        } else {
            text = null;
        }
        return text;
    }

    /**
     * Needs a non-null context; returns true only when an active network exists and reports
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) SystemServiceUtil.getSystemService(
                context.getApplicationContext(), Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            activeNetworkInfo.isRoaming();
            return true;
        }
        return false;
    }

    public static void showDefaultMessage(Context context, String msg) {
        showMessage(context, msg, Toast.LENGTH_SHORT);
    }

    public static int getSighIcon() {
        // Picks the _psg icon variant when isPsgStyle is set.
        return isPsgStyle ? R.drawable.nav_toast_icon_sigh_psg : R.drawable.nav_toast_icon_sigh;
    }

    public static void showSuccessRes(Context context, int resId, int duration) {
        showSuccess(context, getString(context, resId), duration);
    }

    public static void showMessage(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {

            if (callback != null && isPsgStyle) {
                callback.showMessage(context, msg, duration);
            } else {
                makeToast(context, msg, getSighIcon(), duration).show();
            }
        }
    }

    public static Toast makeToast(Context context, String msg, int iconId, int duration) {
        Context ctx;
        // On API 30 (R) and later the toast is built on the application context instead of the
        // caller's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ctx = context.getApplicationContext();
        } else {
            ctx = context;
        }
        Toast toast = null;
        View view;
        if (isPsgStyle) {
            view = LayoutInflater.from(ctx).inflate(R.layout.nav_toast_view_psg,
                    null);
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.nav_toast_view, null);
        }
        toast = new Toast(ctx);
        toast.setDuration(duration);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Both layouts must contain iv_icon and tv_msg, or these lookups return null and the next
        // lines throw.
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
        TextView msgView = (TextView) view.findViewById(R.id.tv_msg);
        iconView.setImageResource(iconId);
        msgView.setText(msg);
        // The message doubles as the content description so accessibility services read it.
        msgView.setContentDescription(msg);
        return toast;
    }

    public static void showSuccess(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            if (callback != null && isPsgStyle) {
                callback.showSuccess(context, msg, duration);
            } else {
                // Success uses the confirm icon, where showMessage uses getSighIcon.
                makeToast(context, msg, R.drawable.nav_toast_icon_confirm, duration).show();
            }
        }
    }

    public static void showMessageRes(Context context, int resId, int duration) {
        showMessage(context, getString(context, resId), duration);
    }

    public static void showDefaultSuccessRes(Context context, int resId) {
        showSuccess(context, getString(context, resId), Toast.LENGTH_SHORT);
    }

    public static void showDefaultMessageRes(Context context, int resId) {
        showMessage(context, getString(context, resId), Toast.LENGTH_SHORT);
    }

    public static void setPsgStyle(boolean isPsgStyle) {
        ToastUtils.isPsgStyle = isPsgStyle;
    }

    public static void showDefaultSuccess(Context context, String msg) {
        showSuccess(context, msg, Toast.LENGTH_SHORT);
    }
}
