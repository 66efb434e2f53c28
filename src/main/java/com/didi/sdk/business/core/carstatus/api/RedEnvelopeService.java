/*
 * Singleton front for RedEnvelopeServiceProvider that forwards dialog creation to an
 * implementation loaded through ComponentFactory when the holder class first initializes. The
 * delegate is fixed for the life of the process.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.api.DialogServiceProvider;

import serviceloader.ComponentFactory;

public final class RedEnvelopeService implements RedEnvelopeServiceProvider{
    public final RedEnvelopeServiceProvider delegate;

    public static final class Singleton {
        public static final RedEnvelopeService instance = new RedEnvelopeService();

        private Singleton() {}
    }

    public static RedEnvelopeService getInstance() {
        return RedEnvelopeService.Singleton.instance;
    }


    private RedEnvelopeService() {
        delegate = ComponentFactory.load(RedEnvelopeServiceProvider.class).get();
    }

    @Override
    public DialogFragment createRedEnvelopeDialog(Context context,
            OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData interceptData,
            DialogServiceProvider.DialogCallback callback) {
        // Returns null when no implementation was loaded, so callers must check before showing the
        // dialog; the arguments are passed through untouched.
        return delegate != null ? delegate.createRedEnvelopeDialog(context, interceptData, callback) : null;
    }

}
