/*
 * Single-method callback that delivers one String result.
 */
package app.valnolin;

public interface StringCallback {
    void onStringResult(String s);
}
