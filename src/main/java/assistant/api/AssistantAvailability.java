/*
 * Provides a lazily created singleton that answers isAvailable by forwarding to an
 * AvailabilityChecker loaded from ComponentFactory when the instance is built.
 */
package assistant.api;

import android.content.Context;

import androidx.annotation.NonNull;

import component.ComponentFactory;

public final class AssistantAvailability implements AvailabilityChecker {

    public final AvailabilityChecker delegate;

    public AssistantAvailability() {
        // The loaded component must implement AvailabilityChecker, otherwise a
        // ClassCastException is thrown.
        this.delegate = ComponentFactory.load(AvailabilityChecker.class).get();
    }

    public static AssistantAvailability getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean isAvailable(@NonNull Context context) {
        // A null delegate yields false instead of a NullPointerException.
        return delegate != null && delegate.isAvailable(context);
    }

    /**
     * INSTANCE is built when getInstance first touches this holder, and JVM class initialization
     * makes that thread-safe.
     */
    public static final class SingletonHolder {
        public static final AssistantAvailability INSTANCE = new AssistantAvailability();
    }
}
