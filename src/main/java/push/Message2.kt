/*
 * A message kind, identified by an integer, that handles string payloads.
 */
package push

interface Message2 {
    fun getType(): Int

    fun handleMessage(msg: String?)
}
