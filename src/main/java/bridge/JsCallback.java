package bridge;

/**
 * The native side of a JS bridge handler: the same callback as the hybrid container's
 * {@link bc.JsCallback}.
 */
public interface JsCallback extends bc.JsCallback {
}
