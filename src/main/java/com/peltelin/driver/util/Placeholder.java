/*
 * Declares an empty final class with no members or behavior.
 */
package com.peltelin.driver.util;

public final class Placeholder {}
