// Stand-in for the security SDK's eID report record (an identity verification service, not rebuilt
// here): only the type that app-a's FenbeRaClient hands to the uploader.
package com.didichuxing.security.eid.report;

/** One report of the eID flow. */
public class EidLogParam {
}
