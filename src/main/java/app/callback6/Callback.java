/*
 * Both methods take nothing and return nothing, and implementers must supply both.
 */
package app.callback6;

/**
 * Two separate notifications, with no order between them enforced here.
 */
public interface Callback {
    void onReady();
    void onDone();
}
