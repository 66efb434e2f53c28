/*
 * Decides from the showType of a ContactBtnControlInfo whether a contact button is shown and what
 * its click does. Type 1 shows an unselected button that runs the caller's listener, type 2 shows
 * a selected button, and any other value hides it. bindContactButton and applyButtonWithDefault
 * pass the info through normalizeInfo first, so applyButtonState, which reads showType directly,
 * is not handed null. updateUnreadCount separately shows a formatted unread count only for type 1.
 */
package app.contact.button;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.BusinessManager;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.tools.utils.TextUtil;

public final class ContactButtonUtils {

    /**
     * True when the info is null or its showType is neither 1 nor 2; for example showType 3 gives
     * true and showType 2 gives false.
     */
    public static boolean shouldHide(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        return controlInfo == null
                || !(controlInfo.showType == 1
                || controlInfo.showType == 2);
    }

    /**
     * Same test as isShowTypeOne: false for a null info, true only for showType 1.
     */
    public static boolean isTypeOne(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        return controlInfo != null && controlInfo.showType == 1;
    }

    public static boolean isShowTypeOne(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        return controlInfo != null && controlInfo.showType == 1;
    }

    public static void bindContactButton(
            @Nullable View target,
            @Nullable IMServiceProvider.ContactBtnView contactView,
            View.OnClickListener clickListener,
            IMServiceProvider.ContactBtnControlInfo controlInfo,
            Runnable showCallback) {
        // A null info is replaced here, so the applyButtonState call below never receives null.
        IMServiceProvider.ContactBtnControlInfo normalizedInfo = normalizeInfo(controlInfo);
        if (target != null) {
            applyButtonState(target, clickListener, normalizedInfo, showCallback);
        }
        // The contact view receives the info as passed in, without the fallback.
        if (contactView != null) {
            contactView.setControlInfo(controlInfo);
        }
    }

    /**
     * Same condition as shouldHide.
     */
    public static boolean shouldHideInfo(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        return controlInfo == null
                || !(controlInfo.showType == 1
                || controlInfo.showType == 2);
    }

    public static void applyButtonWithDefault(@NonNull View button, View.OnClickListener clickListener,
            IMServiceProvider.ContactBtnControlInfo controlInfo, Runnable showCallback) {
        applyButtonState(button, clickListener, normalizeInfo(controlInfo), showCallback);
    }

    /**
     * Expects a non-null info, because showType is read without a check. Each visible case
     * installs a new click listener over any earlier one.
     */
    public static void applyButtonState(
            View button,
            View.OnClickListener clickListener,
            IMServiceProvider.ContactBtnControlInfo controlInfo,
            Runnable showCallback) {
        switch (controlInfo.showType) {
            case 1:
                button.setSelected(false);
                button.setVisibility(View.VISIBLE);
                // On click the caller's listener runs first, then showCallback; either may be null
                // and is then skipped.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        if (showCallback != null) {
                            showCallback.run();
                        }
                    }
                });
                break;
            case 2:
                // Shown as selected; a click only reports the intercept message.
                button.setSelected(true);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // interceptMsg is read from the captured info at click time; a blank
                        // message is not sent, but showCallback still runs.
                        if (!TextUtil.isBlankText(controlInfo.interceptMsg)) {
                            BusinessManager.getInstance().sendIntercept(controlInfo.interceptMsg);
                        }
                        if (showCallback != null) {
                            showCallback.run();
                        }
                    }
                });
                break;
            default:
                // No listener is set here, so one installed by an earlier call stays on the hidden
                // view.
                button.setVisibility(View.GONE);
                break;
        }
    }

    public static IMServiceProvider.ContactBtnControlInfo normalizeInfo(
            IMServiceProvider.ContactBtnControlInfo controlInfo) {
        // A non-null info is returned as is; null yields a new info built with the argument 3.
        return controlInfo != null ? controlInfo
                : new IMServiceProvider.ContactBtnControlInfo(3);
    }

    public static void updateUnreadCount(
            IMServiceProvider.ContactBtnView contactView,
            IMServiceProvider.ContactBtnControlInfo controlInfo,
            int count) {
        if (contactView == null) {
            return;
        }
        // Hides the view when unread counts are switched off in BusinessApi, the count is zero or
        // negative, or the info is missing or not showType 1. For example count 4 with showType 1
        // sets the text from formatCount(4) and shows the view.
        if (!BusinessApi.instance().isUnreadEnabled() || count <= 0
                || controlInfo == null || controlInfo.showType != 1) {
            contactView.setVisibility(View.GONE);
            return;
        }
        contactView.setText(BusinessApi.instance().formatCount(count));
        contactView.setVisibility(View.VISIBLE);
    }
}
