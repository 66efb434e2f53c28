/*
 * Base presenter for filler pages that re-runs state resolution starting from the page the
 * fragment currently shows.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;

public class LoginBaseFillerPresenter<V extends ILoginBaseFillerFragment> extends LoginBasePresenter<V> implements ILoginBaseFillerPresenter {

    public LoginBaseFillerPresenter(@NonNull V fragment, @NonNull Context context) {
        super(fragment, context);
    }

    /**
     * 根据fragment的页面状态刷新页面
     */
    @Override
    public void updateStateFromFragment() {
        // Passing the fragment's current state as nextState makes updateState treat it as an
        // explicit target, so when it resolves to a page the loading indicator is left on.
        updateState(fragment.getLoginState());
    }
}
