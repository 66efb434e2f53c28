/*
 * Supplies the localized titles and bodies for permission prompts: location, microphone, camera,
 * Bluetooth, notification, storage and calendar. All text is read from the resources of
 * HHPermissionKit.application, so that application must be set before any accessor runs. Both the
 * Resources object and the app label are fetched lazily on first use and then reused for the life
 * of the process. A few accessors insert the app label into their string as a format argument.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources

class HHPermissionConstants {
    /**
     * JvmStatic exposes each accessor as a static method to Java callers, so no
     * HHPermissionConstants instance is ever needed.
     */
    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still resolve
         * resources once. A failure during that first read leaves the value uninitialized, and the
         * next access retries it.
         */
        private val resourcesLazy = lazy { HHPermissionKit.application.resources }
        /**
         * The label comes from the package manager rather than a fixed string, so prompts show the
         * name the installed app reports. It is loaded only when one of the formatted strings is
         * first requested.
         */
        private val appNameLazy = lazy { HHPermissionKit.application.applicationContext.applicationInfo.loadLabel(HHPermissionKit.application.packageManager) as String }

        /**
         * Forwarding to the lazy delegate defers touching HHPermissionKit until the first string
         * request, not when the companion object is initialized.
         */
        private val resources: Resources
            get() = resourcesLazy.value

        private val appName: String
            get() = appNameLazy.value

        /**
         * Location-toggle text comes in three modes: off, GPS only and network only. Each mode has
         * a card title, card content, dialog title and dialog content, and the caller picks the
         * set that matches the current mode.
         */
        @JvmStatic fun locToggleCardTitleOff(): String = resources.getString(R.string.hh_loc_toggle_tips_card_title_for_off)
        @JvmStatic fun locToggleCardTitleGpsOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_gps_only)
        @JvmStatic fun locToggleCardTitleNetOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic fun locToggleCardContentOff(): String = resources.getString(R.string.hh_loc_toggle_tips_card_content_for_off)
        @JvmStatic fun locToggleCardContentGpsOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_gps_only)
        @JvmStatic fun locToggleCardContentNetOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic fun locToggleDialogTitleOff(): String = resources.getString(R.string.hh_loc_toggle_tips_dialog_title_for_off)
        @JvmStatic fun locToggleDialogTitleGpsOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_gps_only)
        @JvmStatic fun locToggleDialogTitleNetOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_net_only)

        @JvmStatic fun locToggleDialogContentOff(): String = resources.getString(R.string.hh_loc_toggle_tips_dialog_content_for_off)
        @JvmStatic fun locToggleDialogContentGpsOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_gps_only)
        @JvmStatic fun locToggleDialogContentNetOnly(): String = resources.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_net_only)

        /**
         * Each microphone dialog body targets one scenario: trip check, auto-end turned off, or
         * start turned off. They share the single title from micDialogTitle.
         */
        @JvmStatic fun micTripCheckDialogContent(): String = resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check)
        @JvmStatic fun micAutoEndOffDialogContent(): String = resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off)
        @JvmStatic fun micStartOffDialogContent(): String = resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic fun micWindowTitle(): String = resources.getString(R.string.hh_mic_permission_tips_window_title)
        @JvmStatic fun micWindowContent(): String = resources.getString(R.string.hh_mic_permission_tips_window_content)
        @JvmStatic fun micDialogTitle(): String = resources.getString(R.string.hh_mic_permission_tips_dialog_title)

        @JvmStatic fun locBackgroundCardTitle(): String = resources.getString(R.string.hh_loc_background_permission_tips_card_title)
        /**
         * getString(id, appName) formats appName into the resource, so this string must hold a
         * matching placeholder. The same applies to locBackgroundDialogContent,
         * notificationWindowContent and sdcardWindowContent.
         */
        @JvmStatic fun locBackgroundCardContent(): String = resources.getString(R.string.hh_loc_background_permission_tips_card_content, appName)

        @JvmStatic fun locForegroundCardTitle(): String = resources.getString(R.string.hh_loc_foreground_permission_tips_card_title)
        @JvmStatic fun locForegroundCardContent(): String = resources.getString(R.string.hh_loc_foreground_permission_tips_card_content)

        @JvmStatic fun locBackgroundDialogTitle(): String = resources.getString(R.string.hh_loc_background_permission_tips_dialog_title)
        @JvmStatic fun locBackgroundDialogContent(): String = resources.getString(R.string.hh_loc_background_permission_tips_dialog_content, appName)

        /**
         * The window variants pair a title with a body for each permission. Only some permissions
         * also define dialog or card variants.
         */
        @JvmStatic fun locWindowTitle(): String = resources.getString(R.string.hh_loc_permission_tips_window_title)
        @JvmStatic fun locWindowContent(): String = resources.getString(R.string.hh_loc_permission_tips_window_content)

        @JvmStatic fun cameraWindowTitle(): String = resources.getString(R.string.hh_camera_permission_tips_window_title)
        @JvmStatic fun cameraWindowContent(): String = resources.getString(R.string.hh_camera_permission_tips_window_content)
        @JvmStatic fun cameraDialogTitle(): String = resources.getString(R.string.hh_camera_permission_tips_dialog_title)
        @JvmStatic fun cameraDialogContent(): String = resources.getString(R.string.hh_camera_permission_tips_dialog_content)

        @JvmStatic fun bluetoothWindowTitle(): String = resources.getString(R.string.hh_bluetooth_permission_tips_window_title)
        @JvmStatic fun bluetoothWindowContent(): String = resources.getString(R.string.hh_bluetooth_permission_tips_window_content)

        @JvmStatic fun notificationWindowTitle(): String = resources.getString(R.string.hh_notification_permission_tips_window_title)
        @JvmStatic fun notificationWindowContent(): String = resources.getString(R.string.hh_notification_permission_tips_window_content, appName)

        @JvmStatic fun sdcardWindowTitle(): String = resources.getString(R.string.hh_sdcard_permission_tips_window_title)
        @JvmStatic fun sdcardWindowContent(): String = resources.getString(R.string.hh_sdcard_permission_tips_window_content, appName)
        @JvmStatic fun sdcardDialogTitle(): String = resources.getString(R.string.hh_sdcard_permission_tips_dialog_title)
        @JvmStatic fun sdcardDialogContent(): String = resources.getString(R.string.hh_sdcard_permission_tips_dialog_content)

        /**
         * Calendar text, like Bluetooth, defines only the window title and content, with no dialog
         * pair.
         */
        @JvmStatic fun calendarWindowTitle(): String = resources.getString(R.string.hh_calendar_permission_tips_window_title)
        @JvmStatic fun calendarWindowContent(): String = resources.getString(R.string.hh_calendar_permission_tips_window_content)
    }
}
