/*
 * Carries one interception check from its caller to the provider: the scene, the model, the
 * listener for its result, an extra for the dialog and a callback for the face check.
 * Builder.build is the only shown way to link a param to its model, and it links them both ways:
 * the param points at the model and the model keeps the param as its current one.
 */
package com.didi.sdk.business.core.carstatus.api.model;

/**
 * What is checked for an interception before a start-off or end-off: the scene it comes from, and
 * for an interception the server sent (the order flow's arrival check) its model and the listener
 * told of its result.
 */
public class InterceptParam {
    /**
     * 0 unless build copies it from the model's retry param.
     */
    public int scene;
    public InterceptModel model;
    public Listener listener;
    /** Handed on to the interception's dialog. */
    public Object extra;
    /** Told once the face check of the interception is done, whether it passed. */
    public Callback callback;

    public interface Callback {
        void onResult(boolean success);
    }

    /** Told of an interception's result: its request type, result code and the tip to show. */
    public interface Listener {
        void onResult(int requestType, int resultCode, String message);
    }

    public static final class Builder {
        private Listener listener;

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /** The param for that model, which keeps it as its current one; a retry keeps the scene it retries. */
        public InterceptParam build(InterceptModel model) {
            InterceptParam param = new InterceptParam();
            param.model = model;
            param.listener = listener;
            if (model != null) {
                // A retry keeps its scene: if the retry param had scene 2, the new param also gets
                // 2; with no retry param the scene stays 0.
                if (model.getRetryParam() != null) {
                    param.scene = model.getRetryParam().scene;
                }
                // Overwrites any earlier current param, so the model always points at the latest
                // build made for it.
                model.setCurrentParam(param);
            }
            return param;
        }
    }
}
