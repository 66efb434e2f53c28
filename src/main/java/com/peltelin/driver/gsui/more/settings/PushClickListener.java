/*
 * A click listener that asks PushManager to start push and then shows a toast with its isStarted
 * value.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.api.push.PushManager;

/**
 * Starts the push connection and shows whether it runs.
 */
final class PushClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    PushClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PushManager.getInstance().startPush();
        // isStarted is read right after startPush returns; the toast text is then, for example,
        // "push: true".
        ToastService.getInstance().showToast("push: " + PushManager.getInstance().isStarted());
    }
}
