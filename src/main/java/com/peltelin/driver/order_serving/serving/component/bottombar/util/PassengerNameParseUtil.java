/*
 * Splits a nickname into a two-element array, last name then given name, using braces when present
 * and otherwise a two-character prefix; a null or empty nickname returns null.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class PassengerNameParseUtil {

    private PassengerNameParseUtil() {
    }

    @Nullable
    public static String[] splitNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return null;
        }
        String[] names = new String[2];
        String lastName;
        String name;
        int start = nickname.indexOf("{");
        int end = nickname.indexOf("}");
        // Example: "Li{Ming}" gives ["Li","Ming"]; anything after "}" is dropped, and a "}" before
        // "{" falls to the prefix split.
        if (start != -1 && end != -1 && start < end) {
            lastName = nickname.substring(0, start);
            name = nickname.substring(start + 1, end);
        } else {
            try {
                lastName = nickname.substring(0, 2);
                name = nickname.substring(2);
            } catch (Exception e) {
                lastName = nickname;
                name = null;
            }
        }
        names[0] = lastName;
        names[1] = name;
        return names;
    }
}
