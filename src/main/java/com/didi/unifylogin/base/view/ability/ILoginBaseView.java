/*
 * Base of all login view contracts; reports whether the view is attached.
 */
package com.didi.unifylogin.base.view.ability;

public interface ILoginBaseView {
    boolean isAttached();
}
