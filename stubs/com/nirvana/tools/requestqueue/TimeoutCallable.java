// Stand-in for the one-tap sign-in SDK's request queue (outside code, a sign-in service that is not
// rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.nirvana.tools.requestqueue;

/** The work a queued request runs, within the request's timeout. */
public interface TimeoutCallable {
}
