/*
 * Callback receiving a single untyped result object when work completes.
 */
package w40;

public interface ResultCallback {

    void onResult(Object result);
}
