/*
 * Empty class, kept under code shrinking by the @Keep annotation.
 */
package com.dalterio.sdk.safetyguard.net.driver;

import androidx.annotation.Keep;

@Keep
public class DrvSafetyGuardInterceptor {
}
