/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package app.seltavo;

public final class SeltaVo {
}
