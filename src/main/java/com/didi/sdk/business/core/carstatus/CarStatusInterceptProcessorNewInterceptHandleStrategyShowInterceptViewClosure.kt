/*
 * Maps button presses on the intercept view to broadcasts for the trip end page.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil

/**
 * 下/上班拦截弹窗按钮回调
 */
class CarStatusInterceptProcessorNewInterceptHandleStrategyShowInterceptViewClosure : DialogServiceProvider.ButtonActionListener {

    override fun onButtonAction(buttonType: Int, schemeType: Int, key: String?) {
        // The schemeType check wins over buttonType, so schemeType 4 with buttonType 2 sends only
        // the finish broadcast; presses matching neither send nothing.
        if (schemeType == 4) {
            BroadcastUtil.send(Intent("action_finish_trip_end_page"))
        } else if (buttonType == 2) {
            BroadcastUtil.send(Intent("action_finish_trip_end_page_resume_countdown"))
        }
    }
}
