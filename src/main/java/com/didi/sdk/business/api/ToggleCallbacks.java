/*
 * Declares the toggle service contract: it is set up with a ToggleConfig, reads toggles and
 * configs by key, and adds or removes change listeners. The nested Toggle reads Apollo in its
 * constructor, so building one already delivers a value.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * The app's toggle service over Apollo: sets Apollo up, hands out toggles and tells its change
 * listeners when the toggles change. The provider is listed in META-INF/services and found with
 * com.didichuxing.foundation.spi.ServiceLoader.
 */
public interface ToggleCallbacks {
    void init(@NonNull ToggleConfig config);

    void setup();

    void refresh();

    Toggle getToggle(@NonNull String key, boolean defaultValue, @NonNull Callback callback);

    Toggle getToggle(@NonNull String key, @NonNull Callback callback);

    Config get(@NonNull String key);

    Config getConfig(@NonNull String key, boolean defaultValue);

    void addChangeListener(ChangeListener listener);

    void removeChangeListener(ChangeListener listener);

    /** Gets a toggle as Apollo holds it. */
    interface Callback {
        void onToggle(IToggle toggle);
    }

    /** Gets a toggle again after each change of the toggles. */
    interface ToggleListener {
        void onToggleChanged(IToggle toggle);
    }

    /** Told when Apollo's toggles change (a new answer, or the cache loaded). */
    interface ChangeListener {
        void onChanged();
    }

    /** A toggle asked for by name: its callback gets Apollo's toggle (or the default) at once. */
    final class Toggle {
        public final String key;
        public final boolean defaultValue;

        public Toggle(String key, boolean defaultValue, Callback callback) {
            this.key = key;
            this.defaultValue = defaultValue;
            // The callback runs inside the constructor, before the Toggle is returned, with
            // Apollo's toggle for key and defaultValue. A null callback throws
            // NullPointerException here, after both fields are set.
            callback.onToggle(Apollo.getToggle(key, defaultValue));
        }
    }

    /** A config toggle by name with the default it falls back to. */
    final class Config {
        public final String key;
        public final boolean defaultValue;

        /**
         * Unlike Toggle, nothing is read from Apollo here; it only carries the key and the
         * default.
         */
        public Config(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }
}
