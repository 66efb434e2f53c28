/*
 * Declares two empty top-level functions, each marked available since Kotlin 1.2.
 */
package app.compat

@SinceKotlin("1.2")
fun deprecatedStubOne() { }

@SinceKotlin("1.2")
fun deprecatedStubTwo() { }
