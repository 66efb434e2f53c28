// Stand-in for the security SDK's electronic ID model (an identity verification service, not
// rebuilt here): only the type that the app's EidCallback names.
package com.didichuxing.security.eid;

/** The data of a verified electronic ID. */
public class EidData {
}
