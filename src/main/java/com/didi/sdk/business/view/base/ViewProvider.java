/*
 * Declares the same getView as BaseView, with no type link between the two.
 */
package com.didi.sdk.business.view.base;

import android.view.View;

/**
 * Something that hands out the view that shows it.
 */
public interface ViewProvider {
    View getView();
}
