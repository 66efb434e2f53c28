package app.dialog;

/**
 * Callback pair that a caller implements to react to a confirm or a cancel.
 */
public interface DialogCallback {
    void confirm();

    void cancel();
}
