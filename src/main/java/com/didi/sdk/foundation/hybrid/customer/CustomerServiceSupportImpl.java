/*
 * Holds back outgoing customer-service messages while audio is recording and sends them once
 * recording stops. A listener registered with HybridSpiDepsApi keeps the recording flag current.
 * sendMessage stores a PendingReply and pauses audio, and the stop event then runs that reply
 * through the base class. resume restarts audio if a reply had been held. The listener is
 * unregistered either by the host lifecycle's ON_DESTROY event or by destroy.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

public final class CustomerServiceSupportImpl extends KefuServiceSupport {

    public Runnable pendingReply;
    /**
     * Starts from the deferral setting rather than false, so messages can be held before any
     * recording event arrives.
     */
    public boolean recording = HybridSpiDepsApi.isDeferRecording();
    public boolean replyPending;
    public final HybridSpiDepsApi.AudioRecordListener audioListener = new HybridSpiDepsApi.AudioRecordListener() {
        @Override
        public void onAudioRecordStart() {
            recording = true;
        }

        @Override
        public void onAudioRecordPause() {
            // A pause event is handled as a start, so messages sent while paused are still held.
            onAudioRecordStart();
        }

        @Override
        public void onAudioRecordResume() {
            // A resume event is handled as a stop, which clears the flag and sends any held reply.
            onAudioRecordStop();
        }

        @Override
        public void onAudioRecordStop() {
            recording = false;
            if (pendingReply != null) {
                // pendingReply is cleared before running, so a reply runs only once.
                Runnable reply = pendingReply;
                pendingReply = null;
                reply.run();
            }
        }
    };

    public CustomerServiceSupportImpl(SupportCallback callback, FragmentActivity host) {
        super(callback, host);
        HybridSpiDepsApi.addAudioRecordListener(audioListener);
        lifecycle = host.getLifecycle();
        lifecycle.addObserver(stateObserver = new StateObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Unregisters the audio listener when the host is destroyed, even if destroy
                    // is never called on this object.
                    lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(audioListener);
                }
            }
        });
    }

    /**
     * While audio is recording the message is held back and handed on once recording stops.
     */
    @Override
    public void sendMessage(JSONObject message) {
        if (recording) {
            // Records that audio was paused on this object's behalf, so resume knows to restart
            // it.
            replyPending = true;
            // Only one reply is held; a second message sent before recording stops replaces the
            // first.
            pendingReply = new PendingReply(message);
            HybridSpiDepsApi.pauseAudio();
        } else {
            super.sendMessage(message);
        }
    }

    @Override
    public void destroy() {
        HybridSpiDepsApi.removeAudioRecordListener(audioListener);
        lifecycle.removeObserver(stateObserver);
        lifecycle = null;
        stateObserver = null;
        super.destroy();
    }

    @Override
    public void resume() {
        super.resume();
        // Audio is resumed only when sendMessage paused it, and the flag is cleared so this
        // happens once per deferral.
        if (replyPending) {
            replyPending = false;
            HybridSpiDepsApi.resumeAudio();
        }
    }

    public Lifecycle lifecycle;
    public StateObserver stateObserver;

    public interface StateObserver extends LifecycleEventObserver {}

    public class PendingReply implements Runnable {

        public PendingReply(JSONObject pending) {
            this.pending = pending;
        }

        @Override
        public void run() {
            // Goes through sendMessage on the base class, so the deferred message reaches the
            // service as a message without being deferred again.
            CustomerServiceSupportImpl.super.sendMessage(pending);
        }

        public JSONObject pending;
    }
}
