/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltelin.driver.ui;

public final class NotificationConstants {
}
