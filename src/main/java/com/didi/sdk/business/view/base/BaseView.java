/*
 * init adds this view to the container only when it has no parent yet.
 */
package com.didi.sdk.business.view.base;

import android.view.View;

/**
 * The view half of a component (BaseComponent): what it puts on the screen.
 */
public interface BaseView {
    View getView();
}
