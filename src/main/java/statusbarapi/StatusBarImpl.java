package statusbarapi;

import android.app.Activity;

/**
 * One way of styling an activity's status bar for the phone it runs on.
 */
public interface StatusBarImpl {
    /** Dark (or light) status bar text and icons for the activity's window. */
    void setStatusBarDarkMode(Activity activity, boolean dark);
}
