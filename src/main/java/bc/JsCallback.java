/*
 * Callback that carries results between page JavaScript and native code as varargs.
 */
package bc;

/**
 * h5 js回调到native的回调接口
 *
 */
public interface JsCallback {

    void onCallBack(Object... params);

}
