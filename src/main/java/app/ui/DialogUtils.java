/*
 * Shows styled alert dialogs built on one builder-based dialog fragment. Activity and Fragment
 * wrappers supply a Context and either the support or the child FragmentManager, then delegate to
 * a few core builders: typed, icon, message, button, confirm/cancel and retry. The core methods
 * that take a button label fill an empty one from string resources, based on whether a listener is
 * given. Each click handler dismisses first and then calls the listener if it is non-null. No
 * state is kept; every method is static and shows its fragment under a fixed tag.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.payment.base.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class DialogUtils {

    /**
     * Shows an info-icon dialog with an orange retry button and a close button. Retry dismisses
     * and then calls onConfirm if a listener exists. Close only dismisses and reports nothing
     * back. The tag is RetryDialog, while the other methods here use NormalDialog.
     */
    public static void showRetryDialog(FragmentActivity activity,
                                       String message,
                                       final ConfirmListener listener) {
        new AlertDialogFragment.Builder(activity)
                .setIcon(AlertController.IconType.INFO)
                .setMessage(message)
                .applyDefaultStyle()
                .setPositiveButtonTextColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_retry, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_base_close, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "RetryDialog");
    }

    /**
     * Hosts the dialog on the fragment's child FragmentManager rather than its activity. Call this
     * only while the fragment is attached: getContext returns null otherwise, and the null button
     * text always forces a resource lookup on that context.
     */
    public static void showFragmentSimpleDialog(Fragment fragment, String message, final ConfirmListener listener) {
        showTypedDialog(fragment.getContext(), fragment.getChildFragmentManager(), message, null, listener);
    }

    /**
     * 展示一般Message弹框，有title和buttonText参数
     *
     * @param listener        buttonText为空且按钮监听事件为空时，显示"我知道了"
     */
    public static void showMessageDialog(Context context, FragmentManager fragmentManager,
                                         String title, String message, String buttonText,
                                         boolean isCancelable, final ConfirmListener listener) {
        // A null or empty label falls back by listener. With no listener it uses pay_base_i_know,
        // with a listener pay_base_confirm. For example, buttonText "" with a listener shows
        // pay_base_confirm.
        if (TextUtils.isEmpty(buttonText)) {
            if (listener == null) {
                buttonText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }

        // Sets a title and honours isCancelable, and sets no icon, unlike showTypedDialog.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setCancelable(isCancelable)
                .setMessage(message)
                .applyDefaultStyle()
                .setDefaultButton(buttonText, new AlertDialogFragment
                        .OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });

        builder.build().show(fragmentManager, "NormalDialog");
    }

    /**
     * Same flow as showMessageDialog, but setCancelable is never called, so cancelability stays at
     * the builder's default.
     */
    public static void showButtonDialog(Context context, FragmentManager fragmentManager,
                                        String title, String message, String buttonText,
                                        final ConfirmListener listener) {
        if (TextUtils.isEmpty(buttonText)) {
            if (listener == null) {
                buttonText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .applyDefaultStyle()
                .setDefaultButton(buttonText, new AlertDialogFragment
                        .OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });

        builder.build().show(fragmentManager, "NormalDialog");
    }

    /**
     * Callback for the single positive button. Callers may pass null, because every handler here
     * checks for null before calling it.
     */
    public interface ConfirmListener {
        public void onConfirm();
    }

    /**
     * Two-button callback used only through showConfirmCancelDialog: onConfirm runs for the
     * positive button and onCancel for the negative one.
     */
    public interface ConfirmCancelListener {
        public void onConfirm();

        public void onCancel();
    }

    /**
     * Passes a null buttonText, so the label always comes from the resource fallback in
     * showTypedDialog.
     */
    public static void showSimpleDialog(Context context,
                                        FragmentManager fragmentManager,
                                        String message,
                                        final ConfirmListener listener) {
        showTypedDialog(context, fragmentManager, message, null, listener);
    }

    public static void showActivityIconDialog(FragmentActivity activity, String message, AlertController.IconType iconType) {
        showTypedIconDialog(activity, activity.getSupportFragmentManager(), message, iconType);
    }

    /**
     * Attaches no click listener, because setDefaultButtonText only sets a label. WHITECORRECT
     * gets pay_base_i_know, and any other icon type gets pay_base_confirm.
     */
    public static void showTypedIconDialog(Context context,
                                           FragmentManager fragmentManager,
                                           String message,
                                           AlertController.IconType iconType) {

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(context)
                .setIcon(iconType)
                .setMessage(message)
                .applyDefaultStyle()
                .setDefaultButtonText(iconType == AlertController.IconType.WHITECORRECT ?
                        R.string.pay_base_i_know :
                        R.string.pay_base_confirm);

        builder.build().show(fragmentManager, "NormalDialog");
    }

    public static void showActivityMessageDialog(FragmentActivity activity, String title, String message, String buttonText, boolean isCancelable, final ConfirmListener listener) {
        showMessageDialog(activity, activity.getSupportFragmentManager(), title, message, buttonText, isCancelable, listener);
    }

    /**
     * Fixes the icon to WHITECORRECT, so the button reads pay_base_i_know, and uses the fragment's
     * child FragmentManager.
     */
    public static void showFragmentDialog(Fragment fragment, String message) {
        showFragmentIconDialog(fragment, message, AlertController.IconType.WHITECORRECT);
    }

    public static void showActivitySimpleDialog(FragmentActivity activity,
                                                String message,
                                                ConfirmListener listener) {
        showTypedDialog(activity, activity.getSupportFragmentManager(), message, null, listener);
    }

    public static void showFragmentIconDialog(Fragment fragment, String message, AlertController.IconType iconType) {
        showTypedIconDialog(fragment.getContext(), fragment.getChildFragmentManager(), message, iconType);
    }

    /**
     * Shows an info icon with an orange confirm button and a cancel button. Each button dismisses
     * first and then calls onConfirm or onCancel on a non-null listener.
     */
    public static void showConfirmCancelDialog(Context context,
                                               FragmentManager fragmentManager,
                                               String message,
                                               final ConfirmCancelListener listener) {

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(context)
                .setIcon(AlertController.IconType.INFO)
                .setMessage(message)
                .applyDefaultStyle()
                .setPositiveButtonTextColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_confirm, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_base_cancel, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

        builder.build().show(fragmentManager, "NormalDialog");
    }

    /**
     * Requires an attached fragment so that getContext and the child FragmentManager are
     * available.
     */
    public static void showFragmentConfirmCancelDialog(Fragment fragment,
                                                       String message,
                                                       final ConfirmCancelListener listener) {
        showConfirmCancelDialog(fragment.getContext(), fragment.getChildFragmentManager(), message, listener);
    }

    /**
     * Core single-button dialog behind the simple, typed and fragment-simple wrappers. The
     * listener decides both the icon and the default label. A null listener gives the WHITECORRECT
     * icon and pay_base_i_know unless buttonText is given. A non-null listener gives the INFO icon
     * and pay_base_confirm, and a click dismisses before calling onConfirm.
     */
    public static void showTypedDialog(Context context,
                                       FragmentManager fragmentManager,
                                       String message,
                                       String buttonText,
                                       final ConfirmListener listener) {
        if (TextUtils.isEmpty(buttonText)) {
            if (listener == null) {
                buttonText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }

        // The icon follows the same null check as the label, so a caller-supplied buttonText
        // changes the text but not the icon.
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(context)
                .setIcon(listener == null ? AlertController.IconType.WHITECORRECT :
                        AlertController.IconType.INFO)
                .setMessage(message)
                .applyDefaultStyle()
                .setDefaultButton(buttonText, new AlertDialogFragment
                        .OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });

        builder.build().show(fragmentManager, "NormalDialog");
    }

    /**
     * Same as showActivityIconDialog with WHITECORRECT, which gives the pay_base_i_know button and
     * no click callback.
     */
    public static void showActivityDialog(FragmentActivity activity, String message) {
        showActivityIconDialog(activity, message, AlertController.IconType.WHITECORRECT);
    }

    /**
     * Shows the confirm/cancel pair on the activity's support FragmentManager.
     */
    public static void showActivityActionDialog(FragmentActivity activity,
                                                String message,
                                                ConfirmCancelListener listener) {
        showConfirmCancelDialog(activity, activity.getSupportFragmentManager(), message, listener);
    }

    /**
     * The only activity wrapper that forwards a caller label to showTypedDialog; an empty label
     * still falls back to a resource.
     */
    public static void showActivityTypedDialog(FragmentActivity activity,
                                               String message,
                                               String buttonText,
                                               ConfirmListener listener) {
        showTypedDialog(activity, activity.getSupportFragmentManager(), message, buttonText, listener);
    }

    /**
     * Shows a titled single-button dialog on the activity, without setting cancelability or an
     * icon.
     */
    public static void showActivityButtonDialog(FragmentActivity activity,
                                                String title,
                                                String message,
                                                String buttonText,
                                                ConfirmListener listener) {
        showButtonDialog(activity, activity.getSupportFragmentManager(), title, message, buttonText, listener);
    }
}
