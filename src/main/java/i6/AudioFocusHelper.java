/*
 * Arbitrates system audio focus among assistant cards, assistant speech and normal speech, each
 * held as a bit in focusFlags. acquireFocus sets a bit and, for these three flags, asks for
 * transient focus through requestAudioFocus unless an assistant bit was already set. releaseFocus
 * clears a bit and abandons focus through releaseAudioFocus once the mask reaches zero. On Android
 * O and later the built request is kept in focusRequest so the same request can be abandoned;
 * older versions use the listener-based calls. System focus changes go to the optional
 * AudioFocusListener, and each request result goes to the optional ResultCallback.
 */
package i6;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtil;

import logging.AppLogger;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "AudioFocusUtil";

    //音频焦点类型：无焦点，不阻塞其他播报，阻塞其他播报
    public static final int AUDIO_FOCUS_TYPE_NONE_FOCUS = -1;//音频焦点类型，无焦点
    public static final int AUDIO_FOCUS_TYPE_REDUCE = 3;//音频焦点类型，不阻塞其他播报
    public static final int AUDIO_FOCUS_TYPE_BLOCK = 4;//音频焦点类型，阻塞其他播报

    /**
     * Bit flags OR-ed into focusFlags so several kinds can be held at once, e.g. card plus normal
     * speech gives 1 | 4 = 5.
     */
    public static final int FLAG_ASSISTANT_CARD = 1;
    public static final int FLAG_ASSISTANT_TTS = 1 << 1;
    public static final int FLAG_NORMAL_TTS = 1 << 2;
    /**
     * Set once by getInstance under the class lock; volatile so the double-checked read sees a
     * fully built object.
     */
    public static volatile AudioFocusHelper instance;
    /**
     * Application context taken in the constructor, so the shared instance keeps no reference to
     * the context passed in.
     */
    public Context appContext;

    /**
     * Request built on Android O and later; kept so releaseAudioFocus can abandon this exact
     * request, then reset to null.
     */
    public AudioFocusRequest focusRequest;

    /**
     * Bitmask of playback kinds currently holding focus; zero means no holder, which is when
     * releaseFocus abandons system focus.
     */
    public int focusFlags = 0;
    public ResultCallback resultCallback;

    public AudioFocusListener listener;

    public interface AudioFocusListener {
        /**
         * 焦点发生改变
         *
         * @param focusChange 新的焦点状态
         */
        void onAudioFocusChange(int focusChange);
    }

    public interface ResultCallback {
        void onResult(int result);
    }

    public AudioFocusHelper(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }


    /**
     * Returns null for a null context; otherwise creates the instance once with double-checked
     * locking, and later calls ignore their context argument.
     */
    public static AudioFocusHelper getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper(context);
                }
            }
        }
        return instance;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Maps BLOCK to exclusive transient focus and REDUCE to may-duck transient focus, requests it
     * and passes the raw result to resultCallback. Any other type, including NONE_FOCUS, returns
     * before any request, so no result is reported.
     */
    public final void requestAudioFocus(int audioType) {
        int res;
        log("requestFocus focusType=" + audioType);
        int focusType;
        switch (audioType) {
            case AUDIO_FOCUS_TYPE_BLOCK:
                focusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
                break;
            case AUDIO_FOCUS_TYPE_REDUCE:
                focusType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                break;
            default:
                return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAtts = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // This helper is registered as the change listener, so system focus changes arrive at
            // onAudioFocusChange.
            AudioFocusRequest.Builder builder = AudioFocusBuilderFactory.createBuilder(focusType)
                    .setAudioAttributes(audioAtts)
                    .setOnAudioFocusChangeListener(this);
            // For the ducking type the app asks to be told instead of being ducked automatically,
            // so the loss arrives at the listener.
            if (focusType == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                builder.setWillPauseWhenDucked(true);
            }
            // Stored before the request so a later releaseAudioFocus abandons this same object.
            focusRequest = builder.build();
            AudioManager mAudioManager = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
            res = mAudioManager.requestAudioFocus(focusRequest);
        } else {
            AudioManager audioManager = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
            // Before Android O the music stream is requested with this helper as listener;
            // releaseAudioFocus abandons it by passing the same listener.
            res = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, focusType);
        }
        if (null != resultCallback) {
            resultCallback.onResult(res);
        }
    }

    public final void log(String log) {
        AppLogger.getInstance().log(TAG, log);
    }

    /**
     * Example: a card holds focus (flags 1) and normal speech acquires. Old flags 1 has an
     * assistant bit, so no new request is made and the flags become 5. With flags 4, normal speech
     * acquiring again makes a new request. NONE_FOCUS changes nothing.
     */
    public void acquireFocus(final int audioType, final int typeFlag) {
        if (audioType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            return;
        }
        int oldFlags = focusFlags;
        focusFlags |= typeFlag;
        // Checks the flags from before the OR, so the first assistant acquire still requests
        // focus.
        final boolean assistantFocus = hasAssistantFlag(oldFlags);
        if (typeFlag == FLAG_ASSISTANT_CARD || typeFlag == FLAG_ASSISTANT_TTS) {
            log("requestFocusForAssistant maskFlag=" + typeFlag + "flag=" + focusFlags + " assistantCardFocus=" + assistantFocus);
            if (!assistantFocus) {
                requestAudioFocus(audioType);
            }
        } else if (typeFlag == FLAG_NORMAL_TTS) {
            if (!assistantFocus) {
                requestAudioFocus(audioType);
            }
        }
        log("requestFocus maskFlag=" + describeType(typeFlag) + "flag=" + describeFlags(focusFlags) + " assistantCardFocus=" + assistantFocus);
    }

    /**
     * Example: with flags 5, releasing the card leaves 4 and focus is kept; releasing normal
     * speech then leaves 0 and focus is abandoned. Returns early when nothing is held or the type
     * is NONE_FOCUS.
     */
    public void releaseFocus(final int audioType, final int typeFlag) {
        log("releaseFocus maskFlag=" + describeType(typeFlag) + "flag=" + describeFlags(focusFlags) + "audioType=" + audioType);
        if (focusFlags == 0) {
            return;
        }
        if (audioType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            return;
        }
        focusFlags = (focusFlags & ~typeFlag);
        if (focusFlags == 0) {
            releaseAudioFocus(audioType);
        }
    }

    /**
     * On Android O and later this does nothing when no request is stored, and it clears the
     * request after abandoning, so a second release does nothing.
     */
    public final void releaseAudioFocus(int audioType) {
        log("releaseAudioFocus focusType=" + audioType + " mFocusRequest=" + focusRequest);
        if (audioType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                AudioManager audioManager = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
                audioManager.abandonAudioFocusRequest(focusRequest);
                this.focusRequest = null;
            }
        } else {
            AudioManager audioManager = (AudioManager) SystemServiceUtil.getSystemService(appContext, Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Called by the system on focus changes; the value is forwarded unchanged when a listener is
     * set.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (null != listener) {
            listener.onAudioFocusChange(focusChange);
        }
    }

    public void setFocusListener(AudioFocusListener listener) {
        this.listener = listener;
    }

    /**
     * 是否司机助手相关的音频焦点
     *
     * @param flags 当前焦点标记
     * @return 含有助手卡片或助手播报标记时返回true
     */
    public final boolean hasAssistantFlag(int flags) {
        // True when bit 1 or bit 2 is set, e.g. 3 or 5; 4 alone gives false.
        if ((flags & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD) {
            return true;
        }
        if ((flags & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS) {
            return true;
        }
        return false;
    }

    public final String describeType(int maskFlag) {
        if (maskFlag == FLAG_NORMAL_TTS) {
            return "NormalTTS";
        }
        if (maskFlag == FLAG_ASSISTANT_TTS) {
            return "AssistantTTS";
        }
        if (maskFlag == FLAG_ASSISTANT_CARD) {
            return "AssistantCard";
        }
        return String.valueOf(maskFlag);
    }

    /**
     * Builds fixed slots for logs, e.g. mask 5 gives "[NormalTTS, ,AssistantCard,]".
     */
    public final String describeFlags(int mask) {
        boolean normalTTS = (mask & FLAG_NORMAL_TTS) == FLAG_NORMAL_TTS;
        boolean assistantTTS = (mask & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS;
        boolean assistantCard = (mask & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD;
        return "[" +
                (normalTTS ? "NormalTTS," : " ,") +
                (assistantTTS ? "AssistantTTS," : " ,") +
                (assistantCard ? "AssistantCard," : "") +
                "]";
    }
}
