/*
 * Two constant scheme strings behind static getters. The fields are package-private, so other
 * packages must go through the getters, and both values are compile-time constants.
 */
package app.config5;

/**
 * The app's address schemes: the page-jump scheme of its pages and the internal one, the first
 * pair of the app schemes that z80.PageJumpService accepts.
 */
public final class AppConfig {
    static final String PAGE_JUMP_SCHEME = "kfhxzdriver";
    static final String INTERNAL_SCHEME = "kfinternaldriver";

    private AppConfig() {
    }

    public static String getPageJumpUriScheme() {
        return PAGE_JUMP_SCHEME;
    }

    public static String getInternalScheme() {
        return INTERNAL_SCHEME;
    }
}
