/*
 * Exposes a speech engine as a Synthesizer whose output can be read as an AudioStream. The engine
 * controller pushes each generated audio block into writeAudio. That method gives a 16 kHz copy to
 * the registered listener and queues the original bytes in a SynthBuffer, from which a reader
 * pulls chunks with take. When the controller reports completion, the buffer is marked done, so
 * isReady turns true once every queued chunk has been taken.
 */
package speech.synth;

import android.content.Context;

import com.didi.speechsynthesizer.config.SynthesizerConfig;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.weltetor.didispeech.jni.ResampleJni;

import speech.AudioChunk;
import app.speech.model.AudioStream;
import speech.EngineController;
import speech.SynthListener;
import speech.Synthesizer;

import tts2.OnNewDataListener;
import tts2.SwitchableEngine;

public class SpeechSynth implements Synthesizer, AudioStream, OnNewDataListener {
    public EngineController controller;

    public ResampleJni resampler;
    public AudioStream buffer;
    //后重采样 从24度----> 16000
    public final int[] resampleStatus = new int[1];
    public SynthListener listener;
    public boolean autoPlay;

    public SpeechSynth(Context context, SynthesizerConfig config) {
        buffer = new SynthBuffer();
        controller = new EngineController(context, config, this);
        // Runs on the controller's completion callback; without it the buffer's done flag stays
        // false and isReady never reports the end of an utterance.
        controller.setFinishListener(new EngineController.SynthesisListener() {
            @Override
            public void onFinished() {
                buffer.setSynthesisDone(true);
            }

        });
    }

    @Override
    public void doSpeak(String text, boolean english, String username) {

    }

    @Override
    public void speak(String text, boolean disablePrompt, String packageName, String speakId,
                      String module) {
        doSpeak(text, disablePrompt, packageName);
    }

    @Override
    public void synthesize(String accId, String text) {
        // Stops the engine before clearing queued audio, so chunks from the previous text written
        // before the stop are dropped too and not played before the new one.
        controller.stop();
        buffer.flush();
        controller.synthesize(accId, text);
    }

    @Override
    public void cancel() {
        controller.stop();
        buffer.flush();
        SpeechLogger.logD("  ----------cancel---------  ");
    }

    @Override
    public void flush() {
        buffer.flush();
    }

    @Override
    public int writeAudio(byte[] audioData, int progress) {
        if (listener != null) {
            // The listener gets the resampled bytes while the buffer keeps the engine's original
            // rate, so the two consumers can see different lengths for the same block.
            listener.onAudioData(null, resample(audioData), false, progress);
        }
        buffer.write(audioData);
        return 0;
    }

    public final int engineSampleRate() {
        return SwitchableEngine.getInstance().getSampleRate();
    }

    public final byte[] resample(byte[] audioData) {
        // Nothing is converted when the engine already runs at 16000 Hz; the same array is
        // returned, not a copy.
        if (engineSampleRate() == 16000) {
            return audioData;
        }
        if (resampler == null) {
            // Created on first use and then reused for every later block.
            resampler = new ResampleJni(24000, 16000);
        }
        // Output size is the input length times 16000/24000, rounded up: 4800 bytes give 3200, and
        // 1001 bytes give ceil(667.33) = 668.
        byte[] resampledData = new byte[(int) Math.ceil((audioData.length *
                (16000.0 / 24000.0)))];

        resampler.resample(audioData, audioData.length, resampledData, resampleStatus);

        return resampledData;

    }

    @Override
    public int addText(String text) {
        return controller.addText(text);
    }

    @Override
    public void setListener(SynthListener listener) {
        this.listener = listener;
        // The listener is kept here for the audio callback in writeAudio and is also handed to the
        // controller, which reports its own events to it.
        controller.setCallback(listener);

    }

    @Override
    public boolean isFinished() {
        return buffer.isFinished();
    }

    @Override
    public void reset() {
        buffer.reset();
    }

    @Override
    public int getChannelCount() {
        return 1;
    }

    @Override
    public AudioChunk take() {
        return buffer.take();
    }

    @Override
    public void write(byte[] audioData) {
        buffer.write(audioData);
    }

    @Override
    public void setSynthesisDone(boolean done) {
        buffer.setSynthesisDone(done);
    }

    @Override
    public boolean isReady() {
        return buffer.isReady();
    }


    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    @Override
    public void setPitch(int pitch) {
    }


    @Override
    public void release() {
        SpeechLogger.logD("  ----------releaseSynthesizer---------  ");
        // Stops and flushes before destroying the controller, so no pending audio stays queued
        // after release.
        cancel();
        controller.destroy();

    }

    @Override
    public int getStatusCode(boolean flush) {
        return controller.reloadConfig(flush);
    }


    @Override
    public AudioStream getAudioStream() {
        // Returns this object, so stream reads pass through its delegating methods to the buffer.
        return this;
    }
}
