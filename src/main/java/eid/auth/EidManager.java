/*
 * Holds one process-wide OCR engine and its connection settings in static fields, creating the
 * engine on the first init and reporting the outcome through a stored callback. init returns
 * success at once when an earlier creation succeeded and the engine still exists. Otherwise it
 * stores the caller's callback and builds the engine, whose own callback sets the initialized flag
 * and forwards to whatever callback is stored when the result arrives. release clears flag,
 * callback and engine so the next init starts over. Values from setConfig reach the engine only if
 * set before it is created.
 */
package eid.auth;

import android.content.Context;

import com.eidlink.ralbetix.sdk.bean.EidlinkInitParams;

import app.ralbetix.OcrEngine;
import app.ralbetix.OcrEngineFactory;

import app.callback.ResultCallback;

public class EidManager {
    public static String appid = "YOUR_APP_ID";
    public static int envCode = 52302;
    public static String ip = "eidcloudread.eidlink.com";
    public static int port = 9989;// 端口
    public static ResultCallback callback;
    public static boolean initialized;
    public static OcrEngine eid;

    public static void init(Context context, ResultCallback resultCallback) {
        // Both checks are needed: while creation is pending or after a failure, initialized stays
        // false, so another call goes on to create an engine again.
        if (initialized && eid != null) {
            if (resultCallback != null) {
                resultCallback.onSuccess();
            }
            return;
        }

        // The callback is kept in a static field rather than captured, so a result that arrives
        // after release finds it null and is dropped.
        callback = resultCallback;

        eid = OcrEngineFactory.create(
                new EidlinkInitParams(context, appid, ip, port, envCode), new ResultCallback() {
                    @Override
                    public void onSuccess() {
                        setInitialized(true);
                        // Reads the current field, not the callback passed to this init call, so a
                        // later init that replaced it receives this engine's result.
                        if (getCallback() != null) {
                            getCallback().onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        setInitialized(false);
                        if (getCallback() != null) {
                            getCallback().onFailed(code);
                        }
                    }
                });
    }

    /**
     * 还原单例，调用后需要重新 {@link #init(Context, ResultCallback)} 初始化
     */
    public static void release() {
        initialized = false;
        callback = null;
        if (eid != null) {
            // The engine is released before the reference is cleared, so the next init cannot find
            // it.
            eid.release();
            eid = null;
        }
    }

    public static ResultCallback getCallback() {
        return callback;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setInitialized(boolean value) {
        return initialized = value;
    }

    /**
     * 自定义参数：建议在初始化前设置
     * @param _appid appid
     * @param _ip ip
     * @param env 环境
     * @param _port 端口
     */
    public static void setConfig(String _appid, String _ip, int env, int _port) {
        appid = _appid;
        ip = _ip;
        envCode = env;
        port = _port;
    }
}
