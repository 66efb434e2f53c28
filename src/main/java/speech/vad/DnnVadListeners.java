/*
 * Declares the two callbacks that DnnVad implements and registers on its engine: one receives
 * audio frames with their speech status, the other receives errors as a code and a message.
 */
package speech.vad;

import com.weltetor.speechdetect.vad.VadInputStream;

/**
 * 语音vad监听器
 */
public interface DnnVadListeners {
    interface AudioListener{
        void onAudio(byte[] frame, int len, VadInputStream.SpeechStatus status);
    }
    interface ErrorListener{
        void onError(int errorCode, String errorStr);
    }

}
