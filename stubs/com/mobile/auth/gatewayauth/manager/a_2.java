// Stand-in for an internal class of the one-tap sign-in SDK (outside code, a sign-in service that is
// not rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.mobile.auth.gatewayauth.manager;

public class a_2 {

    /** A gateway auth request's info; a() is its key. */
    public static class f_2 {

        public String key;

        public String a() {
            return key;
        }
    }
}
