/*
 * Routes a share response to at most one code listener and one response listener, held by a shared
 * singleton. Callers register listeners before a share. When the result arrives, dispatchResult
 * maps the error code to a success, cancel or error callback, then hands the raw response to the
 * response listener. Both register methods write the same key field, so the most recent
 * registration decides what getKey returns.
 */
package app.share2;

import com.didi.sdk.util.SingletonHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ShareResultDispatcher {

    public CodeListener codeListener = null;
    public ResponseListener responseListener = null;

    public String key;

    public interface ResponseListener {
        void onResponse(BaseResp baseResp);
    }

    public interface CodeListener {
        void onSuccess(int code);

        void onCancel(int code);

        void onError(int code);
    }

    public static ShareResultDispatcher getInstance() {
        return SingletonHolder.getInstance(ShareResultDispatcher.class);
    }

    public void registerResponseListener(String key, ResponseListener listener) {
        this.key = key;
        this.responseListener = listener;
    }

    public void registerCodeListener(String key, CodeListener listener) {
        this.key = key;
        this.codeListener = listener;
    }

    public String getKey() {
        return key;
    }

    /**
     * Listeners stay registered after dispatch, so later results reach them too. A code outside
     * the five listed cases triggers no code callback, but the response listener still receives
     * it.
     */
    public void dispatchResult(BaseResp baseResp) {
        if (codeListener != null) {
            int code = baseResp.errCode;
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    codeListener.onSuccess(code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    codeListener.onCancel(code);
                    break;
                // Denied, unsupported and send-failed all collapse into onError, and the exact
                // value is passed along as the argument.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    codeListener.onError(code);
                    break;
            }
        }

        if (responseListener != null) {
            responseListener.onResponse(baseResp);
        }
    }
}
