/*
 * Static text helpers for CJK-aware comparison, URL and HTML handling, capitalization and
 * full-width/half-width conversion. The compare methods wrap a ChineseComparator, which orders
 * strings character by character and hands CJK-to-CJK differences to a Collator; isCjk and
 * containsCjk share isCjkChar's block test. Both URL encoders skip encoding when a string's byte
 * count equals its length, and differ only in what happens when UTF-8 is unavailable.
 */
package app.util3;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Throws AssertionError, so no instance can be created.
     */
    public StringUtils() {
        throw new AssertionError();
    }

    /**
     * 支持：中英文
     */
    public static int compareChinese(final String o1, final String o2) {
        // A new comparator and a Chinese-locale Collator are obtained on each call.
        final ChineseComparator chineseComparator = new ChineseComparator(Collator.getInstance(Locale.CHINA));
        return chineseComparator.compare(o1, o2);
    }

    public static int compareWithCollator(final Collator collator, final String o1, final String o2) {
        final ChineseComparator chineseComparator = new ChineseComparator(collator);
        return chineseComparator.compare(o1, o2);
    }

    public static boolean isUrl(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // The scheme is optional but a dot must sit between allowed characters, so "example.com"
        // matches while "localhost" or any text with a space does not.
        final Pattern pattern = Pattern.compile("^((http|https):\\/\\/)?[a-zA-Z0-9\\-\\.:_\\/\\?%=#&]+\\.[a-zA-Z0-9\\-\\.:_\\/\\?%=#&]+$");
        final Matcher matcher = pattern.matcher(text);

        return matcher != null && matcher.matches();
    }

    public static String urlEncodeSafe(final String value) {
        // A null or empty value comes back unchanged, so null stays null; only a failed encoding
        // yields the empty default.
        return urlEncodeOr(value, "");
    }

    public static String capitalize(final String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        final char c = value.charAt(0);
        // Text starting with a non-letter or an upper-case letter is returned as is; "abc" becomes
        // "Abc".
        if (!Character.isLetter(c) || Character.isUpperCase(c)) {
            return value;
        }

        return new StringBuilder(value.length())
                .append(Character.toUpperCase(c))
                .append(value.substring(1))
                .toString();
    }

    public static String extractLinkText(final String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // For "see <a href=\"x\">link</a> now" the group is "link"; text without a full link, or
        // with line breaks (no DOTALL), is returned unchanged.
        final Pattern pattern = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return matcher.group(1);
        }

        return value;
    }

    public static String toStringSafe(final Object object) {
        if (object == null) {
            return "";
        } else if (object instanceof String) {
            return (String) object;
        } else {
            return object.toString();
        }
    }

    public static boolean isCjk(final char chr) {
        return isCjkChar(chr);
    }

    public static String unescapeHtml(final String value) {
        String result = value;
        if (!TextUtils.isEmpty(value)) {
            // &amp; is replaced last, so "&amp;lt;" becomes "&lt;", not "<"; moving it earlier
            // would unescape twice.
            result = value.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;", "\"");
        }
        return result;
    }


    /**
     * compare two string
     */
    public static class ChineseComparator implements Comparator<String> {
        /**
         * Used only when both differing characters are CJK, and then it compares the whole
         * strings, not just those characters.
         */
        public Collator collator;

        public ChineseComparator(Collator collator) {
            this.collator = collator;
        }

        @Override
        public int compare(final String str1, final String str2) {
            // Null sorts before any non-null string, and two nulls are equal.
            if (str1 == null) {
                return str2 == null ? 0 : -1;
            }
            if (str2 == null) {
                return 1;
            }

            final int len1 = str1.length();
            final int len2 = str2.length();
            final int lim = Math.min(len1, len2);

            // Only the common prefix is scanned; the first position that still differs after case
            // folding decides the result.
            for (int k = 0; k < lim; k++) {
                char c1 = str1.charAt(k);
                char c2 = str2.charAt(k);
                if (c1 != c2) {
                    final boolean isCjk1 = StringUtils.isCjk(c1);
                    final boolean isCjk2 = StringUtils.isCjk(c2);

                    // A CJK character sorts after any non-CJK one, so "b" comes before "中".
                    if (isCjk1) {
                        if (isCjk2) {
                            return collator.compare(str1, str2);
                        } else {
                            return 1;
                        }
                    } else {
                        if (isCjk2) {
                            return -1;
                        } else {
                            // Case is folded through upper then lower, so 'a' and 'A' count as
                            // equal and the loop moves on, while "a" against "B" returns 'a' - 'b'
                            // = -1.
                            c1 = Character.toUpperCase(c1);
                            c2 = Character.toUpperCase(c2);
                            if (c1 != c2) {
                                c1 = Character.toLowerCase(c1);
                                c2 = Character.toLowerCase(c2);
                                if (c1 != c2) {
                                    return c1 - c2;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when one string is a case-insensitive prefix of the other: "ab" against
            // "ABC" gives 2 - 3 = -1.
            return len1 - len2;
        }
    }

    public static boolean containsCjk(final String value) {
        if (value == null) {
            return false;
        }

        for (char c : value.toCharArray()) {
            if (isCjkChar(c)) {
                return true;
            }
        }

        return false;
    }

    public static String urlEncodeStrict(final String value) {
        // When the byte count equals the length, as for ASCII under a UTF-8 default charset, the
        // text is returned unencoded, so "a b" keeps its space while "中 文" is fully encoded.
        if (TextUtils.isEmpty(value) || value.getBytes().length == value.length()) {
            return value;
        }

        try {
            return URLEncoder.encode(value, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            // Unlike urlEncodeOr, a missing UTF-8 charset surfaces as an unchecked exception.
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    public static String urlEncodeOr(final String value, final String defaultValue) {
        // Same skip rule as urlEncodeStrict; only an encoding failure falls through to
        // defaultValue.
        if (TextUtils.isEmpty(value) || value.getBytes().length == value.length()) {
            return value;
        }

        try {
            return URLEncoder.encode(value, "UTF-8");

        } catch (UnsupportedEncodingException e) {
        }

        return defaultValue;
    }

    public static boolean isCjkChar(final char c) {
        if (c <= 127) {
            return false;
        }

        final Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Besides ideographs, CJK punctuation, general punctuation and half/full-width forms also
        // count, so '，' and '…' are treated as CJK.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static String toFullWidth(final String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        final char[] chars = source.toCharArray();
        final int length = chars.length;
        for (int i = 0; i < length; i++) {
            // Space (32) becomes the ideographic space (12288), and printable ASCII 33-126 shifts
            // up by 65248, so 'A' (65) becomes 65313.
            if (chars[i] == 32) {
                chars[i] = (char) 12288;
            } else if (chars[i] >= 33 && chars[i] <= 126) {
                chars[i] = (char) (chars[i] + 65248);
            } else {
                chars[i] = chars[i];
            }
        }

        return new String(chars);
    }

    public static String toHalfWidth(final String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        final char[] chars = source.toCharArray();
        final int length = chars.length;
        for (int i = 0; i < length; i++) {
            // Reverses toFullWidth: 12288 becomes a space and 65281-65374 shift down by 65248, so
            // 65313 returns to 'A'.
            if (chars[i] == 12288) {
                chars[i] = (char) 32;
            } else if (chars[i] >= 65281 && chars[i] <= 65374) {
                chars[i] = (char) (chars[i] - 65248);
            } else {
                chars[i] = chars[i];
            }
        }

        return new String(chars);
    }
}
