/*
 * Identifies the device's vendor ROM by reading system properties through the getprop shell
 * command, caching the answer in static fields, and drives two permission prompts built with the
 * dialog manager. checkRom probes once and stores the result in cachedRom and the matched text in
 * lastPropValue; the is-methods and the getters all go through it. The overlay prompt sends the
 * user to the system overlay settings for a result and parks the caller's listener in a static
 * field until onActivityResult sees the matching request code. The notification prompt shows at
 * most three times, counted in a named FileStore.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ApiAppHolder;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverHolder;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import storage.FileStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class RomHelper {
    /**
     * Request code shared by startActivityForResult in the overlay dialog and the check in
     * onActivityResult; the two uses must stay equal.
     */
    public static final int REQUEST_PERMISSION_CODE = 272;

    public static final int BUFFER_SIZE = 1024;

    public static final String KEY_REQUEST_PERMISSION_COUNT = "requestPermissionCount";

    public static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String PROP_MIUI_REAL_BLUR = "ro.miui.has_real_blur";
    public static final String PROP_MIUI_HANDY_MODE = "ro.miui.has_handy_mode_sf";

    public static final String PROP_FLYME_PUBLISHED = "ro.flyme.published";
    public static final String PROP_RO_FLYME_PUBLISHED = "ro.flyme.published";
    public static final String PROP_FLYME_USE_ICON = "persist.sys.use.flyme.icon";
    public static final String PROP_MEIZU_FLYME = "ro.meizu.setupwizard.flyme";
    public static final String PROP_MEIZU_SETUPWIZARD_FLYME = "ro.meizu.setupwizard.flyme";

    public static final String PROP_BUILD_DISPLAY_ID = "ro.build.display.id";

    public static final String PROP_EMUI_VERSION_NAME = "ro.build.version.emui";
    public static final String PROP_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";

    public static final String PROP_OPPO_ROM_VERSION = "ro.build.version.opporom";

    public static final String PROP_VIVO_VERSION = "ro.vivo.os.version";
    public static final String PROP_VIVO_ROM_VERSION = "ro.vivo.rom.version";
    public static final String PROP_VIVO_OS_VERSION = "ro.vivo.os.version";
    public static final String PROP_VIVO_OS_NAME = "ro.vivo.os.name";

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_SMARTISAN = "SMARTISAN";

    public static final String TAG = "RomUtil";
    public static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
    public static final String PROP_GN_SV_VERSION = "ro.gn.sv.version";
    public static final String PROP_LENOVO_LVP_VERSION = "ro.lenovo.lvp.version";
    /**
     * Null until the first checkRom call fills it; checkRom then answers from it without probing
     * again.
     */
    public static String cachedRom = null;
    /**
     * After probing: the non-empty property value that picked the ROM, or Build.DISPLAY when that
     * picked it, or "unknown" when the manufacturer name was used.
     */
    public static String lastPropValue = null;
    public static final String ROM_SAMSUNG = "SAMSUNG";
    public static final String ROM_LENOVO = "LENOVO";

    /**
     * Created lazily by showNotificationDialog and then reused.
     */
    public static FileStore preferences;

    public interface PermissionResultListener {
        void onOverlayPermissionResult();
    }

    /**
     * Listener saved when the user taps through to overlay settings; onActivityResult calls it.
     * Only one is held, so a later dialog replaces an earlier dialog's listener.
     */
    public static PermissionResultListener sOnSuspensionPermissionListener;

    public static boolean isMiui() {
        return checkRom(ROM_MIUI);
    }

    public static boolean isEmui() {
        return checkRom(ROM_EMUI);
    }

    public static boolean isOppo() {
        return checkRom(ROM_OPPO);
    }

    public static boolean isVivo() {
        return checkRom(ROM_VIVO);
    }

    public static boolean isQiku() {
        // A cached value of "360" can only come from Build.MANUFACTURER in checkRom's last branch.
        return checkRom(ROM_QIKU) || checkRom("360");
    }

    public static boolean isFlyme() {
        return checkRom(ROM_FLYME);
    }

    public static boolean isSmartisan() {
        return checkRom(ROM_SMARTISAN);
    }

    /**
     * Probe order matters: the first property with a non-empty value wins, so a device exposing
     * two of them is reported as the earlier one. With none set, Build.DISPLAY is searched
     * case-insensitively for the marker string, and failing that the upper-cased
     * Build.MANUFACTURER itself becomes the ROM, which is how constants such as ROM_SAMSUNG can
     * match.
     */
    public static boolean checkRom(String curRom) {
        if (cachedRom != null) {
            return cachedRom.equals(curRom);
        }

        String rom;
        // Each test assigns lastPropValue before checking it, so the field ends up holding the
        // value from the branch that matched; isEmpty treats both null and "" as absent.
        if (!TextUtils.isEmpty(lastPropValue = getProp(PROP_MIUI_VERSION_NAME))) {
            rom = ROM_MIUI;
        } else if (!TextUtils.isEmpty(lastPropValue = getProp(PROP_EMUI_VERSION_NAME))) {
            rom = ROM_EMUI;
        } else if (!TextUtils.isEmpty(lastPropValue = getProp(PROP_OPPO_ROM_VERSION))) {
            rom = ROM_OPPO;
        } else if (!TextUtils.isEmpty(lastPropValue = getProp(PROP_VIVO_VERSION))) {
            rom = ROM_VIVO;
        } else if (!TextUtils.isEmpty(lastPropValue = getProp(PROP_SMARTISAN_VERSION))) {
            rom = ROM_SMARTISAN;
        } else {
            lastPropValue = Build.DISPLAY;
            if (lastPropValue.toUpperCase().contains("FLYME")) {
                rom = ROM_FLYME;
            } else {
                lastPropValue = "unknown";
                rom = Build.MANUFACTURER.toUpperCase();
            }
        }

        // Once cached, later calls with any argument only compare strings; a call with "" is how
        // the getters force the probe.
        cachedRom = rom;
        return cachedRom.equals(curRom);
    }

    /**
     * Runs getprop for one property and returns the first output line, or null if the process
     * cannot be started or read. The reader is closed in the try and again in finally; a second
     * close on an already closed BufferedReader has no effect.
     */
    public static String getProp(String property) {
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), BUFFER_SIZE);
            String result = input.readLine();
            input.close();
            return result;
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same command and result as getProp; getEmuiVersion reads through this one.
     */
    public static String readProp(String prop) {
        BufferedReader reader = null;
        String s;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + prop);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), BUFFER_SIZE);
            String result = reader.readLine();
            s = result;
            reader.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * Takes the text after the first underscore and parses it: "X_9.1" gives 9.1, and with no
     * underscore indexOf gives -1, so the whole string is parsed. A missing property (null) or
     * non-numeric text lands in the catch and yields 4.0.
     */
    public static double getEmuiVersion() {
        try {
            String emuiVersion = readProp(PROP_EMUI_VERSION_NAME);
            return Double.parseDouble(emuiVersion.substring(emuiVersion.indexOf("_") + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return 4.0d;
        }
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void promptNotificationPermission(Context context) {
        showNotificationDialog(context);
    }

    /**
     * checkRom("") never matches a real ROM; it is called only to fill the cache before reading
     * it.
     */
    public static String getCachedRom() {
        if (cachedRom == null) {
            checkRom("");
        }
        return cachedRom;
    }

    /**
     * lastPropValue is set together with cachedRom, so the same warm-up call fills it.
     */
    public static String getLastPropValue() {
        if (lastPropValue == null) {
            checkRom("");
        }
        return lastPropValue;
    }

    public static final String NOTIFICATION_DIALOG_PREFS = "notification_dialog";
    public static final int MAX_REQUEST_COUNT = 3;

    public static void showNotificationDialog(final Context context) {
        if (PermissionHelper.hasOverlayPermission(context) || PermissionHelper.canUseOverlayPermission()) {
            return;
        }
        if (preferences == null) {
            preferences = FileStore.getByName(NOTIFICATION_DIALOG_PREFS);
        }
        // The counter is stored before the dialog is shown, so a prompt counts even if it is
        // dismissed: stored values 0, 1 and 2 each show the dialog and bump the count, and from 3
        // on the method returns early.
        int count = preferences.getInt(KEY_REQUEST_PERMISSION_COUNT, 0);
        if (count >= MAX_REQUEST_COUNT) {
            return;
        }
        count++;
        preferences.putInt(KEY_REQUEST_PERMISSION_COUNT, count);

        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.hh_main_main_dialog_title,
                        ApiAppHolder.getAppInfo().getAppName()))
                .setContent(context.getString(R.string.hh_main_main_dialog_content))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(context.getString(R.string.hh_main_main_dialog_next_time))
                        .setDescription(context.getString(R.string.hh_main_main_dialog_next_time))
                        .setButtonType(2)
                        .setDismissOnClick(true)
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setText(context.getString(R.string.hh_main_main_dialog_open))
                        .setDescription(context.getString(R.string.hh_main_main_dialog_open))
                        .setButtonType(1)
                        .setDismissOnClick(true)
                        .build())
                .build();
        // The click key is compared with the open button's label text; only that match launches
        // the notification settings page for this package, and the other button just dismisses.
        DialogManager.getInstance().showSimpleDialog(context, dialogInfo, new DialogServiceProvider.ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, int schemeType, String key) {
                if (context.getString(R.string.hh_main_main_dialog_open).equals(key)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getApplicationContext().getPackageName());
                    context.startActivity(intent);
                }
            }
        });
    }

    public static void showOverlayPermissionDialog(final Context context, String content, final boolean showDialog, final PermissionResultListener listener) {
        // Both track maps carry the driver id; operation 1 tags the settings button and operation
        // 2 tags the cancel button.
        final long id = DriverHolder.getDriverInfo().getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("operation", 1);
        params.put("driver_id", id);
        HashMap<String, Object> cancelParams = new HashMap<>();
        cancelParams.put("operation", 2);
        cancelParams.put("driver_id", id);
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(content)
                .setType(1)
                .setTrackEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_sw"))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(2)
                        .setText(context.getString(R.string.cancel_txt))
                        .setTrackEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_ck").setParams(cancelParams))
                        .build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setButtonType(1)
                        .setText(context.getString(R.string.hh_main_go_to_settings_page))
                        .setDismissOnClick(true)
                        .setTrackEvent(new DialogServiceProvider.DialogInfo.TrackEvent("gulf_d_x_xuanfuchuangshouquan_tanchuang_ck").setParams(params))
                        .build())
                .build();
        DialogManager.getInstance().showDialog(context, dialogInfo, new DialogServiceProvider.Callback<BaseNetResponse>() {
            @Override
            public void onPositiveClick(String orderId, BaseNetResponse response, String key) {
                // context must be an Activity here, because the next call casts it to start
                // settings for a result with REQUEST_PERMISSION_CODE; the listener is stored after
                // launching, to wait for onActivityResult.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                sOnSuspensionPermissionListener = listener;
            }

            @Override
            public void onNegativeClick(String orderId, BaseNetResponse response, String key) {
                // With showDialog set, cancelling falls through to the notification prompt, which
                // still applies its own early returns and three-time cap.
                if (showDialog) {
                    promptNotificationPermission(context);
                }
            }
        });
    }

    /**
     * resultCode and data are not consulted, so the listener fires however the user left the
     * settings screen and has to check the permission itself; the stored listener is kept for
     * later results.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_PERMISSION_CODE &&
                sOnSuspensionPermissionListener != null) {
            sOnSuspensionPermissionListener.onOverlayPermissionResult();
        }
    }
}
