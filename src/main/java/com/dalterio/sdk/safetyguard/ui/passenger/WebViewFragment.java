/*
 * launch adds a retained fragment holding a WebView over the activity's content and on the back
 * stack. The URL travels in the arguments and the callback only in a field. onDestroy tells the
 * callback once the fragment is finally destroyed.
 */
package com.dalterio.sdk.safetyguard.ui.passenger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a safety tool's web page over the host activity.
 */
public class WebViewFragment extends Fragment {

    static final String KEY_URL = "url";
    static final String TAG = "SafetyGuardWebView";

    private Callback mCallback;

    /**
     * Told when the page is closed.
     */
    public interface Callback {
        void onWebViewClosed();
    }

    public static void launch(FragmentActivity activity, String url, Callback callback) {
        // Silently skips a null activity, an empty URL, or a manager whose state is already saved,
        // where committing would throw.
        if (activity == null || TextUtils.isEmpty(url) || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        // Not kept in the arguments; setRetainInstance keeps this instance, and so the callback,
        // across configuration changes.
        fragment.mCallback = callback;
        fragment.setRetainInstance(true);
        // Placed over the activity's content view and on the back stack, so Back pops the page and
        // destroys it.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, TAG)
                .addToBackStack(TAG)
                .commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Opaque white, so the host screen below does not show through.
        webView.setBackgroundColor(0xFFFFFFFF);
        // With no arguments or no URL the WebView stays empty.
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Since the fragment is retained, this runs on real removal, not on rotation.
        if (mCallback != null) {
            mCallback.onWebViewClosed();
        }
    }
}
