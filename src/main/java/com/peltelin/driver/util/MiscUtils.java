/*
 * Declares a final class that has no fields or methods.
 */
package com.peltelin.driver.util;

public final class MiscUtils {

}
