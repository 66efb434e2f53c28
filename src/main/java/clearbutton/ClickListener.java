package clearbutton;

/**
 * Callback for clicks on the clear icon.
 */
public interface ClickListener {

    /**
     * Called when the clear icon is clicked.
     */
    void onClick();
}
