/*
 * Adds no members of its own and only exposes IoUtils' static methods under this class name.
 */
package com.peltelin.driver.util;

/**
 * Closes streams without letting a failure to close escape: IoUtils.closeQuietly,
 * under the name the image helpers call.
 */
public final class IOUtil extends IoUtils {

    private IOUtil() {
    }
}
