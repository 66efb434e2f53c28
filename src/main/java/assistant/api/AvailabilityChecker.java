/*
 * Single-method contract reporting availability for a given Android Context.
 */
package assistant.api;

import android.content.Context;

import androidx.annotation.NonNull;

@componentapi.ComponentService
public interface AvailabilityChecker {
    boolean isAvailable(@NonNull Context context);
}
