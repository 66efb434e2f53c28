/*
 * Serves the TTS service interface by forwarding each speak, cancel, pause, resume and stop call
 * to TtsEngine, turning integer priority codes into queue Priority values through toPriority and
 * wrapping each SpeakCallback in a new CallbackAdapter. It also acts as the engine's event
 * listener: addListener stores a ListenerAdapter for the caller's listener in callbacks and
 * installs this manager on the engine. Each engine event is then fanned out to every stored
 * adapter. On a login state change to logged out, all speech is stopped.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.foundation.tts.queue.Priority;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import service.ImplementsService;

@ImplementsService(TtsService.class)
public class TtsManager implements TtsService, TtsEngineListener,
        LoginService.LoginStateListener {

    /**
     * Keyed by the caller's listener, so adding the same listener twice replaces its adapter
     * instead of delivering events to it twice. The concurrent map lets the fan-out loops iterate
     * while listeners are added or removed on other threads, without
     * ConcurrentModificationException.
     */
    public Map<TtsService.TtsListener, ListenerAdapter> callbacks =
            new ConcurrentHashMap<>();

    public TtsManager() {
        // The engine is initialized with the application context before anything else, since every
        // service method below forwards to it.
        TtsEngine.init(LogFacade.Companion.appContext());
        // Hands this instance to LogFacade; the class also implements LoginStateListener, whose
        // callback below stops all speech on logout.
        LogFacade.registerListener(this);
    }


    @Override
    public void onStart(int streamId) {
        // Fans out to every registered adapter; each adapter null-checks its wrapped listener
        // before calling it.
        for (Map.Entry<TtsService.TtsListener, ListenerAdapter> entry : callbacks.entrySet()) {
            entry.getValue().onStart(streamId);
        }
    }

    @Override
    public void setParam(int streamId, @Nullable String text) {

        TtsEngine.setParam(streamId, text);

    }

    @Override
    public void onPause(int streamId) {
        for (Map.Entry<TtsService.TtsListener, ListenerAdapter> entry : callbacks.entrySet()) {
            entry.getValue().onPause(streamId);
        }
    }


    @Override
    public int speakText(@Nullable Object object, @TtsService.TtsPriority int priority,
                            @NonNull TtsService.SpeakCallback callback,
                            @Nullable String text, @Nullable String businessId) {

        // A fresh CallbackAdapter per request means each request's start, progress and result
        // reach the callback it was submitted with.
        return TtsEngine.speakText(object,
                toPriority(
                        priority),
                new CallbackAdapter(callback), text, businessId);

    }

    @Override
    public int convertStatus(int engineStatus) {
        // Maps engine status 1..5 to 0..4; values below 1 map to 0, values above 5 to 4.
        switch (engineStatus) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
            // Out-of-range values are clamped rather than rejected, for example 0 or -3 give 0 and
            // 9 gives 4.
            if (engineStatus < 1) {
                return 0;
            }
            return 4;
        }
    }

    @Override
    public void onResume(int status) {
        // The parameter is named status, but it is passed on to the listeners as the stream id.
        for (Map.Entry<TtsService.TtsListener, ListenerAdapter> entry : callbacks.entrySet()) {
            entry.getValue().onResume(status);
        }
    }

    @Override
    public void onStop(int streamId) {
        for (Map.Entry<TtsService.TtsListener, ListenerAdapter> entry : callbacks.entrySet()) {
            entry.getValue().onStop(streamId);
        }
    }

    @Override
    public int speakWithId(@Nullable Object object, @TtsService.TtsPriority int priority,
                               @NonNull TtsService.SpeakCallback callback,
                               @Nullable String callId, @Nullable String params) {
        return TtsEngine.speakWithId(object,
                toPriority(priority),
                new CallbackAdapter(callback), callId, params);
    }

    @Override
    public void stopAll() {
        TtsEngine.stopAll();
    }

    @Override
    public int cancelWithPriority(@Nullable Object object, int streamId) {
        // The second argument is treated as a priority code, not a stream id: 2 cancels at NAVI,
        // and an unknown code such as 7 cancels at INVALID.
        return TtsEngine.cancelWithPriority(object, toPriority(streamId));
    }

    @Override
    public void stop(int streamId) {
        TtsEngine.stop(streamId);
    }

    @Override
    public boolean isSpeaking() {
        return TtsEngine.isSpeaking();
    }

    @Override
    public int speakPushMsg(@Nullable Object object, @NonNull TtsService.SpeakCallback callback) {
        // Push messages use the fixed code 1, which toPriority maps to PUSH_MSG.
        return TtsEngine.speakObject(object,
                toPriority(
                        1), new CallbackAdapter(callback));
    }

    @Override
    public void onAudioData(int streamId, byte[] data, int length) {
        for (Map.Entry<TtsService.TtsListener, ListenerAdapter> entry : callbacks.entrySet()) {
            entry.getValue().onAudioData(streamId, data, length);
        }
    }


    // Maps the service's priority code to the queue priority.
    public final Priority toPriority(@TtsService.TtsPriority int priority) {
        // Codes 0 to 4 each map to one queue level; any other code, such as 5 or -1, maps to
        // INVALID.
        switch (priority) {
            case 2:
                return Priority.NAVI;
            case 1:
                return Priority.PUSH_MSG;
            case 4:
                return Priority.PUSH_MSG_HP;
            case 3:
                return Priority.ORDER;
            case 0:
                return Priority.MANUAL;
            default:
                return Priority.INVALID;
        }

    }

    @Override
    public int cancel(@Nullable Object object) {
        return TtsEngine.cancel(object);
    }

    @Override
    public int speakDirect(@Nullable String text, boolean queueMode,
                               @Nullable String callId, @Nullable String params,
                               @NonNull TtsService.SpeakCallback callback) {
        return TtsEngine.speakDirect(text,
                queueMode,
                callId, params, new CallbackAdapter(callback));
    }

    @Override
    public int speakFull(@Nullable Object object, @TtsService.TtsPriority int priority,
                              @NonNull TtsService.SpeakCallback callback,
                              @Nullable String text, @Nullable String callId) {

        // The engine's fifth argument is passed as null, and callId goes in the sixth position.
        return TtsEngine.speakFull(object, toPriority(priority), new CallbackAdapter(callback), text, null, callId);
    }

    @Override
    public void removeListener(TtsService.TtsListener listener) {
        // A null listener is ignored; removing a listener that was never added leaves the map
        // unchanged but still reaches the size check.
        if (listener != null) {
            callbacks.remove(listener);
            // Once the last listener is removed, the engine's listener is set to null, detaching
            // this manager from engine events.
            if (callbacks.entrySet().size() <= 0) {
                TtsEngine.setListener(null);
            }
        }
    }

    @Override
    public void pause(int streamId) {
        TtsEngine.pause(streamId);
    }

    @Override
    public int speakObject(@Nullable Object object, int priority,
                               @NonNull TtsService.SpeakCallback callback) {
        return TtsEngine.speakObject(object,
                toPriority(priority), new CallbackAdapter(callback));
    }

    @Override
    public void resume(int streamId) {
        TtsEngine.resume(streamId);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Only a change to logged out has an effect: it stops all speech, while a login does
        // nothing.
        if (!isLogin) {
            this.stopAll();
        }
    }


    @Override
    public void onError(int errorCode) {
        for (Map.Entry<TtsService.TtsListener, ListenerAdapter> entry : callbacks.entrySet()) {
            entry.getValue().onError(errorCode);
        }
    }


    @Override
    public void addListener(TtsService.TtsListener listener) {
        if (listener != null) {
            callbacks.put(listener, new ListenerAdapter(listener));
            if (callbacks.entrySet().size() > 0) {
                // The size is at least one right after the put, so each non-null add installs this
                // manager as the engine's listener again.
                TtsEngine.setListener(this);
            }

        }
    }

    @Override
    public void release() {
        TtsEngine.release();
    }

    /**
     * Bridges engine request callbacks to one caller's SpeakCallback; a null callback is
     * tolerated, so those events are simply dropped.
     */
    public static class CallbackAdapter implements TtsEngineCallback {
        public TtsService.SpeakCallback callback;

        public CallbackAdapter(TtsService.SpeakCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(boolean sucess) {
            // A boolean result becomes onComplete(0) on success or onFail(0) on failure, so the
            // callback sees 0 as the percent or the stream id in both cases.
            if (sucess) {
                this.onComplete(0);
            } else {
                this.onFail(0);
            }
        }

        @Override
        public void onStart(int code) {
            if (callback != null) {
                callback.onStart(code);
            }
        }

        @Override
        public void onProgress(int processPercent) {
            if (callback != null) {
                callback.onProgress(processPercent);
            }
        }

        @Override
        public void onComplete(int playPercent) {
            if (callback != null) {
                callback.onComplete(playPercent);
            }

        }

        @Override
        public void onFail(int streamId) {
            if (callback != null) {
                callback.onFail(streamId);
            }

        }
    }

    /**
     * Wraps one caller's TtsListener so the manager can fan out engine events without null checks
     * of its own.
     */
    public static class ListenerAdapter implements TtsEngineListener {
        public TtsService.TtsListener listener;

        public ListenerAdapter(TtsService.TtsListener l) {
            listener = l;
        }


        @Override
        public void onStart(int streamId) {
            if (listener != null) {
                listener.onStart(streamId);
            }
        }

        @Override
        public void onPause(int streamId) {
            if (listener != null) {
                listener.onPause(streamId);
            }
        }

        @Override
        public void onResume(int streamId) {
            if (listener != null) {
                listener.onResume(streamId);
            }
        }

        @Override
        public void onStop(int streamId) {
            if (listener != null) {
                listener.onStop(streamId);
            }
        }

        @Override
        public void onAudioData(int streamId, byte[] bytes, int length) {
            if (listener != null) {
                listener.onAudioData(streamId, bytes, length);
            }
        }

        @Override
        public void onError(int errorCode) {
            if (listener != null) {
                listener.onError(errorCode);
            }
        }
    }
}
