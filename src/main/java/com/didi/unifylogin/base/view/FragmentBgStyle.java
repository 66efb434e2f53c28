/*
 * Enumerates login page background styles; only the default exists.
 */
package com.didi.unifylogin.base.view;

/**
 * Background of a login page.
 */
public enum FragmentBgStyle {
    DEFAULT_STYLE
}
