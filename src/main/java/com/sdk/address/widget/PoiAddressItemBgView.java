/*
 * A bare View subclass with no drawing or behaviour of its own. It gives the row background a
 * distinct type, with the constructors used from code and from XML inflation.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The background view behind an address row of the departure page's header.
 */
public class PoiAddressItemBgView extends View {

    public PoiAddressItemBgView(Context context) {
        super(context);
    }

    public PoiAddressItemBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
