/*
 * Callback that receives one boolean value.
 */
package app.callback3;

public interface BooleanCallback {
    public void accept(boolean b);
}
