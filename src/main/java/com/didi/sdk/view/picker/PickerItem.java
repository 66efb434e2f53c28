/*
 * Holds one immutable text that getText and getValue both return; equality and hash follow that
 * text, so items can be found in lists by their text.
 */
package com.didi.sdk.view.picker;

import java.util.Objects;

/**
 * One value of a picker column: the text it shows, which is also its value. Two items with the
 * same text are equal.
 */
public class PickerItem {

    private final String text;

    public PickerItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals makes two items with null text equal, and a subclass instance equals a
        // base item with the same text.
        return o instanceof PickerItem && Objects.equals(text, ((PickerItem) o).text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
