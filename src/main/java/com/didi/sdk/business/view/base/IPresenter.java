/*
 * Keeps the context from its constructor and the view from attachView; BaseComponent.init attaches
 * the view before onCreate, so mView is set in every lifecycle step unless the component's view
 * was null.
 */
package com.didi.sdk.business.view.base;

import android.content.Context;
import android.os.Bundle;

/**
 * The presenter half of a component (BaseComponent). The component hands it its view (mView) and
 * passes the host's lifecycle on; each step does nothing unless overridden.
 */
public abstract class IPresenter<V extends BaseView> {
    protected Context mContext;
    protected V mView;

    public IPresenter(Context context) {
        mContext = context;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
