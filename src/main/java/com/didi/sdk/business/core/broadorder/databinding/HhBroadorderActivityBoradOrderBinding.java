/*
 * Binds the broadcast-order activity layout, whose root is a single FrameLayout. inflate() builds
 * the view tree, and bind() wraps it without any child lookups.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderActivityBoradOrderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout orderShowLayout;

    public HhBroadorderActivityBoradOrderBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout orderShowLayout) {
        this.rootView = rootView;
        this.orderShowLayout = orderShowLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderActivityBoradOrderBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderActivityBoradOrderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand, so a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.hh_broadorder_activity_borad_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderActivityBoradOrderBinding bind(@NonNull View rootView) {
        // Guards callers that ignore the @NonNull annotation and fails early with a named message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself serves as orderShowLayout, so both fields point at one FrameLayout; any
        // other root type throws ClassCastException.
        FrameLayout orderShowLayout = (FrameLayout) rootView;

        return new HhBroadorderActivityBoradOrderBinding((FrameLayout) rootView, orderShowLayout);
    }
}
