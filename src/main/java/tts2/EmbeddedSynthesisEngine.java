/*
 * Adapts the static EmbeddedSynthesizerEngine calls to the SynthesisEngine interface, mostly by
 * forwarding each argument unchanged. It adds the byte conversions those calls take: synthesis
 * text is encoded with GBK, and model and data paths become zero-terminated byte arrays. Sample
 * rate and model type are fixed constants rather than engine queries. A separate static helper
 * rewrites text with a replacement list read from an Apollo toggle.
 */
package tts2;

import android.text.TextUtils;

import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.io.UnsupportedEncodingException;

import tts.TtsVoiceManager;

public class EmbeddedSynthesisEngine implements SynthesisEngine {

    /**
     * Charset used by ddTTSSynthesis to turn text into bytes and reported by getEncodeFormat; if
     * the runtime lacked it, synthesis would throw UnsupportedEncodingException.
     */
    public static final String FORMAT = "gbk";

    @Override
    public int ddDoMaininit(String modeType, long err) {
        return EmbeddedSynthesizerEngine.ddDoMaininit(modeType, err);
    }

    @Override
    public int ddTTSEngineUninit(long handle) {
        return EmbeddedSynthesizerEngine.ddTTSEngineUninit(handle);
    }

    @Override
    public int convertEngineErrorToSDKError(int errorId) {
        return EmbeddedSynthesizerEngine.convertEngineErrorToSDKError(errorId);
    }

    @Override
    public int checkModelMd5(String targetMd5) {
        return EmbeddedSynthesizerEngine.checkModelMd5(targetMd5);
    }

    @Override
    public int getSampleRateInHz() {
        // 固定采样率 16k
        return 16000;
    }

    @Override
    public String getEncodeFormat() {
        return FORMAT;
    }

    @Override
    public String getModelConfig(String configKey) {
        return EmbeddedSynthesizerEngine.getModelConfig(configKey);
    }

    @Override
    public int ddTTSSetParam(long handle, int paramId, long value) {
        return EmbeddedSynthesizerEngine.ddTTSSetParam(handle, paramId, value);
    }

    @Override
    public int ddTTSSynthesis(long handle, String text, int lenth) throws UnsupportedEncodingException {
        // Encoding through getEncodeFormat keeps the byte count passed next in step with the
        // charset; a multi-byte character counts as several bytes, so sourceBytes.length can
        // exceed text.length(), while lenth is passed through untouched as the last argument.
        byte[] sourceBytes = text.getBytes(getEncodeFormat());
        return EmbeddedSynthesizerEngine.ddTTSSynthesis(handle, sourceBytes, sourceBytes.length, lenth);
    }

    @Override
    public String getModelType() {
        return "tts_hts";
    }

    @Override
    public int refresh(long handle, String modelPath, String modelType) {
        // modelType is accepted for the interface but not forwarded; only the handle and path
        // reach the engine.
        return EmbeddedSynthesizerEngine.refresh(handle, modelPath);
    }

    /**
     * Replaces bad cases in the text using the list from the remote toggle, if enabled.
     */
    public static String applyBadCaseList(String text) {
        SpeechLogger.logD("badCastKey = Android_tts_badcase_171115_share_toggle");
        IToggle toggle = Apollo.getToggle("Android_tts_badcase_171115_share_toggle");
        // Replacement happens only when the toggle allows it and the mandarinBadCaseList parameter
        // is non-empty; otherwise the input text is returned as given.
        if (toggle.allow()) {
            String badCaseList = toggle.getExperiment().getParam("mandarinBadCaseList", "");
            if (!TextUtils.isEmpty(badCaseList)) {
                text = TtsVoiceManager.applyReplacements(badCaseList, text);
            }
        }
        return text;
    }

    @Override
    public int ddDoMainUninit(long handle) {
        return EmbeddedSynthesizerEngine.ddDoMainUninit(handle);
    }

    @Override
    public void setOnNewDataListener(OnNewDataListener listener) {
        EmbeddedSynthesizerEngine.setOnNewDataListener(listener);
    }

    @Override
    public int ddTTSEngineInitConfig(String modelPath, String dataPath, String config, long[] handles, String extra) {
        // config and extra are not used here; only the two converted paths and the handles array
        // reach the engine.
        return EmbeddedSynthesizerEngine.ddTTSEngineInit(toNullTerminatedBytes(modelPath), toNullTerminatedBytes(dataPath), handles);
    }

    public final byte[] toNullTerminatedBytes(String str) {
        // A null string is treated as empty, giving an array that holds only the terminator.
        if (str == null) {
            str = "";
        }
        // Uses the platform default charset, not FORMAT, so for non-ASCII characters path bytes
        // may differ from how synthesis text is encoded.
        byte[] srcBytes = str.getBytes();
        // One extra slot holds the terminating zero; for "ab" the result is {'a','b',0}, three
        // bytes.
        byte[] nullTerminatedBytes = new byte[(srcBytes.length + 1)];
        byte[] nullEnding = new byte[1];
        nullEnding[0] = (byte) 0;
        System.arraycopy(srcBytes, 0, nullTerminatedBytes, 0, srcBytes.length);
        System.arraycopy(nullEnding, 0, nullTerminatedBytes, srcBytes.length, 1);
        return nullTerminatedBytes;
    }

    @Override
    public String getVersion() {
        // String.valueOf turns whatever the engine returns into its text form, which is logged
        // under the model type as tag.
        String version = String.valueOf(EmbeddedSynthesizerEngine.getVersion());
        SpeechLogger.logD(getModelType(), "当前版本:" + version);
        return version;
    }
}
