/*
 * Broadcast receiver tied to one BaseViewController. It forwards each received intent to that
 * controller through the controller's static accessor method and keeps no state of its own.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.viewcontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseViewControllerClosure extends BroadcastReceiver {
    final BaseViewController controller;

    BaseViewControllerClosure(BaseViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped, so the controller only ever receives a real intent.
        if (intent != null) {
            BaseViewController.access$9500(this.controller, intent);
        }
    }
}
