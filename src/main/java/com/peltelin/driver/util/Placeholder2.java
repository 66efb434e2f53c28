/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.peltelin.driver.util;

public final class Placeholder2 {
}
