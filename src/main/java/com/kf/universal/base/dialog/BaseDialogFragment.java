/*
 * Defers showing and dismissing this dialog onto a main-thread handler, so both run later as
 * posted tasks. Each call first clears every task still pending on the handler, so a later show or
 * dismiss cancels an earlier one that has not run yet. When show runs, it defaults the tag and
 * skips if the manager is destroyed or this instance already holds the tag. Otherwise it dismisses
 * a different dialog under that tag and adds this one, allowing state loss.
 */
package com.kf.universal.base.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void dismiss() {
        // Routed through the deferred state-loss path, so calling dismiss after the state is saved
        // does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Drops a pending show, so show followed quickly by dismiss leaves nothing on screen.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseDialogFragment.super.dismissAllowingStateLoss();
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag1) {
        // A null or empty tag becomes "dialog".
        final String tag = TextUtils.isEmpty(tag1) ? "dialog" : tag1;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragmentManager.isDestroyed()) {
                    return;
                }
                // 避免同时弹出多个一样的弹窗
                final Fragment fragment = fragmentManager.findFragmentByTag(tag);
                // This instance is already added under the tag, and adding it again would fail.
                if (fragment == BaseDialogFragment.this) {
                    return;
                }
                if (fragment != null && fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(BaseDialogFragment.this, tag);
                transaction.commitAllowingStateLoss();
            }
        });
    }
}
