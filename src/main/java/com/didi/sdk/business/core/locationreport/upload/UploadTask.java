/*
 * Base of every upload job; upload gets the application context and the caller's params, off the
 * main thread.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.os.Bundle;

/**
 * An upload job that {@link UploadServiceController} runs by its action: a provider of this class,
 * listed for the service loader, named by the alias of its {@code @ImplementsService}.
 */
public abstract class UploadTask {

    public abstract void upload(Context context, Bundle params);
}
