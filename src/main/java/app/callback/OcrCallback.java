/*
 * Abstract receiver for one recognition run: result and error handlers must be implemented, while
 * the start and stop hooks default to doing nothing.
 */
package app.callback;

import com.eidlink.ralbetix.sdk.bean.EidlinkResult;

public abstract class OcrCallback {

    public abstract void onResult(EidlinkResult result);

    public abstract void onError(int errorCode, String errorMsg);

    public void onStart() {}

    public void onStop() {}

}
