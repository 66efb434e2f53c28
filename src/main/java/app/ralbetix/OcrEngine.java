/*
 * Declares a card-reading engine. It has configuration setters, three ways to start a read (a byte
 * codec, an NFC intent or an NFC tag) that each report through an OcrCallback, and stop and
 * release calls for its lifecycle. Instances come from OcrEngineFactory, and isSupported takes an
 * int type that callers pass per query.
 */
package app.ralbetix;

import android.content.Context;
import android.content.Intent;
import android.nfc.Tag;

import app.sdk.DeviceInfo;
import app.callback.ByteCodec;
import app.callback.EidLogListener;
import app.callback.OcrCallback;

public interface OcrEngine {
    void configure(Context context, int timeout);
    void setTestMode(boolean isTestMode);
    void setSoundEnabled(boolean isOpenSound);
    void setCardType(int cardType);
    void setCallback(EidLogListener resultCallBack);
    void setNeedPreview(boolean isPreview);
    void setLogEnabled(boolean enable);
    void recognize(ByteCodec byteCodec, OcrCallback ocrCallBack);
    void handleIntent(Intent intent, OcrCallback ocrCallBack);
    void recognizeTag(Tag tag, OcrCallback resultCallback);
    void setTimeout(int timeoutInMillis);
    void stop();
    void release();
    String getVersion();
    String getDeviceSn(DeviceInfo deviceId);
    void bindContext(Context context);
    boolean isSupported(int type);
}
