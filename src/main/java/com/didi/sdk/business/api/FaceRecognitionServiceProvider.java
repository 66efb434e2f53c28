/*
 * A single shared instance whose start answers every face check at once, on the caller's thread,
 * with false; params is never read.
 */
package com.didi.sdk.business.api;

/**
 * Starts the face check that the server asks for before the driver may go online. The face
 * recogniser can't be had here: the check is answered as failed.
 */
public final class FaceRecognitionServiceProvider {
    public interface Callback {
        void onResult(boolean passed);
    }

    private static final FaceRecognitionServiceProvider INSTANCE = new FaceRecognitionServiceProvider();

    private FaceRecognitionServiceProvider() {
    }

    public static FaceRecognitionServiceProvider getInstance() {
        return INSTANCE;
    }

    public void start(FaceRecognitionApi.Params params, Callback callback) {
        // With a null callback no one hears the result, and nothing else happens.
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
