// Stand-in for an internal class of the one-tap sign-in SDK (outside code, a sign-in service that is
// not rebuilt here): only what the SDK's queued requests (com.mobile.auth.z) name.
package com.mobile.auth.r;

/** The SDK's context that its tasks run in. */
public class d_2 {
}
