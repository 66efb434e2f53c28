/*
 * Serializable holder of one string, which only the constructor sets and getData returns.
 */
package com.didi.sdk.view.picker;

import java.io.Serializable;

/**
 * A picker value that is a text (its data), such as a sort type's name.
 */
public class PickerString implements Serializable {

    private String mData;

    public PickerString(String data) {
        this.mData = data;
    }

    public String getData() {
        return mData;
    }
}
