/*
 * Contract for setting up voiceprint verification once, querying whether setup succeeded, and
 * clearing it.
 */
package com.weltetor.didispeech.init.voiceprint;

import android.content.Context;

public interface VoiceprintInit {
    int initVoiceprint(Context context);
    boolean isInit();
    void unInit();
}
