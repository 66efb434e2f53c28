/*
 * Empty class, kept under code shrinking by the @Keep annotation.
 */
package com.dalterio.sdk.safetyguard.net.passenger;

import androidx.annotation.Keep;

@Keep
public class SafetyGuardInterceptor {
}
