/*
 * Adds to the base fragment contract a getter for an action.
 */
package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

public interface ILoginBaseFillerFragment extends ILoginBaseFragment {
    ActionResponse.Action getAction();
}
