/*
 * Holds a single AssistWindow, created with the class and handed out by getWindow; its isShowing
 * always returns false.
 */
package assistwindow;

/**
 * The floating assistant window that the app would show over other apps. The app keeps only the
 * driver's switch for it (FloatWindowManager) and draws no such window, so it is never showing.
 */
public final class AssistWindowManager {
    /**
     * The private constructor makes this the only AssistWindow, so every caller gets the same
     * object.
     */
    private static final AssistWindow WINDOW = new AssistWindow();

    private AssistWindowManager() {
    }

    public static AssistWindow getWindow() {
        return WINDOW;
    }

    public static final class AssistWindow {
        private AssistWindow() {
        }

        /** Whether the window is on the screen: no file of the app adds it to the window manager. */
        public boolean isShowing() {
            return false;
        }
    }
}
