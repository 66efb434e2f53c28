/*
 * Serializable page theme holding a default background color, bottom-in and bottom-out animation
 * resource ids, and a key constant.
 */
package com.sdk.address.address;

import android.graphics.Color;

import com.sdk.address.R;

import java.io.Serializable;

public class DidiAddressTheme implements Serializable {
    public static final String EXTRA_THEME = "extraTheme";

    public int defaultBackgroundColor = Color.parseColor("#f3f4f5");

    public int enterPageAnim = R.anim.poi_one_address_bottom_in;
    public int exitPageAnim = R.anim.poi_one_address_bottom_out;
}
