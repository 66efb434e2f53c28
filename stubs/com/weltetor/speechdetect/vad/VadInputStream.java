// Stand-in for the speech detection SDK's voice activity detector (a speech engine, not rebuilt
// here): only the type that the app's VAD listeners (speech/vad) name.
package com.weltetor.speechdetect.vad;

public class VadInputStream {

    /** Where a frame stands in the speech the detector follows. */
    public enum SpeechStatus {
    }
}
