/*
 * Forwards an interrupt-result broadcast to the wait-passenger state's callback, unpacking the
 * scene, order id and message extras. The state's callback is read when each broadcast arrives, so
 * setting or clearing it later changes where results go.
 */
package com.peltelin.driver.orderflow.ordercontrol.state.impl.waitpassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseWaitPassengerStateInterruptResultReceiver extends BroadcastReceiver {
    final BaseWaitPassengerState state;

    BaseWaitPassengerStateInterruptResultReceiver(BaseWaitPassengerState baseWaitPassengerState) {
        this.state = baseWaitPassengerState;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The intent and its action are used without a null check, so a null intent or action
        // throws here.
        String action = intent.getAction();
        char c = 65535;
        // Only this one action is handled; the hash test is a cheap pre-filter and equals()
        // settles collisions. Any other action leaves c at 65535 and nothing is called.
        if (action.hashCode() == 1073730450 && action.equals("action_common_interrupt_result_callback_1")) {
            c = 0;
        }
        // The callback may be unset, so a result arriving then is dropped rather than queued.
        if (c == 0 && this.state.callback != null) {
            // A missing "params_scene" arrives as 0; a missing order id or message arrives as
            // null.
            this.state.callback.onInterruptResult(intent.getIntExtra("params_scene", 0), intent.getStringExtra("params_oid"), intent.getStringExtra("params_msg"));
        }
    }
}
