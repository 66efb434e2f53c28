/*
 * Builds and shows toasts through DriverApplication. In the background a plain system text toast
 * is made; in the foreground a custom layout is inflated with an optional icon, bold text and a
 * line limit, and wrapped in CompatToast. On API 25 CompatToast uses the reflective field helpers
 * to wrap the toast's internal handler so exceptions while showing are swallowed, then shows as
 * usual. The show* shortcuts skip empty messages, resolve string resources and choose icon and
 * duration.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;


import java.lang.reflect.Field;

public final class ToastUtil {
    /**
     * Line limit used by makeToast and so by every shortcut except showInfoMaxLines.
     */
    public static final int MAX_LINES = 2;

    public static Toast makeToast(String msg, int iconResId, int duration) {
        return createToast(msg, iconResId, duration, MAX_LINES);
    }

    public static void showToast(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            // -1 means no icon; null or empty messages show nothing.
            makeToast(msg, -1, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int msgResId) {
        // No guard on the id here: an unknown id throws from getString, unlike the *Res shortcuts
        // below.
        showToast(DriverApplication.getInstance().getString(msgResId));
    }

    /**
     * 创建Toast
     *
     * @param msg      消息
     * @param iconResId icon资源ID
     * @param duration  时长
     * @return Toast
     */
    public static Toast createToast(String msg, int iconResId, int duration, final int maxLine) {
        // In the background the custom view, icon and line limit are all skipped.
        if (!DriverApplication.getInstance().isRunningInForeground()) {
            return Toast.makeText(DriverApplication.getInstance(), msg, duration);
        }

        Application app = DriverApplication.getInstance();
        LayoutInflater inflate = (LayoutInflater) app.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.hh_main_driver_sdk_common_toast, null);
        // Any id from 0 up is set as the icon; -1 or lower hides the whole icon container.
        if (iconResId > -1) {
            ImageView iv = v.findViewById(R.id.iv_icon);
            iv.setImageResource(iconResId);
        } else {
            View iconLayout = v.findViewById(R.id.ll_icon_root);
            iconLayout.setVisibility(View.GONE);
        }
        TextView tv = v.findViewById(R.id.tv_msg);
        tv.getPaint().setFakeBoldText(true);
        tv.setText(msg);

        // 0 or less keeps the layout's own line limit.
        if (maxLine > 0) {
            tv.setMaxLines(maxLine);
        }

        // Lets accessibility services read out the message.
        tv.setContentDescription(msg);

        Toast toast;

        // CompatToast is used with or without an icon, so the API 25 handling always applies to
        // custom toasts.
        toast = new CompatToast(app);
        toast.setDuration(duration);
        toast.setView(v);
        // Gravity is set only below Android 11 (API 30).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        return toast;
    }

    public static Object getField(Object object, String fieldName) {
        return getFieldReflect(object, fieldName);
    }

    public static boolean setField(Object object, String fieldName, Object value) {
        return setFieldReflect(object, fieldName, value);
    }

    /**
     * Walks from the class up through its superclasses and returns the first declared field with
     * that name, so a subclass field hides a same-named one above it; null when none matches.
     */
    private static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
            }
        }
        return null;
    }

    /**
     * This reads a field declared on the object's class or any of its superclasses, and returns
     * null on any failure.
     */
    public static Object getFieldReflect(Object object, String fieldName) {
        // Any failure, including a null object or an inaccessible field, is swallowed and reported
        // as null, which callers cannot tell apart from a field holding null.
        try {
            Field field = findField(object.getClass(), fieldName);
            if (field != null) {
                field.setAccessible(true);
                return field.get(object);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    public static boolean setFieldReflect(Object object, String fieldName, Object value) {
        // true only once the value was actually assigned.
        try {
            Field field = findField(object.getClass(), fieldName);
            if (field != null) {
                field.setAccessible(true);
                field.set(object, value);
                return true;
            }
        } catch (Throwable t) {
        }

        return false;
    }

    @SuppressLint("ShowToast")
    public static final class CompatToast extends Toast {
        public CompatToast(Context context) {
            super(context);
        }

        @Override
        public void show() {
            try {
                // 仅在 API 25 上通过反射包装 Toast 内部的回调，吞掉显示时的异常
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                    return;
                }

                // If the internal mTN object cannot be read, nothing is wrapped and the finally
                // block still shows the toast.
                final Object mTN = ToastUtil.getField(CompatToast.this, "mTN");
                if (mTN == null) {
                    return;
                }

                // Handler dispatch asks mCallback first and skips its own handleMessage when the
                // callback returns true, so installing SafeCallback routes those messages through
                // a try block.
                final Object mHandler = ToastUtil.getField(mTN, "mHandler");
                // instanceof null 也是 false
                if (mHandler instanceof Handler) {
                    if (ToastUtil.setField(mHandler, "mCallback", new SafeCallback((Handler) mHandler))) {
                        return;
                    }
                }
                final Object mShow = ToastUtil.getField(mTN, "mShow");
                if (mShow == null) {
                    return;
                }
                if (mShow instanceof Runnable) {
                    if (ToastUtil.setField(mShow, "mShow", new SafeRunnable((Runnable) mShow))) {
                        return;
                    }
                }
                // 直接 return 后面也需要走 finally 逻辑。
                return;
            } finally {
                // Runs on every API level; on all but 25 it is the only effect of show().
                super.show();
            }
        }
    }

    /**
     * Returning true tells the Handler the message was consumed, so handleMessage runs once, from
     * inside the try, rather than twice.
     */
    public static final class SafeCallback implements Handler.Callback {
        public final Handler handler;

        public SafeCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable t) {
                // 捕获所有异常
            }
            // 拦截所有的事件
            return true;
        }
    }

    public static final class SafeRunnable implements Runnable {
        /**
         * Runs the wrapped runnable and discards anything it throws.
         */
        public final Runnable delegate;

        public SafeRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (Throwable t) {
                // 捕获所有异常
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 提供分类显示的快捷方法
    ///////////////////////////////////////////////////////////////////////////

    public static void showInfo(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            // Info icon, short duration, at most MAX_LINES lines.
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showInfoLong(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like showInfo but with the caller's line limit; 0 or less means the layout default.
     */
    public static void showInfoMaxLines(String msg, int maxLine) {
        if (!StringUtil.isEmpty(msg)) {
            createToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT, maxLine).show();
        }
    }

    public static void showConfirm(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            makeToast(msg, -1, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a long-duration toast without an icon; showToastResPlain is the short variant. Ids of
     * 0 or less are ignored and a missing resource is only printed.
     */
    public static void showToastRes(int msgResId) {
        if (msgResId > 0) {
            try {
                final String message = DriverApplication.getInstance().getResources().getString(msgResId);
                showLong(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showToastResPlain(int msgResId) {
        if (msgResId > 0) {
            try {
                final String message = DriverApplication.getInstance().getResources().getString(msgResId);
                showToast(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showInfoRes(int msgResId) {
        if (msgResId > 0) {
            try {
                showInfo(DriverApplication.getInstance().getResources().getString(msgResId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showInfoLongRes(int msgResId) {
        if (msgResId > 0) {
            try {
                showInfoLong(DriverApplication.getInstance().getResources().getString(msgResId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showConfirmRes(int msgResId) {
        if (msgResId > 0) {
            try {
                showConfirm(DriverApplication.getInstance().getResources().getString(msgResId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirm icon with long duration.
     */
    public static void showConfirmLong(String msg) {
        if (!StringUtil.isEmpty(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_LONG).show();
        }
    }

    public static void showConfirmLongRes(int msgResId) {
        if (msgResId > 0) {
            try {
                showConfirmLong(DriverApplication.getInstance().getResources().getString(msgResId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
