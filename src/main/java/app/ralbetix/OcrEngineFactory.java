/*
 * Creates an OcrEngine by handing the init parameters and result callback to the shared
 * OcrEngineManager instance.
 */
package app.ralbetix;

import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams;

import app.sdk.OcrEngineManager;
import app.callback.ResultCallback;

public class OcrEngineFactory {
    public static OcrEngine create(EidlinkInitParams params, ResultCallback callback) {
        return OcrEngineManager.getInstance().createEngine(params, callback);
    }
}
