/*
 * Reports a single yes-or-no state through isEnabled().
 */
package passport

interface BoolCondition {
    fun isEnabled(): Boolean
}
