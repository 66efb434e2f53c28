/*
 * Declares an empty final class with no members in this package.
 */
package com.didi.sdk.foundation.tools;

public final class FoundationTools {
}
