package androidx.navigation

/**
 * Marker for destinations that float above the host activity.
 */
interface FloatingWindow
