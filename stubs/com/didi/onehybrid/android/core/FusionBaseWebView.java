package com.didi.onehybrid.android.core;

import android.content.Context;
import android.view.View;

import com.didi.onehybrid.container.FusionWebView;

import ya.HybridView;

/**
 * Stand-in for the web container SDK's base web view (the SDK is not here): its FusionWebView
 * stand-in, handed out as the view it is.
 */
public class FusionBaseWebView extends FusionWebView implements HybridView {
    public FusionBaseWebView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
