/*
 * Finds the upload task for an action among the UploadTask providers that ComponentFactory loads,
 * matching each provider's ImplementsService alias, and runs it through Schedulers.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.tools.utils.Schedulers;

import component.ComponentFactory;
import service.ImplementsService;

/**
 * Runs upload jobs in the background: the {@link UploadTask} whose alias is the given action gets the
 * params.
 */
public final class UploadServiceController {

    private UploadServiceController() {
    }

    /**
     * Runs the action's task now, off the main thread; an action that no task serves is only logged.
     */
    public static void startUploadNow(String action, Bundle params) {
        final Context context = ContextProviderService.getInstance().getAppContext();
        // The loop stops at the first match, so when two tasks share an alias only the first the
        // loader yields runs.
        for (final UploadTask task : ComponentFactory.load(UploadTask.class)) {
            ImplementsService service = task.getClass().getAnnotation(ImplementsService.class);
            if (service != null && service.alias().equals(action)) {
                // The task gets the application context and params as they are; this method
                // returns before the upload runs.
                Schedulers.execute(() -> task.upload(context, params));
                return;
            }
        }
        Logger2.getLogger().info("UploadServiceController -> ", "no upload task for " + action);
    }

    /** Runs the action's task as startUploadNow does, once the delay has passed. */
    public static void startUploadDelayed(String action, Bundle params, long delayMillis) {
        // The lookup happens when the delay ends, not now, so an action with no task is logged
        // only then.
        Schedulers.postDelayed(() -> startUploadNow(action, params), delayMillis);
    }
}
