/*
 * Contract for a detector that takes params, reports results and detected words, and consumes 8
 * kHz PCM frames, with a shared empty TTS frame of 640 bytes.
 */
package app.audio;

import audio.process.AudioProcessor;
import audio.process.AudioStreamApi;
import rg.ResultCallback;

/**
 * TTS 数据帧大小。如果没有 TTS 数据就传空帧<code>new byte[640]</code>
 */
public interface DetectProxy extends AudioStreamApi.ModuleControl {

    int TTS_FRAME_SIZE = 640;

    byte[] EMPTY_TTS_FRAME = new byte[TTS_FRAME_SIZE];

    void updateParams(String params);

    void setCallback(ResultCallback resultCallback);

    void setListener(AudioProcessor.OutputPathListener listener);

    /**
     * 8k采样率pcm数据
     */
    void handle8kPcmFrame(byte[] data, int len);
}
