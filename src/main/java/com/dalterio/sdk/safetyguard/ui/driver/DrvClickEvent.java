/*
 * Holds one tool's click data plus a rule id and title, and the last two reach only the log.
 * onClick turns the link into a VIEW intent and starts it from the tapped view's context.
 */
package com.dalterio.sdk.safetyguard.ui.driver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.net.driver.bean.DrvClickBean;
import com.dalterio.sdk.safetyguard.util.SgLog;

/**
 * A tap on a driver tool's link: opens the web page (linkType 1) or the deep link (linkType 2).
 */
public class DrvClickEvent {

    private static final String TAG = "DrvClickEvent";

    private final DrvClickBean clickBean;
    private final SafetyEventListener listener;
    private final int ruleId;
    private final String bottomTitle;

    public DrvClickEvent(DrvClickBean clickBean, SafetyEventListener listener, int ruleId, String bottomTitle) {
        this.clickBean = clickBean;
        this.listener = listener;
        this.ruleId = ruleId;
        this.bottomTitle = bottomTitle;
    }

    public void onClick(View v) {
        // No bean or an empty link makes the tap a no-op.
        if (clickBean == null || TextUtils.isEmpty(clickBean.link)) {
            return;
        }
        SgLog.d(TAG, "click rule=" + ruleId + " title=" + bottomTitle + " link=" + clickBean.link);
        // The same VIEW intent serves web pages and deep links, because the URI's scheme decides
        // which app answers.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickBean.link));
        // The view's context need not be an activity, and starting an activity from a non-activity
        // context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the URI, the failure is logged and the tap has no other effect.
            SgLog.e(TAG, "no app for " + clickBean.link, e);
        }
    }
}
