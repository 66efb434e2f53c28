// Stand-in for an internal class of the one-tap sign-in SDK (outside code, a sign-in service that is
// not rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.mobile.auth.t;

import com.mobile.auth.r.d_2;
import com.nirvana.tools.requestqueue.TimeoutCallable;

/** The gateway auth task of a scene. */
public class c_2 implements TimeoutCallable {

    public c_2(d_2 context, String scene, com.mobile.auth.gatewayauth.manager.a_2.f_2 info, long timeout) {
    }
}
