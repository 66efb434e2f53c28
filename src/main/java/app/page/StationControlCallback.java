/*
 * Callback through which the station card is shown, hidden and asked whether it is visible.
 */
package app.page;

public interface StationControlCallback {

    void onShow();

    boolean isShowing();

    void onHide();
}
