/*
 * Registers, through the ImplementsService annotation, an AvailabilityChecker whose isAvailable
 * check is handed straight to the AvailabilityHelper singleton with the caller's context.
 */
package app.assistant;

import android.content.Context;

import androidx.annotation.NonNull;

import assistant.api.AvailabilityChecker;
import service.ImplementsService;

@ImplementsService(AvailabilityChecker.class)
public class QuietModuleImpl implements AvailabilityChecker {

    @Override
    public boolean isAvailable(@NonNull final Context context) {
        return AvailabilityHelper.INSTANCE.isAvailable(context);
    }
}
