/*
 * Defines the contract between the shield view and its presenter. The presenter reads the scene
 * and the host listener from the View and pushes a ViewModel through update. The view tells the
 * presenter of taps, drags and attaching to or detaching from a SafetyGuardView.
 */
package com.dalterio.sdk.safetyguard.business;

import android.text.TextUtils;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.dalterio.sdk.safetyguard.api.SafetyGuardView;

/**
 * The floating safety shield: its view, its presenter and what it shows.
 */
public interface SafetyGuardViewInterface {

    interface View {
        ISceneParameters getParametersCallback();

        SafetyEventListener getSceneEventListener();

        void expandText(boolean canExpand);

        boolean isDragging();

        void update(ViewModel viewModel);
    }

    interface Presenter {
        boolean openDashboard();

        void dismissWindow();

        void dragStart();

        void dragEnd();

        void attached(SafetyGuardView safetyGuardView);

        void detached();
    }

    /**
     * The shield's text, icon and icon tint (-1: no tint).
     */
    class ViewModel {
        public String content;
        public int icon;
        /**
         * The only constructor always sets this, so -1 appears only when a caller passes it.
         */
        public int tintColor = -1;

        public ViewModel(String content, int icon, int tintColor) {
            this.content = content;
            this.icon = icon;
            this.tintColor = tintColor;
        }

        /**
         * True only when content has text and icon is non-zero: ("", 5) and ("Safe", 0) are
         * invalid, ("Safe", 5) is valid; tintColor is never checked.
         */
        public boolean checkValid() {
            return !TextUtils.isEmpty(content) && icon != 0;
        }
    }
}
