/*
 * Stand-in for the eID card reader SDK's engine manager (the SDK, its NFC reader and its cloud
 * reader are not here): it makes an engine of the app's contract (app/ralbetix/OcrEngine) that
 * supports no card type and reads no card, so its settings go nowhere. Its start fails (the cloud
 * reader can't be reached), and each read answers an error.
 */
package app.sdk;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams;

import app.callback.ByteCodec;
import app.callback.EidLogListener;
import app.callback.OcrCallback;
import app.callback.ResultCallback;
import app.ralbetix.OcrEngine;

public final class OcrEngineManager {

    /** The error of a start or read: no eID reader here. */
    public static final int ERROR_NO_READER = -1;

    private static final OcrEngineManager INSTANCE = new OcrEngineManager();

    public static OcrEngineManager getInstance() {
        return INSTANCE;
    }

    public OcrEngine createEngine(EidlinkInitParams params, ResultCallback callback) {
        Engine engine = new Engine();
        if (callback != null) {
            callback.onFailed(ERROR_NO_READER);
        }
        return engine;
    }

    static final class Engine implements OcrEngine {
        @Override
        public void configure(Context context, int timeout) {
        }

        @Override
        public void setTestMode(boolean isTestMode) {
        }

        @Override
        public void setSoundEnabled(boolean isOpenSound) {
        }

        @Override
        public void setCardType(int cardType) {
        }

        @Override
        public void setCallback(EidLogListener resultCallBack) {
        }

        @Override
        public void setNeedPreview(boolean isPreview) {
        }

        @Override
        public void setLogEnabled(boolean enable) {
        }

        @Override
        public void recognize(ByteCodec byteCodec, OcrCallback ocrCallBack) {
            fail(ocrCallBack);
        }

        @Override
        public void handleIntent(Intent intent, OcrCallback ocrCallBack) {
            fail(ocrCallBack);
        }

        @Override
        public void recognizeTag(Tag tag, OcrCallback resultCallback) {
            fail(resultCallback);
        }

        private void fail(OcrCallback callback) {
            if (callback != null) {
                callback.onError(ERROR_NO_READER, "no eID reader");
            }
        }

        @Override
        public void setTimeout(int timeoutInMillis) {
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
        }

        @Override
        public String getVersion() {
            return "";
        }

        @Override
        public String getDeviceSn(DeviceInfo deviceId) {
            return "";
        }

        @Override
        public void bindContext(Context context) {
        }

        @Override
        public boolean isSupported(int type) {
            return false;
        }
    }
}
