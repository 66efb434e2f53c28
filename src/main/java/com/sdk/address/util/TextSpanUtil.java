/*
 * Formats city and search text for display: trimCityName drops a trailing city suffix, and the
 * highlight methods colour every regex match of one or more substrings in a SpannableString.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.sdk.address.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanUtil {
    /**
     * 去掉城市后面“市”
     */
    public static String trimCityName(Context context, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {// 如果直辖市无市不处理
            // Only the last character is compared with the poi_one_address_city string, and names
            // of two characters or fewer are kept whole; for example, a three-character name
            // ending in the suffix loses it, but a two-character one does not.
            CharSequence last = text.subSequence(text.length() - 1, text.length());
            if (context.getResources().getString(R.string.poi_one_address_city).equals(last)) {
                if (text.length() > 2) {
                    text = text.subSequence(0, text.length() - 1);
                }
            }

            return text.toString();
        }
        return "";
    }


    public static SpannableString highlightMatches(int color, String fullText, String... subStrs) {
        SpannableString spannableString = new SpannableString(fullText);
        for (int i = 0; i < subStrs.length; i++) {
            String subStr = subStrs[i];
            // 使用java 正则表达
            Pattern p = Pattern.compile(subStr);
            Matcher m = p.matcher(spannableString);
            while (m.find()) {
                int st = m.start();
                int ed = m.end();
                spannableString.setSpan(new ForegroundColorSpan(color), st, ed,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public static SpannableString highlightMatch(int color, String fullText, String subStr) {
        SpannableString spannableString = new SpannableString(fullText);
        // 使用java 正则表达
        Pattern p = Pattern.compile(subStr);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int st = m.start();
            int ed = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color), st, ed,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
