/*
 * Holds plain public, mutable fields with no checks, so each is null until the code that sets up
 * the recorder assigns it. Each manager's listener types nest inside that manager's interface.
 * Most nested types declare nothing here, so they only name the values passed between the recorder
 * and the managers.
 */
package com.didi.sdk.foundation.core.audiorecorder.api;

/**
 * What the trip recorder is configured with besides its AudioRecordConfig: the business managers
 * whose state it follows (sign-in, online state, the order being served, TTS) and that it asks to
 * upload and to show dialogs.
 */
public class AudioRecordServiceConfig {

    /**
     * Null until assigned; a config without it carries none of the managers.
     */
    public AudioRecordBizManagers bizManagers;

    /** The business managers of the trip recorder. */
    public static class AudioRecordBizManagers {

        /**
         * Each manager is assigned on its own, and any of them may stay null.
         */
        public BizPassportManager passportManager;
        public BizOnlineStateManager onlineStateManager;
        public BizOrderServingManager orderServingManager;
        public BizViewService viewService;
        public BizAudioUploader audioUploader;
        public TtsService ttsService;

        /** The driver's sign-in. */
        public interface BizPassportManager {
            /** Told when the driver signs in or out. */
            interface LoginStateChangedListener {
                /**
                 * The state arrives as one flag, so a listener that needs the earlier state must
                 * keep it itself.
                 */
                void onLoginStateChanged(boolean isLogin);
            }
        }

        /** The driver's online state. */
        public interface BizOnlineStateManager {
            /** Told when the driver goes online or offline. */
            interface OnlineStateChangedListener {
                void onOnlineStateChanged(boolean isOnline, boolean triggeredBySetOnline);
            }
        }

        /** The order being served. */
        public interface BizOrderServingManager {
            /** The order the recorder records for. */
            interface BizOrder {
            }

            /** Told when the served order or its state changes. */
            interface OrderOrStateChangedListener {
                /**
                 * BizOrder declares no methods here, so the listener gets the order only as an
                 * opaque value.
                 */
                void onOrderOrStateChanged(BizOrder order);
            }

            /** Told when serving a trip starts or ends. */
            interface TravelServingStateChangedListener {
            }
        }

        /** The dialogs the recorder shows. */
        public interface BizViewService {
            /** A dialog of the recorder. */
            interface BizDialog {
            }
        }

        /** Uploads of the recorded audio. */
        public interface BizAudioUploader {
            /** The answer of the upload server. */
            class UploadResponse {
            }

            /** Told how an upload ended. */
            interface AudioUploadCallback {
            }
        }

        /** Text to speech. */
        public interface TtsService {
            /** Told about speech of the recorder's prompts. */
            interface TtsListener {
            }
        }
    }
}
