/*
 * Set-password screen contract. It adds nothing to the filler-fragment base.
 */
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public interface ISetPwdView extends ILoginBaseFillerFragment {
}
