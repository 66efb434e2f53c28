/*
 * Callback with no arguments, invoked for a payment event.
 */
package pay3;

public interface PayEventListener {
    void onPayEvent();
}
