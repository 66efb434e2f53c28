package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.BusinessRegistry

/**
 * Permission UI constants selector.
 *
 * This selector decides whether HH or KF constants should be used.
 */
class PermissionTexts {

    /**
     * Determines which variant of constants to use.
     */
    companion object {

        /**
         * Select microphone content for start-off mode.
         */
        @JvmStatic
        fun selectMicStartOffContent(): String {
            // Every selector with two branches keeps this shape. HH text is used unless the
            // business switch exists with status 1, in which case the KF text is used.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.micStartOffContent()
            } else {
                KFPermissionConstants.micPermissionDialogContentForStartOff()
            }
        }

        /**
         * Select location permission window title.
         */
        @JvmStatic
        fun selectLocWindowTitle(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locWindowTitle()
            } else {
                KFPermissionConstants.locPermissionWindowTitle()
            }
        }

        /**
         * Select location background card content or permission settings content.
         */
        @JvmStatic
        fun selectPermissionSettingsAction(): String {
            // In HH mode this returns the location background card content. In KF mode it returns
            // the permission settings content, so callers must accept either text.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locBackgroundCardContent()
            } else {
                KFPermissionConstants.permissionSettingsContent()
            }
        }

        /**
         * Select location foreground title.
         */
        @JvmStatic
        fun selectLocForegroundTitle(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locForegroundTitle()
            } else {
                KFPermissionConstants.locForegroundPermissionTitle()
            }
        }

        /**
         * Select location background card title.
         */
        @JvmStatic
        fun selectPermissionRationale(): String {
            // Both branches return the location background card title.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locBackgroundCardTitle()
            } else {
                KFPermissionConstants.locBackgroundPermissionCardTitle()
            }
        }

        /**
         * Select SDCard permission text.
         */
        @JvmStatic
        fun selectSdcardPermissionContent(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.sdcardContent()
            } else {
                KFPermissionConstants.sdcardPermissionContent()
            }
        }

        /**
         * Select microphone auto-end dialog content or microphone permission window title.
         */
        @JvmStatic
        fun selectPermissionConfirmLabel(): String {
            // In HH mode this returns the microphone auto-end dialog content. In KF mode it
            // returns the microphone permission window title.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.micAutoEndOffDialogContent()
            } else {
                KFPermissionConstants.micPermissionWindowTitle()
            }
        }

        /**
         * Select SDCard window title or location toggle dialog content.
         */
        @JvmStatic
        fun selectUsingHHConstants(): String {
            // In HH mode this returns the SDCard window title. In KF mode it returns the location
            // toggle dialog content.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.sdcardWindowTitle()
            } else {
                KFPermissionConstants.locToggleDialogContent()
            }
        }

        /**
         * Select camera permission content for display.
         */
        @JvmStatic
        fun selectCameraPermissionContent(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.cameraContent()
            } else {
                KFPermissionConstants.cameraPermissionDialogContent()
            }
        }

        /**
         * Select loc foreground permission content.
         */
        @JvmStatic
        fun selectLocForegroundCardContent(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locForegroundCardContent()
            } else {
                KFPermissionConstants.locForegroundPermissionCardContent()
            }
        }

        /**
         * Select permission group tag.
         */
        @JvmStatic
        fun selectPermissionGroupTag(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.permissionGroupTag()
            } else {
                // The KF text for the group tag comes from getResLazy rather than from a method
                // named for the tag.
                KFPermissionConstants.getResLazy()
            }
        }

        /**
         * Select location permission window content.
         */
        @JvmStatic
        fun selectPermissionWindowContent(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locWindowContent()
            } else {
                KFPermissionConstants.locPermissionWindowContent()
            }
        }

        /**
         * Select microphone permission notice text.
         */
        @JvmStatic
        fun selectPermissionNoticeText(): String {
            // In HH mode this returns the location toggle dialog title for the off state. In KF
            // mode it returns the microphone permission notice text.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locToggleDialogTitleOff()
            } else {
                KFPermissionConstants.micPermissionNoticeText()
            }
        }

        /**
         * Select location background dialog title.
         */
        @JvmStatic
        fun selectPermissionFooterText(): String {
            // This method never checks the switch and always returns the HH location background
            // dialog title, whatever the business switch status.
            return HHPermissionConstants.locBackgroundDialogTitle()
        }

        /**
         * Select permission switch title label.
         */
        @JvmStatic
        fun selectPermissionSwitchTitle(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.permissionSwitchTitle()
            } else {
                KFPermissionConstants.permissionSwitchLabel()
            }
        }

        /**
         * Select permission secondary label text.
         */
        @JvmStatic
        fun selectPermissionSecondaryLabel(): String {
            // In HH mode this returns the location toggle dialog content for the off state. In KF
            // mode it returns the microphone secondary label.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locToggleDialogContentOff()
            } else {
                KFPermissionConstants.micPermissionSecondaryLabel()
            }
        }

        /**
         * Select microphone trip check dialog content.
         */
        @JvmStatic
        fun selectPermissionDeniedTitle(): String {
            // Both branches return the microphone trip check dialog content.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.micTripCheckDialogContent()
            } else {
                KFPermissionConstants.micPermissionDialogContentForTripCheck()
            }
        }

        /**
         * Select trip title.
         */
        @JvmStatic
        fun selectPermissionTripTitle(): String {
            // This method never checks the switch; the HH trip title is returned in both modes.
            return HHPermissionConstants.tripTitle()
        }

        /**
         * Select permission background mode label.
         */
        @JvmStatic
        fun selectPermissionBackgroundLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.backgroundLabel()
            } else {
                // In KF mode the background label is the location permission window label.
                KFPermissionConstants.locPermissionWindowLabel()
            }
        }

        /**
         * Select SDCard permission window content text.
         */
        @JvmStatic
        fun selectSdcardWindowContent(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.sdcardWindowContent()
            } else {
                // In KF mode this returns the SDCard permission title, not window content.
                KFPermissionConstants.sdcardPermissionTitle()
            }
        }

        /**
         * Select permission state display title.
         */
        @JvmStatic
        fun selectPermissionStateTitle(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.permissionStateTitle()
            } else {
                // In KF mode this returns the permission state content rather than a title.
                KFPermissionConstants.permissionStateContent()
            }
        }

        /**
         * Select bluetooth permission display title.
         */
        @JvmStatic
        fun selectPermissionBluetoothTitle(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.bluetoothTitle()
            } else {
                // In KF mode this returns the bluetooth permission content rather than a title.
                KFPermissionConstants.bluetoothPermissionContent()
            }
        }

        /**
         * Select calendar window title or location background dialog title.
         */
        @JvmStatic
        fun selectPermissionContactsLabel(): String {
            // In HH mode this returns the calendar window title. In KF mode it returns the
            // location background dialog title.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.calendarWindowTitle()
            } else {
                KFPermissionConstants.locBackgroundPermissionDialogTitle()
            }
        }

        /**
         * Select camera permission display label.
         */
        @JvmStatic
        fun selectPermissionCameraLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.cameraLabel()
            } else {
                KFPermissionConstants.cameraPermissionLabel()
            }
        }

        /**
         * Select location background dialog content.
         */
        @JvmStatic
        fun selectPermissionMicrophoneLabel(): String {
            // Both branches return the location background dialog content.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locBackgroundDialogContent()
            } else {
                KFPermissionConstants.locBackgroundPermissionDialogContent()
            }
        }

        /**
         * Select calendar permission display label.
         */
        @JvmStatic
        fun selectPermissionCalendarLabel(): String {
            // In HH mode this returns the location toggle card content for the off state. In KF
            // mode it returns the calendar permission label.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locToggleCardContentOff()
            } else {
                KFPermissionConstants.calendarPermissionLabel()
            }
        }

        /**
         * Select vibrate permission display label.
         */
        @JvmStatic
        fun selectPermissionVibrateLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.vibrateLabel()
            } else {
                KFPermissionConstants.vibratePermissionLabel()
            }
        }

        /**
         * Select bluetooth permission secondary display label.
         */
        @JvmStatic
        fun selectPermissionBluetoothLabel(): String {
            // In HH mode this returns the location foreground card title. In KF mode it returns
            // the bluetooth permission title.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locForegroundCardTitle()
            } else {
                KFPermissionConstants.bluetoothPermissionTitle()
            }
        }

        /**
         * Select permission dialog secondary label.
         */
        @JvmStatic
        fun selectPermissionDialogLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.dialogLabel()
            } else {
                // In KF mode the dialog label is the microphone dialog label.
                KFPermissionConstants.micPermissionDialogLabel()
            }
        }

        /**
         * Select permission network-only label.
         */
        @JvmStatic
        fun selectPermissionNetOnlyLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.netOnlyLabel()
            } else {
                // In KF mode the network-only label is the location toggle card content for the
                // network-only state.
                KFPermissionConstants.locToggleCardContentForNetOnly()
            }
        }

        /**
         * Select permission phone title.
         */
        @JvmStatic
        fun selectPermissionPhoneTitle(): String {
            // This method never checks the switch; the HH phone title is returned in both modes.
            return HHPermissionConstants.phoneTitle()
        }

        /**
         * Select permission phone display label.
         */
        @JvmStatic
        fun selectPermissionPhoneLabel(): String {
            // This method never checks the switch; the HH phone label is returned in both modes.
            return HHPermissionConstants.phoneLabel()
        }

        /**
         * Select permission notification label.
         */
        @JvmStatic
        fun selectPermissionNotificationLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.notificationLabel()
            } else {
                KFPermissionConstants.permissionNotificationLabel()
            }
        }

        /**
         * Select permission activity dialog label.
         */
        @JvmStatic
        fun selectPermissionActivityLabel(): String {
            // In HH mode this returns the SDCard dialog content. In KF mode it returns the
            // activity permission content.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.sdcardDialogContent()
            } else {
                KFPermissionConstants.activityPermissionContent()
            }
        }

        /**
         * Select permission voice label text.
         */
        @JvmStatic
        fun selectPermissionVoiceLabel(): String {
            // This method never checks the switch; the HH voice label is returned in both modes.
            return HHPermissionConstants.voiceLabel()
        }

        /**
         * Select permission audio content text.
         */
        @JvmStatic
        fun selectPermissionAudioLabel(): String {
            // In HH mode this returns the location toggle dialog title for the network-only state.
            // In KF mode it returns the audio permission content.
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locToggleDialogTitleNetOnly()
            } else {
                KFPermissionConstants.audioPermissionContent()
            }
        }

        /**
         * Select permission tag group display label.
         */
        @JvmStatic
        fun selectPermissionTagLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.tagLabel()
            } else {
                KFPermissionConstants.permissionTagLabel()
            }
        }

        /**
         * Select permission location label.
         */
        @JvmStatic
        fun selectPermissionLocationLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.locationLabel()
            } else {
                KFPermissionConstants.locationPermissionLabel()
            }
        }

        /**
         * Select permission environment label.
         */
        @JvmStatic
        fun selectPermissionEnvLabel(): String {
            // This method never checks the switch; the HH environment label is returned in both
            // modes.
            return HHPermissionConstants.envLabel()
        }

        /**
         * Select SDCard dialog title.
         */
        @JvmStatic
        fun selectPermissionFooterLabel(): String {
            return if (shouldUseHHConstants()) {
                HHPermissionConstants.sdcardDialogTitle()
            } else {
                KFPermissionConstants.sdcardPermissionDialogTitle()
            }
        }

        /**
         * Decide if HH constants should be used.
         *
         * @return false only if the business switch exists and its status is 1
         */
        @JvmStatic
        private fun shouldUseHHConstants(): Boolean {
            // The switch is read again on every call and never cached, so one caller may get a mix
            // of HH and KF text if the switch status changes between two calls. A null switch
            // counts as "use HH", so HH is the default until a switch with status 1 is registered.
            val hhSwitch = BusinessRegistry.getInstance().getBusinessSwitch()
            // A missing switch or any status other than 1 -> use HH variant.
            return !(hhSwitch != null && hhSwitch.getStatus() == 1)
        }
    }
}
