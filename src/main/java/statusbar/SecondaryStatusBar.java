package statusbar;

/**
 * The second strategy that CompositeStatusBar applies after MIUI's: the platform's own light
 * status bar flag (ViewStatusBar).
 */
public class SecondaryStatusBar extends ViewStatusBar {
}
