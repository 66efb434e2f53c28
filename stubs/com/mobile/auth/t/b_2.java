// Stand-in for an internal class of the one-tap sign-in SDK (outside code, a sign-in service that is
// not rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.mobile.auth.t;

import com.nirvana.tools.requestqueue.TimeoutCallable;

/** The client's activation task. */
public class b_2 implements TimeoutCallable {
}
