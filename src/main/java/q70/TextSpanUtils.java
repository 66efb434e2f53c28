/*
 * Strips the braces from text and returns a SpannableString whose formerly braced segment gets a
 * dip text size chosen by containsDigit.
 */
package q70;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Pattern;

public class TextSpanUtils {
    public static final int LARGE_TEXT_SIZE = 36;
    public static final int smallTextSize = 30;


    /**
     * Returns the index of the first '{', or 0 when there is none, so brace-free text spans from
     * its start.
     */
    public static int findOpenBraceIndex(String mentionText) {
        int start = 0;
        for (int i = 0; i < mentionText.length(); i++) {
            if (mentionText.charAt(i) == '{') {
                start = i;
                break;
            }
        }
        return start;
    }

    public static int findFirstDigitIndex(String mentionText) {
        int start = 0;
        for (int i = 0; i < mentionText.length(); i++) {
            char c = mentionText.charAt(i);
            if (c >= '0' && c <= '9') {
                start = i;
                break;
            }
        }
        return start;
    }


    /**
     * Example: "ab{12}cd" gives start 2, text "ab12}cd" with its '}' at 4, result "ab12cd", end 3,
     * so the span is [2, 4), covering "12".
     */
    public static SpannableString buildSpan(CharSequence text) {
        int start = findOpenBraceIndex(text.toString());
        text = text.toString().replace("{", "");
        // A trailing '{' leaves start past the shortened text, so it is pulled back to the last
        // index.
        if (start > text.length() - 1) {
            start = Math.max(text.length() - 1, 0);
        }

        int end = findCloseBraceIndex(text.toString());
        SpannableString result = new SpannableString(text.toString().replace("}", ""));

        if (end > 0) {
            end--;
        }
        SpannableString sp = new SpannableString(result);
        // The digit test covers the whole stripped text, not only the segment: 36 dip if any digit
        // appears, else 30.
        if (TextSpanUtils.containsDigit(sp.toString())) {
            sp.setSpan(new AbsoluteSizeSpan(LARGE_TEXT_SIZE, true), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp.setSpan(new AbsoluteSizeSpan(smallTextSize, true), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Scans backward for the last '}' without checking index 0; with none found it returns length
     * - 1.
     */
    public static int findCloseBraceIndex(String mentionText) {
        int endIndex = mentionText.length() - 1;
        for (int j = mentionText.length() - 1; j > 0; j--) {
            if (mentionText.charAt(j) == '}') {
                endIndex = j;
                break;
            }
        }
        return endIndex;
    }


    public static boolean containsDigit(String s) {
        return Pattern.compile("[0-9]+?").matcher(s).find();
    }
}
