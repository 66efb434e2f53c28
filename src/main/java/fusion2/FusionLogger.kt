/*
 * A single-method sink; an implementation decides where each message line goes.
 */
package fusion2

/**
 * The sink that FusionLog hands each of its lines to, once setLogger installs one.
 */
interface FusionLogger {
    fun log(message: String)
}
