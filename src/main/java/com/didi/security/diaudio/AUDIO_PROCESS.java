/*
 * Names four processing stages in declared order: FACE_DETECT, PRE_AUDIO, AUDIO, AFT_AUDIO.
 */
package com.didi.security.diaudio;

public enum AUDIO_PROCESS {
    FACE_DETECT,
    PRE_AUDIO,
    AUDIO,
    AFT_AUDIO
}
