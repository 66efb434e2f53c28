/*
 * Wraps a no-argument Kotlin lambda as a Runnable, calling it from run.
 */
package com.didiglobal.teemo

@Suppress("CanBeParameter")
class Function0Runnable(val block: () -> Unit) : Runnable {
    override fun run() = block()
}
