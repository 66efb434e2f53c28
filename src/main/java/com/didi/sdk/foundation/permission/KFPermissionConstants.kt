/*
 * Turns string resource ids into ready texts through static getters, one getter per id. Every
 * getter reads from the same private lazy Resources field. The first getter call runs the
 * initializer, and later calls reuse the same instance. Strings are looked up again on each call
 * and are never cached here, so the getters share no other state and need no call order.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources

class KFPermissionConstants {

    /**
     * Loading the companion does not touch Resources, because the initializer runs only on the
     * first getter call. If that initializer throws, the exception reaches that caller and the
     * next getter call tries again.
     */
    companion object {

        /**
         * The application's resources, which hold these strings, resolved lazily on the first
         * getter call and then shared by all getters. The lazy default is synchronized, so
         * concurrent first calls still yield one instance.
         */
        private val res: Resources by lazy(PermissionConstantsCompanionResClosure2)

        /**
         * Each getter calls getString every time, so the text follows the configuration the shared
         * Resources holds at that moment. A missing id throws Resources.NotFoundException rather
         * than yielding null or an empty string.
         */
        @JvmStatic
        fun micPermissionDialogTitle(): String = res.getString(R.string.kf_mic_permission_tips_dialog_title)

        /**
         * The mic dialog has three content getters (auto end off, start off, trip check) but only
         * one title getter, so the caller picks the variant.
         */
        @JvmStatic
        fun micPermissionDialogContentForAutoEndOff(): String = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off)

        @JvmStatic
        fun micPermissionDialogContentForStartOff(): String = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        fun micPermissionDialogContentForTripCheck(): String = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check)

        /**
         * Window texts come as separate title and content getters, so a caller showing both makes
         * two independent lookups.
         */
        @JvmStatic
        fun micPermissionWindowTitle(): String = res.getString(R.string.kf_mic_permission_tips_window_title)

        @JvmStatic
        fun micPermissionWindowContent(): String = res.getString(R.string.kf_mic_permission_tips_window_content)

        @JvmStatic
        fun cameraPermissionDialogTitle(): String = res.getString(R.string.kf_camera_permission_tips_dialog_title)

        @JvmStatic
        fun cameraPermissionDialogContent(): String = res.getString(R.string.kf_camera_permission_tips_dialog_content)

        @JvmStatic
        fun cameraPermissionWindowTitle(): String = res.getString(R.string.kf_camera_permission_tips_window_title)

        @JvmStatic
        fun cameraPermissionWindowContent(): String = res.getString(R.string.kf_camera_permission_tips_window_content)

        @JvmStatic
        fun locPermissionWindowTitle(): String = res.getString(R.string.kf_loc_permission_tips_window_title)

        @JvmStatic
        fun locPermissionWindowContent(): String = res.getString(R.string.kf_loc_permission_tips_window_content)

        /**
         * The location toggle texts form a grid of three cases (off, GPS only, net only), each
         * split into dialog or card and then title or content, giving twelve getters in all.
         */
        @JvmStatic
        fun locToggleDialogTitleForOff(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        fun locToggleDialogContentForOff(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_off)

        @JvmStatic
        fun locToggleCardTitleForOff(): String = res.getString(R.string.kf_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        fun locToggleCardContentForOff(): String = res.getString(R.string.kf_loc_toggle_tips_card_content_for_off)

        @JvmStatic
        fun locToggleDialogTitleForGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        fun locToggleDialogContentForGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_gps_only)

        @JvmStatic
        fun locToggleCardTitleForGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        fun locToggleCardContentForGpsOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        fun locToggleDialogTitleForNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_net_only)

        @JvmStatic
        fun locToggleDialogContentForNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_net_only)

        @JvmStatic
        fun locToggleCardTitleForNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        fun locToggleCardContentForNetOnly(): String = res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_net_only)

        /**
         * Foreground and background location each have a card title and content pair. Background
         * also has a dialog pair further down.
         */
        @JvmStatic
        fun locForegroundPermissionCardTitle(): String = res.getString(R.string.kf_loc_foreground_permission_tips_card_title)

        @JvmStatic
        fun locForegroundPermissionCardContent(): String = res.getString(R.string.kf_loc_foreground_permission_tips_card_content)

        @JvmStatic
        fun locBackgroundPermissionCardTitle(): String = res.getString(R.string.kf_loc_background_permission_tips_card_title)

        @JvmStatic
        fun locBackgroundPermissionCardContent(): String = res.getString(R.string.kf_loc_background_permission_tips_card_content)

        /**
         * Sdcard texts come in both a window pair and a dialog pair.
         */
        @JvmStatic
        fun sdcardPermissionWindowTitle(): String = res.getString(R.string.kf_sdcard_permission_tips_window_title)

        @JvmStatic
        fun sdcardPermissionWindowContent(): String = res.getString(R.string.kf_sdcard_permission_tips_window_content)

        @JvmStatic
        fun sdcardPermissionDialogTitle(): String = res.getString(R.string.kf_sdcard_permission_tips_dialog_title)

        @JvmStatic
        fun sdcardPermissionDialogContent(): String = res.getString(R.string.kf_sdcard_permission_tips_dialog_content)

        /**
         * Although it sits apart from the background card pair, this pair reads through the same
         * res field and adds no separate initialization.
         */
        @JvmStatic
        fun locBackgroundPermissionDialogTitle(): String = res.getString(R.string.kf_loc_background_permission_tips_dialog_title)

        @JvmStatic
        fun locBackgroundPermissionDialogContent(): String = res.getString(R.string.kf_loc_background_permission_tips_dialog_content)
    }
}
