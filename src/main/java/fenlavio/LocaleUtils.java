/*
 * Builds a Locale from a tag written with either underscores or hyphens.
 */
package fenlavio;

import java.util.Locale;

/**
 * The face check's locale helper.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** A locale from its tag ("en-US", or "en_US"). */
    public static Locale toLocale(String tag) {
        // forLanguageTag parses only hyphens, so "en_US" becomes "en-US" first; a null tag throws.
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }
}
