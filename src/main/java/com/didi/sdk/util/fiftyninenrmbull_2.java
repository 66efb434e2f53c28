package com.didi.sdk.util;

/**
 * Text checks of the pickers: whether a column's text is a whole number that can be read as one.
 */
public final class fiftyninenrmbull_2 {

    private fiftyninenrmbull_2() {
    }

    public static boolean fiftyninebiqhij(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
