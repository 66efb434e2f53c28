/*
 * Runs the mode settings page. launch sets the layout and asks ModeSettingNavigator to load the
 * settings, then binds them to the page's OtherView through its presenter. showDialog shows a
 * DialogInfo through DialogService and, on each button click, opens the button's link before
 * passing the click on. speak hands non-empty text to TtsApi.
 */
package com.didi.sdk.business.modesettings;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.FragmentPageResolver;
import com.didi.sdk.business.api.TtsApi;
import com.didi.sdk.business.modesettings.view.widgets.other.OtherPresenter;
import com.didi.sdk.business.modesettings.view.widgets.other.OtherView;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * The mode settings page: its content, its dialogs (a button with a link opens that page) and its
 * spoken prompts.
 */
public final class ModeSettingHelper {

    private ModeSettingHelper() {
    }

    /**
     * Shows the page in activity and fills its filter settings once the backend has answered.
     */
    public static void launch(final BaseRawActivity activity) {
        activity.setContentView(R.layout.activity_mode_setting);
        final OtherView otherView = activity.findViewById(R.id.mode_setting_other_view);
        // Hidden while the settings load; the only later step here is bindData.
        otherView.setVisibility(View.GONE);
        ModeSettingNavigator.load(response -> {
            // The answer can arrive after the page has closed; a finishing activity gets no
            // binding.
            if (!activity.isFinishing()) {
                ((OtherPresenter) otherView.getPresenter(activity)).bindData(response);
            }
        });
    }

    public static void showDialog(Context context, DialogServiceProvider.DialogInfo info) {
        showDialog(context, info, null);
    }

    public static void showDialog(Context context, final DialogServiceProvider.DialogInfo info,
                                  final DialogServiceProvider.OnButtonClickListener listener) {
        // A context that is not an activity, such as the application's, falls back to the top
        // activity; when there is none, or no info, nothing shows.
        final Activity activity = context instanceof Activity ? (Activity) context : BaseRawActivity.getTopActivity();
        if (activity == null || info == null) {
            return;
        }
        DialogService.getInstance().show(activity, info, (buttonType, position, buttonKey) -> {
            // position indexes the buttons list of info, so it must be in range. A button with an
            // empty url opens nothing, and the caller's listener still hears the click after any
            // link opens.
            String link = info.getButtons().get(position).url;
            if (!TextUtils.isEmpty(link)) {
                FragmentPageResolver.getInstance().openPage(activity, link);
            }
            if (listener != null) {
                listener.onButtonClick(buttonType, position, buttonKey);
            }
        });
    }

    /** Speaks text (nothing when empty); queueMode is TextToSpeech's QUEUE_FLUSH or QUEUE_ADD. */
    public static void speak(String text, int queueMode) {
        if (!TextUtils.isEmpty(text)) {
            TtsApi.getInstance().speak(text, queueMode);
        }
    }
}
