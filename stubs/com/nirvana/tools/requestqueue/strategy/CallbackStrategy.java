// Stand-in for the one-tap sign-in SDK's request queue (outside code, a sign-in service that is not
// rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.nirvana.tools.requestqueue.strategy;

/** Whether a later callback on a key replaces the earlier one or joins it. */
public enum CallbackStrategy {
    COVER, LIST
}
