/*
 * Runs the microphone permission flow for the voice feature. A request shows a rationale dialog
 * and the system prompt, unless a denial is already recorded in MapSettingStore; in that case it
 * shows a dialog that sends the user to the app's system settings page. The result callback
 * records the grant or denial in the same store, and that flag decides which path the next request
 * takes. Every result is then passed on to the registered plugin callbacks and to VoiceManager.
 */
package app.voiceview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.vallatro.plugin.ActivityCallbacks;
import plugin.PluginRegistry;

import com.didi.map.sdk.assistant.R;
import com.didi.map.sdk.assistant.business.VoiceManager;

import dialog.CommonDialog;
import dialog.DialogManager;
import i6.MapSettingStore;
import logging.Logger;

public class AudioPermissionFragment extends Fragment {

    public static final String DIALOG_TAG_AUDIO_PERMISSION = "dialog_tag_audio_permission";

    public static final int REQ_AUDIO_PERMISSION = 1004;

    /**
     * Chooses the path from the stored denial flag: when the flag is set, no system prompt is
     * requested and the settings dialog is shown instead.
     */
    public void requestAudioPermission() {
        if (MapSettingStore.getInstance(getContext()).isAudioDenied()) {
            showPermissionSettingsDialog(getActivity());
        } else {
            // The rationale is only shown when there is a live activity, but the permission
            // request below is made either way.
            if (getActivity() != null) {
                showAudioPermissionRationale(getActivity());
            }
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQ_AUDIO_PERMISSION);
        }
    }

    public void showPermissionSettingsDialog(final FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.getInstance().log("InvisiblePerm", "showPromptAudioPermissionDialog no activity");
            return;
        }
        CommonDialog.DialogParams params = new CommonDialog.DialogParams();
        params.title = activity.getString(R.string.dvoice_microphone_setting);
        params.content = activity.getString(R.string.dvoice_plz_open_microphone_permission);
        params.desc = activity.getString(R.string.dvoice_plz_open_microphone_permission_second);
        params.cancelText = "取消";
        params.confirmText = "确认";
        // Notifies DialogManager however the dialog closes, including the dismisses done by both
        // button handlers below.
        params.onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogManager.INSTANCE.onDismissed();
            }
        };
        params.confirmListener = new CommonDialog.ClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment, View v) {
                // Opens this app's own system details page, where the permission can be granted by
                // hand, and then closes the dialog.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + activity.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
                dialogFragment.dismiss();
            }
        };
        params.cancelListener = new CommonDialog.ClickListener() {
            @Override
            public void onClick(DialogFragment dialogFragment, View v) {
                dialogFragment.dismiss();
            }
        };
        CommonDialog dialog = CommonDialog.newInstance(params);
        dialog.show(activity.getSupportFragmentManager(), DIALOG_TAG_AUDIO_PERMISSION);
        // The rationale dialog is shown on top of the settings dialog, so both paths of
        // requestAudioPermission display it.
        showAudioPermissionRationale(activity);
    }


    public static void showAudioPermissionRationale(Activity activity) {
        DialogManager.INSTANCE.showRationaleDialog(activity, "录音权限使用说明", "用于为您提供语音规划路线、检索等服务。");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode ==
                REQ_AUDIO_PERMISSION) {
            // Only the first entry is checked, and only when it is RECORD_AUDIO. A denial sets the
            // flag that routes later requests to the settings dialog, and a grant clears it.
            if (permissions.length > 0 && Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permissions[0])) {
                if (grantResults[0] ==
                        PackageManager.PERMISSION_DENIED) {
                    if (getContext() != null) {
                        MapSettingStore.getInstance(getContext()).setAudioDenied(true);
                    }
                } else if (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    MapSettingStore.getInstance(getContext()).setAudioDenied(false);
                }
            }
        }
        // Forwarding happens for every request code, not just REQ_AUDIO_PERMISSION: first to the
        // plugin callbacks if any are registered, then always to VoiceManager.
        ActivityCallbacks pluginActivity = PluginRegistry.getInstance().getActivityCallbacks();
        if (pluginActivity != null) {
            pluginActivity.onPermissionsResult(this, requestCode, permissions, grantResults);
        }

        VoiceManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
