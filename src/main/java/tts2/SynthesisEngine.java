/*
 * Contract shared by the embedded adapter and the switching wrapper, covering init and uninit,
 * parameter setting, text synthesis with output delivered through an OnNewDataListener, model
 * checks and refresh. Most methods return int status codes, which convertEngineErrorToSDKError
 * maps to SDK errors.
 */
package tts2;

import java.io.UnsupportedEncodingException;

/**
 * Util for embedded synthesize engine
 */
public interface SynthesisEngine {
    int ddDoMaininit(String modelPath, long handle);

    int ddTTSEngineUninit(long handle);

    int convertEngineErrorToSDKError(int errorCode);

    int checkModelMd5(String targetMd5);

    int getSampleRateInHz();

    String getEncodeFormat();

    String getModelConfig(String configKey);

    int ddTTSSetParam(long handle, int paramId, long value);

    int ddTTSSynthesis(long handle, String text, int lenth) throws UnsupportedEncodingException;

    String getModelType();

    int refresh(long handle, String modelPath, String modelType);

    int ddDoMainUninit(long handle);

    void setOnNewDataListener(OnNewDataListener listener);

    int ddTTSEngineInitConfig(String configurations, String dataPath, String config, long[] handles, String extra);

    String getVersion();
}
