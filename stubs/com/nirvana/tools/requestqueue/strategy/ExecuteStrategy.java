// Stand-in for the one-tap sign-in SDK's request queue (outside code, a sign-in service that is not
// rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.nirvana.tools.requestqueue.strategy;

/** Whether a request on a busy key runs again or joins the pending one. */
public enum ExecuteStrategy {
    USE_PREV
}
