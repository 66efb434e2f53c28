/*
 * Declares an empty final class with no members in this package.
 */
package com.didi.sdk.foundation.push.didi.notification;

public final class PushNotificationHelper {
}
