/*
 * Declares a service contract for a recording feature: a support check, accessors for a
 * controller, an optional serving handler, an event reporter, a start/stop control, an attacher
 * that places something on an Activity, and an optional config. Callers get the provider, then
 * talk to its nested parts, and can register a ProviderCallback that is handed the provider
 * instance. AudioRecordConfig is the one nested type with real logic: it parses JSON with Gson,
 * but only off the main thread, and turns second-based fields into milliseconds in its getters.
 * Placement values come only from PlacementBuilder, which must be given an active region before
 * build.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.serving.core.ServingHandler;
import com.didichuxing.foundation.spi.annotation.ServiceApi;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

@ServiceApi
public interface RecordServiceProvider {

    boolean isSupported();

    /**
     * Marked non-null, so callers may use the controller without a null check, unlike the serving
     * handler below.
     */
    @NonNull
    RecordController getRecordController();

    /**
     * May return null, so callers must check before use.
     */
    @Nullable
    ServingHandler getServingHandler();

    @NonNull
    EventReporter getEventReporter();

    @NonNull
    RecordControl getRecordControl();

    void release();

    Attacher getAttacher();

    /**
     * Nullable, so callers need a fallback such as AudioRecordConfig.createDefault when no config
     * is present.
     */
    @Nullable
    AudioRecordConfig getConfig();

    /**
     * The parameter is marked nullable, so passing null must be tolerated by implementations.
     */
    void addCallback(@Nullable ProviderCallback callback);

    interface ProviderCallback {
        void onProviderReady(RecordServiceProvider provider);
    }

    /**
     * Each add method has a matching remove method taking the same listener object, so code that
     * adds a listener can later remove that exact instance.
     */
    interface RecordControl {
        void start();

        void stop();

        void addLifecycleListener(ActivityLifecycle lifecycle);

        void addStateListener(IntCallback callback);

        void releaseControl();

        void removeLifecycleListener(ActivityLifecycle lifecycle);

        void removeStateListener(IntCallback callback);

        boolean isActive();
    }

    /**
     * The state arrives as a bare int; no state constants are declared in this interface.
     */
    interface IntCallback {
        void onStateChanged(int state);
    }

    /**
     * The overloads add optional strings one at a time; detail and extra are marked nullable,
     * value is not.
     */
    interface EventReporter {
        void report(int code);

        void report(int code, String value);

        void report(int code, String value, @Nullable String detail);

        void report(int code, String value, @Nullable String detail, @Nullable String extra);
    }

    /**
     * Each CODE_n constant equals n, from 1 through 20.
     */
    interface Code {
        int CODE_1 = 1,

                CODE_2  = 2,

                CODE_3  = 3,

                CODE_4  = 4,

                CODE_5  = 5,

                CODE_6  = 6,

                CODE_7  = 7,

                CODE_8  = 8,

                CODE_9  = 9,

                CODE_10 = 10,

                CODE_11 = 11,

                CODE_12 = 12,

                CODE_13 = 13,

                CODE_14 = 14,

                CODE_15 = 15,

                CODE_16 = 16,

                CODE_17 = 17,

                CODE_18 = 18,
                CODE_19 = 19,
                CODE_20     = 20;

        /**
         * Many string constants share one literal, for example VALUE_ONE_1 through VALUE_ONE_13
         * are all "1", so a value comparison cannot tell them apart; only the constant name
         * differs.
         */
        interface Values {

            int INT_ONE = 1,
                INT_MINUS_ONE = -1;

            String VALUE_TWO_1 = "2",
                VALUE_THREE_1    = "3",
                VALUE_ONE_1      = "1",
                VALUE_ONE_2      = "1",
                VALUE_FOUR_1     = "4",
                VALUE_TWO_2      = "2",
                VALUE_TWO_3      = "2",
                VALUE_SIX_1      = "6",
                VALUE_TWO_4      = "2";

            String VALUE_ONE_3 = "1",
                VALUE_ONE_4       = "1",
                VALUE_ZERO_1      = "0",
                VALUE_FOUR_2      = "4",
                VALUE_FOUR_3      = "4",
                VALUE_EIGHT       = "8",
                VALUE_FOUR_4      = "4",
                VALUE_ZERO_2      = "0";

            String VALUE_ZERO_3 = "0",
                VALUE_TWO_5      = "2",
                VALUE_SIX_2      = "6",
                VALUE_ONE_5      = "1",
                VALUE_FIVE_1     = "5",
                VALUE_SEVEN_1    = "7",
                VALUE_THREE_2    = "3";

            /**
             * INDEX_0 through INDEX_7 equal their suffix, and TYPE_4 shares the value 4 with
             * INDEX_4.
             */
            int TYPE_4 = 4,
                INDEX_0 = 0,
                INDEX_1 = 1,
                INDEX_2 = 2,
                INDEX_3 = 3,
                INDEX_4 = 4,
                INDEX_5 = 5,
                INDEX_6 = 6,
                INDEX_7 = 7;

            String VALUE_ZERO_4 = "0";

            String VALUE_ZERO_5  = "0", VALUE_ZERO_6 = "0", VALUE_TWO_6 = "2";
            String VALUE_FIVE_2  = "5", VALUE_SIX_3  = "6";
            String VALUE_ZERO_7 = "0";
            int    TYPE_1       = 1, TYPE_2 = 2, TYPE_3 = 3;
            String VALUE_FOUR_5 = "4";

            String VALUE_ONE_6 = "1";
            String VALUE_ONE_7 = "1";

            String VALUE_THREE_3 = "3";
            String VALUE_FIVE_3  = "5";
            String VALUE_THREE_4 = "3";


            String VALUE_THREE_5 = "3";
            String VALUE_TWO_7   = "2";
            String VALUE_THREE_6 = "3";
            String VALUE_ONE_8   = "1";
            String VALUE_ONE_9   = "1";
            String VALUE_ONE_10  = "1";
            String VALUE_ONE_11  = "1";
            String VALUE_TWO_8   = "2";
            String VALUE_SEVEN_2 = "7";
            String VALUE_ONE_12  = "1";

            /**
             * VALUE_TEN and VALUE_ELEVEN are two-character strings, unlike the single-digit values
             * above.
             */
            String VALUE_TEN    = "10";
            String VALUE_ONE_13 = "1";
            String VALUE_NINE   = "9";
            String VALUE_ELEVEN = "11";
        }

    }

    /**
     * Subclasses implement the start, stop, resume and pause operations and the two state queries;
     * the storage reference is optional.
     */
    abstract class RecordController {
        /**
         * Set only by the one-argument constructor and protected, so subclasses read it directly.
         */
        protected KVStorageServiceProvider.Storage mCallback;

        public RecordController() {

        }

        public RecordController(KVStorageServiceProvider.Storage callback) {
            mCallback = callback;
        }

        /**
         * Returns null when the instance was built with the no-argument constructor.
         */
        public KVStorageServiceProvider.Storage getCallback() {
            return mCallback;
        }

        public abstract void start();

        public abstract void stop();

        public abstract void resume();

        public abstract void pause();

        public abstract boolean isPaused();

        public abstract boolean isEnabled();
    }

    /**
     * attach and detach take the target Activity; attachAt also takes a Placement describing where
     * and in what mode to attach.
     */
    interface Attacher {

        void detach(Activity activity);

        void attach(Activity activity);

        void attachAt(Activity activity, Placement placement);

        /**
         * Built only through PlacementBuilder, since the constructor is private; no setters exist,
         * so a Placement keeps its values after build.
         */
        final class Placement {

            /**
             * These two negative values are the only ones PositionMode lists; the builder's mode
             * is 0 until setPosition or setPositionMode runs.
             */
            public static final int MODE_NONE        = -2;
            public static final int MODE_UNSPECIFIED = -1;

            public int getGravity() {
                return gravity;
            }

            public int getMode() {
                return mode;
            }

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            /**
             * Returns the same Rect given to the builder, not a copy, so changing it changes the
             * region seen by this and any other placement sharing it.
             */
            public Rect getActiveRegion() {
                return activeRegion;
            }

            private final int gravity;
            private final int x;
            private final int y;
            private @Placement.PositionMode
            int mode;

            private final Rect activeRegion;

            private Placement(int gravity, int x, int y, @Placement.PositionMode int mode,
                              Rect activeRegion) {
                this.gravity = gravity;
                this.x = x;
                this.y = y;
                this.mode = mode;
                this.activeRegion = activeRegion;
            }

            @Override
            public String toString() {
                // The string is labelled LocationProvider and uses m-prefixed names, so log
                // searches must use those words rather than the class name.
                return "LocationProvider{" +
                        "mGravity=" + gravity +
                        ", mX=" + x +
                        ", mY=" + y +
                        ", mMode=" + mode +
                        ", mActiveRegion=" + activeRegion +
                        '}';
            }

            /**
             * SOURCE retention means this is a lint check only; nothing is checked at runtime.
             */
            @Retention(RetentionPolicy.SOURCE)
            @IntDef({Placement.MODE_NONE, Placement.MODE_UNSPECIFIED})
            public @interface PositionMode {
            }

            /**
             * Gravity defaults to bottom and end; x, y and mode default to 0, and activeRegion
             * stays null until setActiveRegion or useDefaultRegion is called.
             */
            public static class PlacementBuilder {
                private int  x;
                private int  y;
                private int  mode;
                private int  gravity = Gravity.BOTTOM | Gravity.END;
                private Rect activeRegion;

                /**
                 * Shared by every placement built with useDefaultRegion, so all of them hold the
                 * same Rect instance.
                 */
                private static final Rect DEFAULT_REGION;

                static {
                    // Read once at class load from the system display metrics; for a 1080 by 2340
                    // screen the region is Rect(0, 0, 1080, 2340), and later size or rotation
                    // changes do not update it.
                    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                    DEFAULT_REGION = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
                }

                /**
                 * Deprecated, but the value set here is still passed into the built Placement.
                 */
                @Deprecated
                public PlacementBuilder setGravity(int gravity) {
                    this.gravity = gravity;
                    return this;
                }

                /**
                 * Delegates with MODE_UNSPECIFIED, so calling this after setPositionMode replaces
                 * the earlier mode with -1.
                 */
                public PlacementBuilder setPosition(@IntRange(from = 0, to = Integer.MAX_VALUE)
                                                            int x,
                                                    @IntRange(from = 0, to = Integer.MAX_VALUE)
                                                            int y) {
                    return setPositionMode(x, y, MODE_UNSPECIFIED);
                }

                /**
                 * The IntRange and PositionMode annotations are lint hints; negative coordinates
                 * or other mode values are stored as given.
                 */
                public PlacementBuilder setPositionMode(@IntRange(from = 0, to = Integer
                        .MAX_VALUE) int x,
                                                        @IntRange(from = 0, to =
                                                                Integer.MAX_VALUE) int y,
                                                        @Placement.PositionMode int mode) {
                    this.x = x;
                    this.y = y;
                    this.mode = mode;
                    return this;
                }

                public PlacementBuilder setActiveRegion(@NonNull Rect activeRegion) {
                    this.activeRegion = activeRegion;
                    return this;
                }

                public PlacementBuilder useDefaultRegion() {
                    return setActiveRegion(DEFAULT_REGION);
                }

                public Placement build() {
                    // Java assertions are off by default, so unless they are enabled a missing
                    // region is not caught here and the Placement holds null.
                    assert activeRegion != null;
                    return new Placement(gravity, x, y, mode, activeRegion);
                }
            }

        }
    }

    interface LifecycleObserver extends ActivityLifecycle {

    }

    interface ActivityLifecycle {
        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /**
     * Gson fills the fields by the SerializedName keys; the timeout and prolonged-duration fields
     * hold seconds and their getters return milliseconds.
     */
    class AudioRecordConfig {

        @SerializedName("upload_url")
        private String                      mUploadUrl;
        @SerializedName("max_retry")
        private int                         mMaxUploadRetry;
        @SerializedName("max_save_day")
        private int                         mAudioExpiredDay;
        @SerializedName("auto_split_length")
        private int                         mAudioSegmentLen;
        @SerializedName("sensitive_words_upload_url")
        private String                      mSensitiveWordsUploadUrl;
        @SerializedName("microphone_no_response_time")
        private int                         mGrantPermisTimeout;
        @SerializedName("prolonged_duration")
        private int                         mProlongedRecordTime;
        @SerializedName("prolonged_duration2")
        private int                         mProlongedRecordTime2;
        @SerializedName("microphone_block")
        private MicrophoneBlock             mMicrophoneBlock;
        /**
         * DEFAULT_RECORD_SECONDS is 180 and DEFAULT_PROLONGED_RECORD_SECONDS is 600;
         * MAX_RECORD_SECONDS is 1800.
         */
        public static final int             MILLIS_PER_SECOND        = 1000;
        public final static  int            MAX_RECORD_SECONDS       = 30 * 60;
        public final static  int            DEFAULT_RECORD_SECONDS   = 60 * 3;
        public final static  int            DEFAULT_MAX_UPLOAD_RETRY = 5;
        private final static int            DEFAULT_AUDIO_EXPIRED_DAY            = 2 * 7;
        private final static int            DEFAULT_SEGMENT_LEN                  = 5;
        public final static  int            DEFAULT_PROLONGED_RECORD_SECONDS     = 10 * 60;

        /**
         * Throws IllegalStateException on the main thread and NullPointerException for null or
         * empty input, but returns null after logging when Gson rejects the JSON. Keys missing
         * from the JSON leave fields at 0 or null, not at the createDefault values.
         */
        public static AudioRecordConfig fromJson2(String jsonStr) throws NullPointerException,
                JsonParseException {
            // myLooper is null on a thread without a looper, which differs from the main looper,
            // so such threads are allowed through.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException("Failed to create AudioRecordConfig instance, "
                        + "shouldn't be invoke in main-thread.");
            }
            if (TextUtils.isEmpty(jsonStr)) {
                throw new NullPointerException("Failed to create AudioRecordConfig instance, "
                        + "because of empty jsonStr.");
            }
            AudioRecordConfig config = null;
            try {
                config = new Gson().fromJson(jsonStr, AudioRecordConfig.class);
            } catch (JsonParseException e) {
                Log.w("AudioRecordConfig", "Failed to parse AudioRecordConfig.", e);
            }
            return config;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            mUploadUrl = uploadUrl;
        }

        public int getMaxUploadRetry() {
            return mMaxUploadRetry;
        }

        public void setMaxUploadRetry(int maxUploadRetry) {
            mMaxUploadRetry = maxUploadRetry;
        }

        public int getAudioExpiredDay() {
            return mAudioExpiredDay;
        }

        public void setAudioExpiredDay(int audioExpiredDay) {
            mAudioExpiredDay = audioExpiredDay;
        }

        public int getAudioSegmentLen() {
            return mAudioSegmentLen;
        }

        public void setAudioSegmentLen(int audioSegmentLen) {
            this.mAudioSegmentLen = audioSegmentLen;
        }

        public String getSensitiveWordsUploadUrl() {
            return mSensitiveWordsUploadUrl;
        }

        public void setSensitiveWordsUploadUrl(String sensitiveWordsUploadUrl) {
            mSensitiveWordsUploadUrl = sensitiveWordsUploadUrl;
        }

        /**
         * Converts stored seconds to milliseconds: 180 becomes 180000. The int product overflows
         * for stored values above about 2147483 seconds.
         */
        public int getMicrophoneNoResponseTime() {
            return mGrantPermisTimeout * MILLIS_PER_SECOND;
        }

        /**
         * Takes seconds while the getter returns milliseconds, so set(5) followed by get() yields
         * 5000.
         */
        public void setMicrophoneNoResponseTime(int grantPermisTimeout) {
            mGrantPermisTimeout = grantPermisTimeout;
        }

        /**
         * Same conversion as above: a stored 600 yields 600000.
         */
        public int getProlongedRecordTime() {
            return mProlongedRecordTime * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime(int prolongedRecordTime) {
            mProlongedRecordTime = prolongedRecordTime;
        }

        /**
         * Converted the same way; createDefault leaves this field at 0, so it returns 0 unless set
         * or parsed.
         */
        public int getProlongedRecordTime2() {
            return mProlongedRecordTime2 * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime2(int prolongedRecordTime2) {
            mProlongedRecordTime2 = prolongedRecordTime2;
        }

        public MicrophoneBlock getMicrophoneBlock() {
            return mMicrophoneBlock;
        }

        public void setMicrophoneBlock(MicrophoneBlock microphoneBlock) {
            mMicrophoneBlock = microphoneBlock;
        }

        /**
         * Gives segment length 5, expiry 14 days, 5 upload retries, a microphone no-response time
         * of 180 seconds and a prolonged duration of 600 seconds; the second prolonged duration
         * stays 0 and the microphone block stays null.
         */
        public static AudioRecordConfig createDefault() {
            AudioRecordConfig config = new AudioRecordConfig();

            config.setAudioSegmentLen(DEFAULT_SEGMENT_LEN);
            config.setAudioExpiredDay(DEFAULT_AUDIO_EXPIRED_DAY);
            config.setMaxUploadRetry(DEFAULT_MAX_UPLOAD_RETRY);
            // Uses DEFAULT_RECORD_SECONDS for the microphone no-response time, so
            // getMicrophoneNoResponseTime on a default config returns 180000.
            config.setMicrophoneNoResponseTime(DEFAULT_RECORD_SECONDS);
            config.setProlongedRecordTime(DEFAULT_PROLONGED_RECORD_SECONDS);
            config.setUploadUrl(null);
            config.setSensitiveWordsUploadUrl(null);

            return config;
        }

        @Override
        public String toString() {
            // The output leaves out mProlongedRecordTime2.
            return "AudioRecordConfig{" +
                    "mUploadUrl='" + mUploadUrl + '\'' +
                    ", mMaxUploadRetry=" + mMaxUploadRetry +
                    ", mAudioExpiredDay=" + mAudioExpiredDay +
                    ", mAudioSegmentLen=" + mAudioSegmentLen +
                    ", mSensitiveWordsUploadUrl=" + mSensitiveWordsUploadUrl +
                    ", mGrantPermisTimeout=" + mGrantPermisTimeout +
                    ", mProlongedRecordTime=" + mProlongedRecordTime +
                    ", mMicrophoneBlock=" + mMicrophoneBlock +
                    '}';
        }

        /**
         * Gson fills it from the nested microphone_block object using the text, tts, time_arr and
         * flag keys.
         */
        public static class MicrophoneBlock implements Serializable {
            @SerializedName("text")
            private String mText;

            @SerializedName("tts")
            private String mTts;

            public String getText() {
                return mText;
            }

            public void setText(String text) {
                mText = text;
            }

            public String getTts() {
                return mTts;
            }

            public void setTts(String tts) {
                this.mTts = tts;
            }

            /**
             * Returns the stored array itself, so a caller that changes its elements changes this
             * block's data.
             */
            public int[] getTimeArr() {
                return mTimeArr;
            }

            /**
             * Stores the caller's array reference, so later edits to that array are seen through
             * getTimeArr.
             */
            public void setTimeArr(int[] arr) {
                mTimeArr = arr;
            }

            public int getFlag() {
                return mFlag;
            }

            public void setFlag(int flag) {
                mFlag = flag;
            }

            @SerializedName("time_arr")
            private int[] mTimeArr;

            @SerializedName("flag")
            private int mFlag;

            @Override
            public String toString() {
                // Arrays.toString prints the element values, and prints null when no array is set.
                return "MicrophoneBlock{" +
                        "mText=" + mText +
                        ", mTts=" + mTts +
                        ", mTitmeArr=" + Arrays.toString(mTimeArr) +
                        ", mFlag=" + mFlag +
                        '}';
            }
        }
    }
}
