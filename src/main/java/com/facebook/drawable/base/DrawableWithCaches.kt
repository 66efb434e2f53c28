/*
 * Contract for drawables that can release their cached data when dropCaches is called.
 */
package com.facebook.drawable.base

public interface DrawableWithCaches {
    public fun dropCaches()
}
