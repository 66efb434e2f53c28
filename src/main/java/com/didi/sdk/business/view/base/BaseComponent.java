/*
 * Each lifecycle method forwards to mPresenter and does nothing while it is null, so a call before
 * init, or after a factory returned null, has no effect. A second init builds a new view and
 * presenter, and adds the new view to the container as well.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a screen as a view and its presenter. init builds both, hands the view to the
 * presenter, lets the component bind the two, puts the view into the container and creates the
 * presenter; the host's lifecycle steps go on to the presenter.
 * <p>
 * The components bind the two under four names (bindPresenter, onBind, bindViewPresenter,
 * bindViewAndPresenter); each is the same step, and init runs all four (a component overrides one).
 */
public abstract class BaseComponent<V extends BaseView, P extends IPresenter<V>> {
    /**
     * Set only by init; null before it, or when createView returns null, and then nothing is added
     * to the container.
     */
    protected V mView;
    protected P mPresenter;

    public abstract V createView(Context context, ViewGroup container, String id);

    public abstract P createPresenter(Context context, String id);

    public void bindPresenter(V view, P presenter) {
    }

    public void onBind(V view, P presenter) {
    }

    public void bindViewPresenter(V view, P presenter) {
    }

    public void bindViewAndPresenter(V view, P presenter) {
    }

    public void init(Context context, ViewGroup container, String id) {
        mView = createView(context, container, id);
        mPresenter = createPresenter(context, id);
        if (mPresenter != null) {
            // The view is attached before the bind hooks run, so every hook already finds it in
            // the presenter's mView.
            mPresenter.attachView(mView);
        }
        bindPresenter(mView, mPresenter);
        onBind(mView, mPresenter);
        bindViewPresenter(mView, mPresenter);
        bindViewAndPresenter(mView, mPresenter);
        View view = mView == null ? null : mView.getView();
        // A view that createView already placed in a parent is not added again, since addView
        // throws for a child that has a parent.
        if (container != null && view != null && view.getParent() == null) {
            container.addView(view);
        }
        if (mPresenter != null) {
            // onCreate runs last, after the view is in the container, and always gets a null
            // bundle here.
            mPresenter.onCreate((Bundle) null);
        }
    }

    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
