/*
 * Delegates every SynthesisEngine call to whichever engine the volatile engine field holds,
 * logging the method name and target first. It starts with an EmbeddedSynthesisEngine as default
 * and is reached as a lazily created singleton. Because each call reads the field afresh through
 * engineFor, reassigning engine redirects only later calls, so a sequence such as init, synthesis
 * and uninit could span two engines if the field changes midway.
 */
package tts2;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.UnsupportedEncodingException;

/**
 * Uitl for synthesize engine
 * Switch embedded tts synthesize engine
 */
public class SwitchableEngine implements SynthesisEngine {

    public static class InstanceHolder {
        public static final SwitchableEngine instance = new SwitchableEngine();
    }

    /**
     * Created once per SwitchableEngine; with the singleton that means one embedded adapter, which
     * is also the initial engine.
     */
    public SynthesisEngine defaultEngine = new EmbeddedSynthesisEngine();

    /**
     * Volatile so a reassignment made on one thread is seen by calls on other threads.
     */
    public volatile SynthesisEngine engine;

    public SwitchableEngine() {
        engine = defaultEngine;
    }

    public static SwitchableEngine getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public int ddDoMaininit(String modeType, long err) {
        return engineFor("ddDoMaininit").ddDoMaininit(modeType, err);
    }

    @Override
    public int ddTTSEngineUninit(long handle) {
        return engineFor("ddTTSEngineUninit").ddTTSEngineUninit(handle);
    }

    @Override
    public int convertEngineErrorToSDKError(int errorId) {
        return engineFor("convertEngineErrorToSDKError").convertEngineErrorToSDKError(errorId);
    }

    /**
     * Single point through which the delegating methods read the engine; it logs the name and the
     * engine's toString, then returns the field as read at that moment.
     */
    public final SynthesisEngine engineFor(String methodName) {
        SpeechLogger.logD(methodName + " --> current embedded engine:" + engine);
        return engine;
    }

    @Override
    public int checkModelMd5(String targetMd5) {
        return engineFor("checkModelMd5").checkModelMd5(targetMd5);
    }

    @Override
    public int getSampleRateInHz() {
        return engineFor("getSampleRateInHz").getSampleRateInHz();
    }

    @Override
    public String getEncodeFormat() {
        return engineFor("getEncodeFormat").getEncodeFormat();
    }

    @Override
    public String getModelConfig(String configKey) {
        return engineFor("getModelConfig").getModelConfig(configKey);
    }

    @Override
    public int ddTTSSetParam(long handle, int paramId, long value) {
        return engineFor("ddTTSSetParam").ddTTSSetParam(handle, paramId, value);
    }

    @Override
    public int ddTTSSynthesis(long handle, String text, int lenth) throws UnsupportedEncodingException {
        return engineFor("ddTTSSynthesis").ddTTSSynthesis(handle, text, lenth);
    }

    @Override
    public String getModelType() {
        return engineFor("getModelType").getModelType();
    }

    @Override
    public int refresh(long handle, String modelPath, String modelType) {
        return engineFor("refresh").refresh(handle, modelPath, modelType);
    }

    /**
     * Logs the given and the current model type; always returns false.
     */
    public boolean isModelTypeChanged(String embeddedModelType) {
        // Reads engine directly rather than through engineFor, so no routing log line is written
        // besides this one.
        SpeechLogger.logD("embedded engine modelType:" + embeddedModelType + ", last modelType:" + engine.getModelType());
        return false;
    }

    @Override
    public int ddDoMainUninit(long handle) {
        return engineFor("ddDoMainUninit").ddDoMainUninit(handle);
    }

    @Override
    public void setOnNewDataListener(OnNewDataListener listener) {
        engineFor("setOnNewDataListener").setOnNewDataListener(listener);
    }

    @Override
    public int ddTTSEngineInitConfig(String modelPath, String dataPath, String config, long[] handles, String extra) {
        return engineFor("ddTTSEngineInitConfig").ddTTSEngineInitConfig(modelPath, dataPath, config, handles, extra);
    }

    @Override
    public String getVersion() {
        return engineFor("getVersion").getVersion();
    }

}
