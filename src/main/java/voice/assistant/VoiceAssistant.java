/*
 * Lifecycle contract for a voice assistant: start and stop, enable and disable, pause and resume,
 * init, release, state save and restore, and destroy. init takes an InitParams object that bundles
 * the container view, host callback, action executor factory and the auto-execute flag. Builder
 * collects these values step by step and turns them into InitParams.
 */
package voice.assistant;

import android.os.Bundle;
import android.view.ViewGroup;

public interface VoiceAssistant {

    void onDestroy();

    void onPause();

    void onResume();

    boolean isActive();

    void start();

    void stop();

    void enable();

    void disable();

    void init(InitParams initParams);

    void release();

    boolean restoreState(Bundle bundle);

    int getState();

    /**
     * Fixed set of values passed to init; the fields are public, so the getters are one way of
     * reading them among others.
     */
    class InitParams {
        public ViewGroup voiceAssistantContainer;
        public HostCallback hostCallback;
        public ActionExecutorFactory actionExecutorFactory;
        /**
         * Whether actions run without a user step; the Builder defaults it to true.
         */
        public boolean exeAutomatically;

        public InitParams(ViewGroup voiceAssistantContainer, HostCallback hostCallback,
                          ActionExecutorFactory actionExecutorFactory, boolean exeAutomatically
        ) {
            this.voiceAssistantContainer = voiceAssistantContainer;
            this.hostCallback = hostCallback;
            this.actionExecutorFactory = actionExecutorFactory;
            this.exeAutomatically = exeAutomatically;
        }

        public boolean isExeAutomatically() {
            return exeAutomatically;
        }

        public ViewGroup getVoiceAssistantContainer() {
            return voiceAssistantContainer;
        }

        public HostCallback getHostCallback() {
            return hostCallback;
        }

        public ActionExecutorFactory getActionExecutorFactory() {
            return actionExecutorFactory;
        }

        @Override
        public String toString() {
            return "InitParams{" +
                    "voiceAssistantContainer=" + voiceAssistantContainer +
                    ", hostCallBack=" + hostCallback +
                    ", actionExecutorWithResultProxy=" + actionExecutorFactory +
                    '}';
        }
    }

    /**
     * Fields left unset stay null when built, except exeAutomatically, which stays true.
     */
    class Builder {
        public ViewGroup voiceAssistantContainer;
        public HostCallback hostCallback;
        public ActionExecutorFactory actionExecutorFactory;
        public boolean exeAutomatically = true;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setVoiceAssistantContainer(ViewGroup voiceAssistantContainer) {
            this.voiceAssistantContainer = voiceAssistantContainer;
            return this;
        }

        public Builder setExeAutomatically(boolean canExeAutomatically) {
            this.exeAutomatically = canExeAutomatically;
            return this;
        }

        public Builder setHostCallback(HostCallback hostCallback) {
            this.hostCallback = hostCallback;
            return this;
        }

        public Builder setActionExecutorFactory(ActionExecutorFactory factory) {
            this.actionExecutorFactory = factory;
            return this;
        }

        /**
         * Copies the current values, so later setter calls do not change an InitParams that was
         * already built, and the builder can be reused.
         */
        public InitParams build() {
            return new InitParams(voiceAssistantContainer, hostCallback, actionExecutorFactory, exeAutomatically);
        }
    }

}
