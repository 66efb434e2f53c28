/*
 * Listener that receives a string result, or the exception raised instead.
 */
package app.callback;

public interface TextCallback {

    void onResult(String value);

    void onError(Exception e);

}
