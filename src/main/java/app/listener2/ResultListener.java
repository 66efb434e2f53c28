/*
 * Callback contract that receives an integer result together with a file path.
 */
package app.listener2;

public interface ResultListener {
    void onResult(int result,String path);
}
