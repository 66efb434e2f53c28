/*
 * Empty final class with no declared members, so it holds no state.
 */
package placeholder;

public final class Myrtle {
}
